/*
 * Failure handler for preloads that only logs the error's message under the app open manager tag.
 * It does not retry or forward the error.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.model.DaroAdLoadError
import droom.daro.mediation.sdk.log.DebugLog

internal object PreloadFailureLogger : (DaroAdLoadError) -> Unit {
    override fun invoke(error: DaroAdLoadError) {
        DebugLog.logTagged(MANAGER_TAG, "app open ad preload failed: ${error.message}")
    }

    private const val MANAGER_TAG = "AppOpenAdManager"
}
