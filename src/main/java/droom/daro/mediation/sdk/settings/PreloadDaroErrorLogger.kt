/*
 * Logs a failed app open ad preload as a debug line under the AppOpenAdManager tag, together with
 * the error's message.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.model.DaroError
import droom.daro.mediation.sdk.log.DebugLog

internal object PreloadDaroErrorLogger : (DaroError) -> Unit {
    override fun invoke(error: DaroError) {
        DebugLog.logTagged("AppOpenAdManager", "app open ad preload failed: ${error.errorMessage}")
    }
}
