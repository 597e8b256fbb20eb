/*
 * Suspends for the given milliseconds, then runs the load action; cancellation during the delay
 * skips it.
 */
package droom.daro.mediation.sdk.loading

import kotlinx.coroutines.delay

suspend fun delayedCallback(delayMillis: Long, callback: LoadAdAction) {
    delay(delayMillis)
    callback.invoke()
}
