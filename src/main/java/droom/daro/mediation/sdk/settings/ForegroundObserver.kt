/*
 * Watches the manager's lifecycle state flow and logs each state. When the app reaches the
 * foreground while the manager's loading flag is set and no usable ad is cached, it triggers a
 * preload.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.init2.AppLifecycleState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach

internal class ForegroundObserver(private val manager: DaroAppOpenAdManager) {
    /**
     * Suspends for as long as the state flow is collected. collectLatest cancels an unfinished
     * handler for an older state once a newer state arrives.
     */
    suspend fun observe() {
        manager.lifecycleObserver.state
            .onEach { state -> DebugLog.log("app lifecycle state: ${state.name}") }
            .collectLatest { state ->
                if (
                    state == AppLifecycleState.FOREGROUND &&
                        manager.loading &&
                        !manager.isAdAvailable()
                ) {
                    DebugLog.logTagged(MANAGER_TAG, "App moved to foreground and no valid ad cached, loading ad...")
                    manager.preload()
                }
            }
    }

    private companion object {
        const val MANAGER_TAG = "AppOpenAdManager"
    }
}
