/*
 * Stand-in for Google Mobile Ads' rewarded ad (not the real SDK); see StandInFullScreenAd. The
 * reward is earned when the dialog is closed, before the dismissal is reported.
 */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandInFullScreenAd

class RewardItem(val amount: Int, val type: String)

class ServerSideVerificationOptions private constructor(val customData: String?, val userId: String?) {
    class Builder {
        private var customData: String? = null
        private var userId: String? = null
        fun setCustomData(value: String) = apply { customData = value }
        fun setUserId(value: String) = apply { userId = value }
        fun build() = ServerSideVerificationOptions(customData, userId)
    }
}

class RewardedAd private constructor(adUnitId: String) : StandInFullScreenAd(adUnitId) {
    var serverSideVerificationOptions: ServerSideVerificationOptions? = null
        private set

    /**
     * The options are only kept for reading back. Unlike the SDK, no server-side verification
     * callback uses them.
     */
    fun setServerSideVerificationOptions(options: ServerSideVerificationOptions) {
        serverSideVerificationOptions = options
    }

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        showIn(activity) { listener.onUserEarnedReward(RewardItem(REWARD_AMOUNT, REWARD_TYPE)) }

    companion object {
        /**
         * Every reward has this fixed amount and type, whereas the SDK takes them from the ad
         * unit's settings.
         */
        const val REWARD_AMOUNT = 1
        const val REWARD_TYPE = "reward"

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            load(adUnitId, callback) { RewardedAd(adUnitId) }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
