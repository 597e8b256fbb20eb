/*
 * Wraps a loaded MaxRewardedAd as a DaroRewardedAd, which RewardedAdLoadListener builds once a
 * load succeeds. Construction hands the ad's show-time callbacks to RewardedAdEventForwarder and
 * routes each revenue callback into impression reporting. The shared activeAds list holds wrappers
 * while they are on screen: the forwarder adds a wrapper on display and removes it on hide, and
 * destroy removes it as well. The placement and any custom data set beforehand are passed to the
 * ad when show is called.
 */
package droom.daro.mediation.sdk.rewarded

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroRewardedAdListener
import droom.daro.core.model.DaroRewardedAd
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.revenue.PaidEventTracker

/**
 * Wrapper Implementation of [DaroRewardedAd]
 */

class MaxRewardedAdWrapper(
    private val ad: MaxRewardedAd,
    private val placement: String,
    internal val adEventListener: DaroAdListener,
) : DaroRewardedAd() {

    /**
     * Stays null until setCustomData is called, in which case show sends an empty string.
     */
    private var customData: String? = null

    init {
        ad.setListener(RewardedAdEventForwarder(this))
        // Each revenue callback is treated as an impression, so impression events depend on
        // revenue being reported.
        ad.setRevenueListener {
            notifyImpression(this, it)
        }
    }

    companion object {
        /**
         * Shared by all wrappers and holds a strong reference to each one while its ad is
         * displayed.
         */
        internal val activeAds = mutableListOf<MaxRewardedAdWrapper>()


        /**
         * Sends the impression to the event-log listener and, if set, the app listener, then
         * reports the paid event with the base class's ilrd value.
         */
        fun notifyImpression(rewardedAd: MaxRewardedAdWrapper, ad: MaxAd) {
            // Impression goes to both listeners, then the paid event is reported
            rewardedAd.adEventListener.onAdImpression(MaxAdInfo(ad))
            rewardedAd.rewardedAdListener?.onAdImpression(MaxAdInfo(ad))

            PaidEventTracker.reportPaidEvent(
                ad,
                rewardedAd.ilrd,
                MaxAdInfo(ad)
            )
        }
    }

    /**
     * When null, only adEventListener receives events, and shown, dismiss, failure and reward
     * callbacks are dropped.
     */
    internal var rewardedAdListener: DaroRewardedAdListener? = null

    override fun show(activity: Activity) {
        ad.showAd(placement, customData.orEmpty(), activity)
    }

    override fun setListener(listener: DaroRewardedAdListener) {
        this.rewardedAdListener = listener
    }

    override fun setCustomData(customData: String) {
        this.customData = customData
    }

    override fun destroy() {
        ad.destroy()
        activeAds.remove(this)
    }

    override fun toString(): String {
        return "DaroMRewardedAd(ad=$ad, placement=$placement, adListenerForEventLog=$adEventListener)"
    }

    /**
     * Hashes the same three fields that equals compares, combined with multiplier 31. Custom data
     * and the app listener are left out, so activeAds.remove drops the first wrapper with the same
     * ad, placement and event-log listener.
     */
    override fun hashCode(): Int {
        var result = ad.hashCode()
        result = 31 * result + placement.hashCode()
        result = 31 * result + adEventListener.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxRewardedAdWrapper) return false

        if (ad != other.ad) return false
        if (placement != other.placement) return false
        if (adEventListener != other.adEventListener) return false

        return true
    }
}
