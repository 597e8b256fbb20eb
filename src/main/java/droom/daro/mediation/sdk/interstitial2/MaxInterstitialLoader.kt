/*
 * Each load call creates a fresh MaxInterstitialAd for mediationAdUnitId, attaches a listener that
 * reports back to the given Daro loader, and then starts loading. Results arrive through that
 * listener, so it must be set before loadAd runs.
 */
package droom.daro.mediation.sdk.interstitial2

import android.content.Context
import com.applovin.mediation.ads.MaxInterstitialAd
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.loader.SingleAdLoader

/**
 * Loads Max interstitial
 */
class MaxInterstitialLoader(
    context: Context,
    adUnit: DaroInterstitialAdUnit,
    mediationAdUnitId: String,
    adUnitSeqId: Long?
) : SingleAdLoader(context, adUnit, mediationAdUnitId, adUnitSeqId) {

    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        val ad = MaxInterstitialAd(mediationAdUnitId, context)
        ad.setListener(InterstitialLoadListener(loader, ad, this, listener))
        ad.loadAd()
    }
}
