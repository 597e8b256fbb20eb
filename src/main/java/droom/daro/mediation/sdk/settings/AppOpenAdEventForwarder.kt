/*
 * Relays one app open ad's display events to the manager's adListener and keeps the manager's
 * state in step. Failure and dismissal both clear the showing flag. Dismissal also drops the
 * cached ad and, while the manager is enabled, starts the next preload.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.sdk.log.DebugLog

internal class AppOpenAdEventForwarder(
    private val manager: DaroAppOpenAdManager,
    private val ad: DaroAppOpenAd
) : DaroAppOpenAdListener {

    override fun onAdImpression(adInfo: DaroAdInfo) {
        manager.adListener?.onAdImpression(adInfo)
    }

    override fun onAdClicked(adInfo: DaroAdInfo) {
        manager.adListener?.onAdClicked(adInfo)
    }

    override fun onShown(adInfo: DaroAdInfo) {
        DebugLog.logTagged("AppOpenAdManager", "App open ad shown")
        manager.adListener?.onShown(adInfo)
    }

    override fun onFailedToShow(info: DaroAdInfo, error: DaroAdDisplayFailError) {
        DebugLog.logTagged("AppOpenAdManager", "App open ad failed to show: ${error.message}")
        manager.showing = false
        // A fresh error that holds only the message is passed on.
        manager.adListener?.onFailedToShow(
            info,
            DaroAdDisplayFailError(error.message)
        )
    }

    override fun onDismiss(info: DaroAdInfo) {
        DebugLog.logTagged("AppOpenAdManager", "App open ad dismissed")
        manager.showing = false
        // This is an identity check because a newer ad may already sit in currentAd, and only this
        // ad's slot should be cleared.
        if (manager.currentAd?.ad === ad) {
            manager.currentAd = null
        }
        manager.adListener?.onDismiss(info)
        // This runs after the listener is told, so the next load starts once the app has handled
        // the dismissal.
        if (manager.enabled) {
            manager.preload()
        }
    }
}
