/*
 * Stand-in for the AppLovin MAX ad types and listeners (not the real SDK). Every stand-in ad is
 * served by the "AppLovin" network and earns StandIn.REVENUE_MICROS per impression.
 */
package com.applovin.mediation

import com.applovin.mediation.nativeAds.MaxNativeAd
import stubs.StandIn

class MaxAd(
    val adUnitId: String,
    val format: MaxAdFormat,
    val nativeAd: MaxNativeAd? = null,
) {
    /**
     * These four values are fixed in this stub for every ad; the real MAX ad reports the network
     * that actually served it and its measured request latency.
     */
    val networkName: String = "AppLovin"
    val requestLatencyMillis: Long = 0L
    val revenue: Double = StandIn.REVENUE_MICROS / 1_000_000.0
    val revenuePrecision: String = "exact"
}

class MaxAdFormat private constructor(val label: String) {
    companion object {
        @JvmField val BANNER = MaxAdFormat("BANNER")
        @JvmField val MREC = MaxAdFormat("MREC")
        @JvmField val INTERSTITIAL = MaxAdFormat("INTER")
        @JvmField val REWARDED = MaxAdFormat("REWARDED")
        @JvmField val APP_OPEN = MaxAdFormat("APPOPEN")
        @JvmField val NATIVE = MaxAdFormat("NATIVE")
    }
}

class MaxError(val code: Int, val message: String) {
    val requestLatencyMillis: Long = 0L

    companion object {
        const val NO_FILL = 204
        const val AD_NOT_READY = -24
        internal fun noFill() = MaxError(NO_FILL, "No Fill")
    }
}

class MaxReward(val amount: Int, val label: String)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
