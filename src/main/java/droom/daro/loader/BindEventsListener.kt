package droom.daro.loader

import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroViewAd

/**
 * Forwards the events of the bound view ad while it is still current, shown and not destroyed.
 */
internal class BindEventsListener(
    private val impl: DaroLightPopupAdImpl,
    private val ad: DaroViewAd,
    private val listener: DaroAdListener,
) : DaroAdListener {

    override fun onAdClicked(adInfo: DaroAdInfo) {
        if (impl.destroyed || impl.currentViewAd !== ad || impl.presentation == null) return
        listener.onAdClicked(adInfo)
        impl.listener?.onAdClicked(adInfo)
    }

    override fun onAdImpression(adInfo: DaroAdInfo) {
        if (impl.destroyed || impl.currentViewAd !== ad || impl.presentation == null) return
        listener.onAdImpression(adInfo)
        impl.listener?.onAdImpression(adInfo)
    }
}
