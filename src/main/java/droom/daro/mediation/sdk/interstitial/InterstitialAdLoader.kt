/*
 * Loads one Google interstitial for the mediation unit id. The request comes from the shared
 * factory and is built from the inherited context and ad unit.
 */
package droom.daro.mediation.sdk.interstitial

import android.content.Context
import com.google.android.gms.ads.interstitial.InterstitialAd
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.request.AdRequestFactoryHolder
import droom.daro.mediation.sdk.loader.SingleAdLoader

class InterstitialAdLoader(
    context: Context,
    adUnit: DaroInterstitialAdUnit,
    mediationAdUnitId: String) : SingleAdLoader(context, adUnit, mediationAdUnitId)
{
    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        InterstitialAd.load(context,
            mediationAdUnitId,
            AdRequestFactoryHolder.factory.createRequest(context, adUnit),
            InterstitialLoadCallback(loader, listener))
    }
}
