/*
 * Wraps a success handler so that each loaded app open ad is first cached in the manager and
 * logged, then passed on.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.sdk.log.DebugLog

internal class LoadSuccessCallback(
    private val manager: DaroAppOpenAdManager,
    private val onSuccess: (DaroAppOpenAd, DaroAdInfo) -> Unit,
) : (DaroAppOpenAd, DaroAdInfo) -> Unit {
    override fun invoke(ad: DaroAppOpenAd, adInfo: DaroAdInfo) {
        // Caching runs before onSuccess, so the wrapped handler is called after the ad has been
        // stored.
        manager.cacheLoadedAd(ad)
        DebugLog.logTagged(MANAGER_TAG, "App open ad loaded and cached")
        onSuccess(ad, adInfo)
    }

    private companion object {
        const val MANAGER_TAG = "AppOpenAdManager"
    }
}
