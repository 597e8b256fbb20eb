/*
 * Load-phase listener for one MaxRewardedAd request. A successful load wraps that same ad in a
 * MaxRewardedAdWrapper and reports it to the Daro loader, and a failure is converted to a load
 * error. Show-time callbacks are empty because building the wrapper gives the ad a
 * RewardedAdEventForwarder as its listener.
 */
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
    override fun onAdLoaded(maxAd: MaxAd) {

        // The placement is the unit's sequence ID as text, for example 42 becomes "42", or an
        // empty string when the ID is null.
        loader.onAdLoadSuccess(
            MaxRewardedAdWrapper(
                ad,
                adUnitLoader.adUnitSeqId?.toString().orEmpty(),
                adListenerForEventLog
            ),
            MaxAdInfo(maxAd)
        )

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // The failing ad unit ID is ignored; only the converted MAX error reaches the loader.
        loader.onAdLoadFail(error.toLoadError())
    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {

    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {

    }

}
