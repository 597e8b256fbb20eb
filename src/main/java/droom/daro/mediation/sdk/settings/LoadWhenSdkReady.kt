/*
 * Starts an app open ad load only when the core SDK reports that initialization is complete. The
 * load runs at once if the SDK is ready, or waits on the init flag otherwise.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.DaroCoreSDK
import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.core.model.DaroError
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.init2.LifecycleStateCollector
import droom.daro.mediation.sdk.init2.LifecycleStateFlow
import kotlinx.coroutines.flow.take

internal class LoadWhenSdkReady(
    private val manager: DaroAppOpenAdManager,
    private val onLegacyFailure: (DaroAdLoadError) -> Unit,
    private val onDaroFailure: (DaroError) -> Unit,
    private val onSuccess: (DaroAppOpenAd, DaroAdInfo) -> Unit,
) {
    suspend fun load() {
        DebugLog.logTagged(MANAGER_TAG, "Loading app open ad...")
        val task =
            AppOpenAdLoadTask(
                manager = manager,
                onLegacyFailure = onLegacyFailure,
                onDaroFailure = onDaroFailure,
                onSuccess = onSuccess,
            )
        // Reads the init flag's current value. If it is true, the load runs immediately in the
        // caller's context without collecting any flow.
        if (DaroCoreSDK.initCompleted.value) {
            // if sdk has already been initialized
            task.execute()
        } else {
            // take(1) ends collection after the first emitted value. What is done with that value
            // is left to LifecycleStateCollector, which holds the load task.
            LifecycleStateFlow(DaroCoreSDK.initCompleted)
                .take(1)
                .collect(LifecycleStateCollector(task))
        }
    }

    private companion object {
        const val MANAGER_TAG = "AppOpenAdManager"
    }
}
