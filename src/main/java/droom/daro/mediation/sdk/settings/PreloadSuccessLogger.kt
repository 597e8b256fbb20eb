/*
 * Success handler for preloads that only writes a log line. The ad and its info are ignored here
 * and are not forwarded anywhere.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.sdk.log.DebugLog

internal object PreloadSuccessLogger : (DaroAppOpenAd, DaroAdInfo) -> Unit {
    override fun invoke(ad: DaroAppOpenAd, info: DaroAdInfo) {
        DebugLog.logTagged(MANAGER_TAG, "app open ad preload success")
    }

    private const val MANAGER_TAG = "AppOpenAdManager"
}
