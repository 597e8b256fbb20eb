/*
 * Stand-in for Google Mobile Ads' native ad loader (not the real SDK): a load for a non-blank
 * ad-unit id yields a native ad whose assets name the network and the ad unit; a blank one fails
 * with no fill.
 */
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.google.android.gms.ads.nativead.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import stubs.StandIn

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?,
    val nativeAdOptions: NativeAdOptions?,
) {
    /**
     * The request is ignored and nothing goes over the network, unlike the SDK, which sends the
     * request: only a blank ad-unit id decides failure, and the result is posted to the main
     * thread.
     */
    fun loadAd(request: AdRequest) {
        StandIn.post {
            if (adUnitId.isBlank()) {
                listener?.onAdFailedToLoad(LoadAdError(AdError.ERROR_CODE_NO_FILL, "No fill.", null))
                return@post
            }
            val ad = NativeAd(
                headline = "AdMob test ad",
                body = "Native ad of $adUnitId",
                advertiser = "AdMob",
                callToAction = "Open",
                icon = NativeAd.Image(ColorDrawable(Color.rgb(0x10, 0xB9, 0x81))),
                mediaContent = MediaContent(adUnitId),
                listener = listener,
                adChoicesPlacement = nativeAdOptions?.adChoicesPlacement ?: NativeAdOptions.ADCHOICES_TOP_RIGHT,
            )
            onLoaded?.onNativeAdLoaded(ad)
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null
        private var options: NativeAdOptions? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = apply { this.options = options }
        fun build() = AdLoader(adUnitId, onLoaded, listener, options)
    }
}
