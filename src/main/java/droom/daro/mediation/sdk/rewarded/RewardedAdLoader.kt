/*
 * Loads one MAX rewarded ad for the mediation ad unit ID held by SingleAdLoader. Each load gets
 * the MaxRewardedAd for that ID, attaches a RewardedAdLoadListener that reports back to the given
 * Daro loader, and starts loading. The outcome arrives later through that listener, not as a
 * return value.
 */
package droom.daro.mediation.sdk.rewarded

import android.content.Context
import com.applovin.mediation.ads.MaxRewardedAd
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.loader.SingleAdLoader

internal class RewardedAdLoader(
    context: Context,
    adUnit: DaroRewardedAdUnit,
    mediationAdUnitId: String,
    adUnitSeqId: Long?,
) : SingleAdLoader(context, adUnit, mediationAdUnitId, adUnitSeqId) {

    override fun load(
        loader: DaroDefaultAdLoader<*, *, *>,
        adListenerForEventLog: DaroAdListener
    ) {

        val ad = MaxRewardedAd.getInstance(mediationAdUnitId, context)
        // The load listener is attached before loadAd, so the load result has somewhere to go when
        // it arrives.
        ad.setListener(
            RewardedAdLoadListener(
                loader,
                ad,
                this,
                adListenerForEventLog
            )

        )
        ad.loadAd()


    }
}
