/*
 * Builds native ad loaders for the default loader base, picking a mediation route per build and
 * passing the chosen AdChoices placement to that mediation's adapter.
 */
package droom.daro.loader

import android.content.Context

import droom.daro.DaroCoreSDK
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.mediation.sdk.loader.SingleAdLoader

public class DaroNativeAdLoader(
    context: Context,
    adUnit: DaroNativeAdUnit,
    sendEventLog: Boolean,
    private val adChoicePlacement: DaroNativeAdChoicePlacement = DaroNativeAdChoicePlacement.BOTTOM_RIGHT,
) : DaroDefaultAdLoader<DaroNativeAdUnit, DaroNativeAd, DaroAdLoadListener<in DaroNativeAd>>(context, adUnit, sendEventLog) {
    override val retryThreshold: Int = 10

    override fun buildInternalSingleLoader(
        context: Context,
        adUnit: DaroNativeAdUnit
    ): SingleAdLoader? {
        val route = requestRoute() ?: return null
        // Without a route there is no loader; an adapter lookup or build that throws also yields
        // null, and only a non-null loader marks the route's mediation as routed.
        return try {
            DaroCoreSDK.getAdapter(route.mediation)
                .buildInternalNativeSingleLoader(context, adUnit, route.mediationAdUnitId, adChoicePlacement, route.adUnitSeqId)
        } catch (e: Exception) { null }?.also { markRouted(route.mediation) }
    }
}
