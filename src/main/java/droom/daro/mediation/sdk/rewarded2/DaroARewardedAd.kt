/*
 * Wraps a loaded Google rewarded ad so the SDK can show it, forward paid events and rewards to its
 * listeners, and track it while it is on screen. The init block wires the paid-event handler and a
 * RewardedFullScreenCallback. That callback adds the ad to activeAds when it is shown and removes
 * it on dismissal, and destroy also removes it.
 */
package droom.daro.mediation.sdk.rewarded2

import android.app.Activity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroRewardedAdListener
import droom.daro.core.model.DaroRewardedAd
import droom.daro.mediation.sdk.info2.ResponseAdInfo

data class DaroARewardedAd(
    val ad: RewardedAd,
    val adListenerForEventLog: DaroAdListener,
    private val userId: String?
) : DaroRewardedAd() {
    internal var listener: DaroRewardedAdListener? = null
    private var customData: String? = null

    init {
        ad.onPaidEventListener = OnPaidEventListener(::dispatchPaidEvent)
        ad.fullScreenContentCallback = RewardedFullScreenCallback(this)
    }

    override fun setListener(listener: DaroRewardedAdListener) {
        this.listener = listener
    }

    override fun setCustomData(customData: String) {
        this.customData = customData
    }

    override fun show(activity: Activity) {
        // The options are rebuilt on every show, and a null or empty customData or userId is left
        // unset rather than sent as a blank value.
        val options = ServerSideVerificationOptions
            .Builder()
            .also {
                customData
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { customData -> it.setCustomData(customData) }

                userId
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { userId -> it.setUserId(userId) }
            }
            .build()

        ad.setServerSideVerificationOptions(options)

        // Showing goes through runOnUiThread, so show still works when it is called off the main
        // thread.
        activity.runOnUiThread {
            ad.show(activity, ::dispatchReward)
        }
    }

    private fun dispatchReward(reward: RewardItem) {
        listener?.onEarnedReward(
            adInfo = ResponseAdInfo(ad.responseInfo),
            rewardItem = DaroRewardedItem(amount = reward.amount, type = reward.type)
        )
    }

    private fun dispatchPaidEvent(adValue: AdValue) {
        // Revenue is passed in micros, so a value of 1500 means 0.0015 of the currency; nothing is
        // reported while ilrd is null.
        ilrd?.reportRevenue(
            amountMicros = adValue.valueMicros,
            currencyCode = adValue.currencyCode,
            precisionType = adValue.precisionType,
            adInfo = ResponseAdInfo(ad.responseInfo)
        )
    }

    override fun destroy() {
        // Removal uses data-class equality over ad, adListenerForEventLog and userId.
        activeAds.remove(this)
    }

    companion object {
        // Holds ads from the moment they are shown until they are dismissed or destroyed.
        val activeAds = ArrayList<DaroARewardedAd>()
    }
}
