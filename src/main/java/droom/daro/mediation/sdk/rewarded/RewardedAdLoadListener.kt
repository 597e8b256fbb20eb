package droom.daro.mediation.sdk.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.info.toLoadError

internal class RewardedAdLoadListener(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    private val ad: MaxRewardedAd,
    private val adUnitLoader: RewardedAdLoader,
    private val adListenerForEventLog: DaroAdListener
) : MaxRewardedAdListener {
    override fun onAdLoaded(p0: MaxAd) {

        loader.onAdLoadSuccess(
            MaxRewardedAdWrapper(
                ad,
                adUnitLoader.adUnitSeqId?.toString().orEmpty(),
                adListenerForEventLog
            ),
            MaxAdInfo(p0)
        )

    }

    override fun onAdLoadFailed(p0: String, p1: MaxError) {
        loader.onAdLoadFail(p1.toLoadError())
    }

    override fun onAdDisplayed(p0: MaxAd) {

    }

    override fun onAdHidden(p0: MaxAd) {

    }

    override fun onAdClicked(p0: MaxAd) {

    }

    override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {

    }

    override fun onUserRewarded(p0: MaxAd, p1: MaxReward) {

    }

}
