/*
 * Preloads an app open ad unless one is already available. The check and the job swap both run
 * under the manager's mutex.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.mediation.sdk.log.DebugLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal suspend fun DaroAppOpenAdManager.preloadAd() {
    mutex.withLock {
        if (isAdAvailable()) {
            DebugLog.logTagged("AppOpenAdManager", "Preload skipped: valid ad already cached")
            return
        }
        // Cancelling the old job first leaves one tracked load. The lock is released when launch
        // returns, not when loading finishes.
        loadJob?.cancel()
        loadJob = scope.launch {
            loadAdInternal(
                onSuccess = PreloadSuccessLogger,
                onLegacyError = PreloadFailureLogger,
                onDaroError = PreloadDaroErrorLogger
            )
        }
    }
}
