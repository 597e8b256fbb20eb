/*
 * Turns a Google rewarded-ad load result into a DaroDefaultAdLoader success or failure; a success
 * wraps the ad in DaroARewardedAd, with the load listener as its event-log listener.
 */
package droom.daro.mediation.sdk.rewarded2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info2.ResponseAdInfo
import droom.daro.mediation.sdk.info2.LoadAdErrorMapper

internal class RewardedLoadCallback(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    private val listener: DaroAdListener,
    private val mediationLoader: RewardedMediationLoader
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        loader.onAdLoadFail(LoadAdErrorMapper.toLoadError(adError))
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        loader.onAdLoadSuccess(
            DaroARewardedAd(rewardedAd, listener, mediationLoader.customData),
            ResponseAdInfo(rewardedAd.responseInfo)
        )
    }
}
