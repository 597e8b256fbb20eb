/*
 * Waits the given number of seconds, then asks the scheduler for a refresh.
 */
package droom.daro.mediation.sdk.async

import droom.daro.view.AdRefreshScheduler
import kotlinx.coroutines.delay

internal class AdRefreshTask(private val intervalSeconds: Int, private val scheduler: AdRefreshScheduler) {
    suspend fun run() {
        // The Long factor keeps the millisecond product from overflowing Int.
        delay(intervalSeconds * 1000L)
        scheduler.requestRefresh()
    }
}
