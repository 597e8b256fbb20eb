/*
 * Starts one MaxAppOpenAd load for an app-open ad unit, creating a fresh MaxAppOpenAd on each
 * call. AppOpenAdLoadListener is registered before loadAd so that success or failure reaches the
 * passed loader. The listener receives this loader so it can read adUnitSeqId for the placement.
 */
package droom.daro.mediation.sdk.util

import android.content.Context
import com.applovin.mediation.ads.MaxAppOpenAd
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.loader.SingleAdLoader

internal class AppOpenAdLoader(
    context: Context,
    adUnit: DaroAppOpenAdUnit,
    mediationAdUnitId: String,
    adUnitSeqId: Long?
) : SingleAdLoader(
    context = context,
    adUnit = adUnit,
    mediationAdUnitId = mediationAdUnitId,
    adUnitSeqId = adUnitSeqId
) {

    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        val ad = MaxAppOpenAd(mediationAdUnitId)

        ad.setListener(AppOpenAdLoadListener(loader, ad, this, listener))

        ad.loadAd()
    }
}
