/*
 * Stand-in for the AppLovin MAX ad objects (not the real SDK): a load for a non-blank ad-unit id
 * succeeds, a blank one fails with no fill; a banner shows a placeholder naming the network and
 * the ad unit; showing a full-screen ad opens a plain dialog, reports displayed and the revenue of
 * its impression, and hidden once the dialog is closed (a rewarded ad reports its reward first); a tap on it is a click.
 */
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import stubs.StandIn

class MaxAdView(private val adUnitId: String, private val adFormat: MaxAdFormat, context: Context) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    var placement: String? = null
        private set
    val extraParameters = mutableMapOf<String, String>()
    var autoRefresh = true
        private set
    var destroyed = false
        private set

    fun setListener(listener: MaxAdViewAdListener) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener) { revenueListener = listener }
    fun setPlacement(value: String?) { placement = value }
    fun setExtraParameter(key: String, value: String) { extraParameters[key] = value }
    fun stopAutoRefresh() { autoRefresh = false }

    fun loadAd() {
        StandIn.post {
            if (destroyed) return@post
            if (adUnitId.isBlank()) {
                listener?.onAdLoadFailed(adUnitId, MaxError.noFill())
                return@post
            }
            removeAllViews()
            addView(StandIn.placeholder(context, "AppLovin", adUnitId), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val ad = MaxAd(adUnitId, adFormat)
            setOnClickListener { listener?.onAdClicked(ad) }
            listener?.onAdLoaded(ad)
            // Revenue is reported straight after the load here, whether or not the banner is ever
            // shown; the real SDK reports it when the ad's impression is counted.
            revenueListener?.onAdRevenuePaid(ad)
        }
    }

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}

/** Shared by the full-screen stand-ins: load, then show into a plain dialog. */
abstract class MaxFullscreenAd internal constructor(val adUnitId: String, private val format: MaxAdFormat) {
    protected var adListener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    var isReady = false
        private set
    var lastPlacement: String? = null
        private set
    var lastCustomData: String? = null
        private set

    fun setRevenueListener(listener: MaxAdRevenueListener) { revenueListener = listener }

    fun loadAd() {
        StandIn.post {
            if (adUnitId.isBlank()) {
                adListener?.onAdLoadFailed(adUnitId, MaxError.noFill())
            } else {
                isReady = true
                adListener?.onAdLoaded(MaxAd(adUnitId, format))
            }
        }
    }

    protected fun show(placement: String?, customData: String?, activity: Activity?) {
        val ad = MaxAd(adUnitId, format)
        lastPlacement = placement
        lastCustomData = customData
        if (!isReady || activity == null) {
            adListener?.onAdDisplayFailed(ad, MaxError(MaxError.AD_NOT_READY, "Ad is not ready"))
            return
        }
        isReady = false
        StandIn.showDialog(activity, "AppLovin test ad\n$adUnitId", onShown = {
            adListener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
        }, onClosed = {
            onClosing(ad)
            adListener?.onAdHidden(ad)
        }, onClicked = { adListener?.onAdClicked(ad) })
    }

    protected open fun onClosing(ad: MaxAd) {}

    fun destroy() {
        isReady = false
        adListener = null
    }
}

class MaxInterstitialAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, MaxAdFormat.INTERSTITIAL) {
    init { StandIn.track(context) }
    fun setListener(listener: MaxAdListener) { adListener = listener }
    fun showAd(placement: String?, customData: String?, activity: Activity) = show(placement, customData, activity)
}

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId, MaxAdFormat.REWARDED) {
    fun setListener(listener: MaxRewardedAdListener) { adListener = listener }
    fun showAd(placement: String?, customData: String?, activity: Activity) = show(placement, customData, activity)

    override fun onClosing(ad: MaxAd) {
        (adListener as? MaxRewardedAdListener)?.onUserRewarded(ad, MaxReward(REWARD_AMOUNT, REWARD_LABEL))
    }

    companion object {
        const val REWARD_AMOUNT = 1
        const val REWARD_LABEL = "reward"

        @JvmStatic
        fun getInstance(adUnitId: String, context: Context): MaxRewardedAd {
            StandIn.track(context)
            return MaxRewardedAd(adUnitId)
        }
    }
}

class MaxAppOpenAd(adUnitId: String) : MaxFullscreenAd(adUnitId, MaxAdFormat.APP_OPEN) {
    fun setListener(listener: MaxAdListener) { adListener = listener }
    fun showAd(placement: String?, customData: String?) = show(placement, customData, StandIn.resumedActivity?.get())
}
