/*
 * Starts a Google rewarded-ad load for a mediation ad unit id, builds the request from the shared
 * AdRequestFactoryHolder factory, and hands the result to RewardedLoadCallback.
 */
package droom.daro.mediation.sdk.rewarded2

import android.content.Context
import com.google.android.gms.ads.rewarded.RewardedAd
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.loader.SingleAdLoader
import droom.daro.mediation.sdk.request.AdRequestFactoryHolder

internal class RewardedMediationLoader(
    context: Context,
    adUnit: DaroRewardedAdUnit,
    mediationAdUnitId: String,
    val customData: String?
) : SingleAdLoader(context, adUnit, mediationAdUnitId, null) {

    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        RewardedAd.load(
            context,
            mediationAdUnitId,
            AdRequestFactoryHolder.factory.createRequest(context, adUnit),
            RewardedLoadCallback(loader, listener, this)
        )
    }
}
