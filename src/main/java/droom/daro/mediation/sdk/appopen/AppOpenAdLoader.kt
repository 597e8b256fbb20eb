/*
 * Loads one app open ad for the mediation ad unit id. Each call builds a new request from the
 * shared factory and hands the result to an AppOpenLoadCallback that holds both the default loader
 * and the event listener.
 */
package droom.daro.mediation.sdk.appopen

import android.content.Context
import com.google.android.gms.ads.appopen.AppOpenAd
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.request.AdRequestFactoryHolder
import droom.daro.mediation.sdk.loader.SingleAdLoader

class AppOpenAdLoader(
    context: Context,
    adUnit: DaroAppOpenAdUnit,
    mediationAdUnitId: String
) : SingleAdLoader(
    context = context,
    adUnit = adUnit,
    mediationAdUnitId = mediationAdUnitId
) {
    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        AppOpenAd.load(
            context,
            mediationAdUnitId,
            AdRequestFactoryHolder.factory.createRequest(context, adUnit),
            AppOpenLoadCallback(loader, listener)
        )
    }
}
