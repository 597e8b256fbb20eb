/*
 * Maps a retry count to the wait, in milliseconds, before the next attempt.
 */
package droom.daro.loader

internal interface RetryDelayCalculator {
	fun calculateDelay(retryCount: Int): Long
}
