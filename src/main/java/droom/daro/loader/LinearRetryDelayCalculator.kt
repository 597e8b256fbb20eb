/*
 * Grows the retry delay by 500 ms per retry, starting at 1 s and capped at 5 s. A count of 1 or
 * less gives 1000, 3 gives 2000, and 9 or more gives 5000.
 */
package droom.daro.loader

import droom.daro.mediation.sdk.log.DebugLog

internal class LinearRetryDelayCalculator : RetryDelayCalculator {

	override fun calculateDelay(retryCount: Int): Long {
		val normalizedRetryCount = retryCount.coerceAtLeast(1)
		val delay = (1_000L + (normalizedRetryCount - 1) * 500L).coerceAtMost(5_000L)
		DebugLog.logTagged("RetryDelayCalculator", "retryCount=$retryCount → delay=${delay}ms")
		return delay
	}
}
