/*
 * Translates MAX rewarded-ad show-time callbacks into calls on a MaxRewardedAdWrapper's listeners.
 * Clicks reach both the event-log listener and the optional app listener, while display, hide,
 * display failure and reward reach only the app listener. Display and hide also add the wrapper to
 * and remove it from the shared activeAds list. Load callbacks do nothing here because the wrapper
 * installs this forwarder only after a load has succeeded.
 */
package droom.daro.mediation.sdk.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroRewardedAd
import droom.daro.mediation.sdk.info.MaxAdInfo

internal class RewardedAdEventForwarder(private val wrapper: MaxRewardedAdWrapper) :
    MaxRewardedAdListener {

    override fun onAdClicked(ad: MaxAd) {
        wrapper.adEventListener.onAdClicked(MaxAdInfo(ad))
        wrapper.rewardedAdListener?.onAdClicked(MaxAdInfo(ad))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        wrapper.rewardedAdListener?.onShown(MaxAdInfo(ad))
        // The wrapper is tracked only after the app listener has been told the ad is shown.
        MaxRewardedAdWrapper.activeAds.add(wrapper)
    }

    override fun onAdHidden(ad: MaxAd) {
        wrapper.rewardedAdListener?.onDismiss(MaxAdInfo(ad))
        MaxRewardedAdWrapper.activeAds.remove(wrapper)
    }

    /**
     * Only the error's message is carried into the Daro error, and activeAds is left unchanged.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        wrapper.rewardedAdListener?.onFailedToShow(
            MaxAdInfo(ad),
            DaroAdDisplayFailError(error.message)
        )
    }

    /**
     * The reward's amount and label are copied unchanged into the Daro reward item.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        wrapper.rewardedAdListener?.onEarnedReward(
            MaxAdInfo(ad),
            DaroRewardedAd.DaroRewardedItem(reward.amount, reward.label)
        )
    }

    override fun onAdLoaded(ad: MaxAd) {
        // ignored
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // ignored
    }


}
