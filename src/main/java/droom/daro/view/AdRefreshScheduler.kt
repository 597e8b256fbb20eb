/*
 * Runs automatic ad refresh by launching an AdRefreshTask coroutine in the given scope and
 * tracking its job. Each schedule call cancels the previously tracked job before launching, so
 * only one refresh job is tracked at a time; cancel stops it and clears it.
 */
package droom.daro.view

import droom.daro.mediation.sdk.async.AdRefreshTask
import droom.daro.mediation.sdk.log.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch


/**
 * Manages automatic refresh scheduling for ads.
 * Handles coroutine lifecycle and refresh timing.
 */
internal class AdRefreshScheduler(private val scope: CoroutineScope, private val adUnitKey: String, val requestRefresh: () -> Unit) {
    private companion object {
        const val TAG = "AdView"
    }

    private var refreshJob: Job? = null

    fun schedule(refreshSeconds: Int) {
        // Only exactly zero disables refresh, and returning here leaves any job from an earlier
        // schedule running.
        if (refreshSeconds == 0) {
            DebugLog.logWithAdUnit(TAG, adUnitKey, "Auto refresh disabled (refreshSeconds = 0)")
            return
        }

        refreshJob?.cancel()

        refreshJob = scope.launch {
            AdRefreshTask(refreshSeconds, this@AdRefreshScheduler).run()
        }
    }

    fun cancel() {
        refreshJob?.cancel()
        // Clearing the reference makes a repeated cancel a no-op.
        refreshJob = null
    }
}
