/*
 * Stand-in for Google Mobile Ads' native ad types (not the real SDK): a NativeAdView reports the
 * ad's impression and revenue once it is on screen and a click when its call-to-action is tapped,
 * and carries the app's AdChoicesView, or else one at the placement the loader was asked for.
 */
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import stubs.StandIn

class MediaContent(val adUnitId: String)

class NativeAd internal constructor(
    val headline: String?,
    val body: String?,
    val advertiser: String?,
    val callToAction: String?,
    val icon: Image?,
    val mediaContent: MediaContent?,
    internal val listener: AdListener?,
    internal val adChoicesPlacement: Int,
) {
    val responseInfo: ResponseInfo? = ResponseInfo.served()
    internal var paidListener: OnPaidEventListener? = null
    var destroyed = false
        private set

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    fun destroy() { destroyed = true }
}

class NativeAdOptions private constructor(val adChoicesPlacement: Int) {
    class Builder {
        private var placement = ADCHOICES_TOP_RIGHT
        fun setAdChoicesPlacement(value: Int) = apply { placement = value }
        fun build() = NativeAdOptions(placement)
    }

    companion object {
        const val ADCHOICES_TOP_LEFT = 0
        const val ADCHOICES_TOP_RIGHT = 1
        const val ADCHOICES_BOTTOM_RIGHT = 2
        const val ADCHOICES_BOTTOM_LEFT = 3
    }
}

class AdChoicesView(context: Context) : FrameLayout(context)

class MediaView(context: Context) : FrameLayout(context) {
    var mediaContent: MediaContent? = null
        set(value) {
            field = value
            removeAllViews()
            value?.let { addView(StandIn.placeholder(context, "AdMob", it.adUnitId)) }
        }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var advertiserView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var adChoicesView: AdChoicesView? = null
    private var nativeAd: NativeAd? = null
    private var impressed = false

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
        impressed = false
        // Only taps on the call-to-action view count as clicks, and only if that view was set
        // before this call. The SDK also registers clicks on the other asset views.
        callToActionView?.setOnClickListener { ad.listener?.onAdClicked() }
        if (adChoicesView == null) {
            adChoicesView = AdChoicesView(context)
            addView(adChoicesView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravityOf(ad.adChoicesPlacement)))
        }
        if (isAttachedToWindow) StandIn.post { recordImpression() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StandIn.post { recordImpression() }
    }

    private fun recordImpression() {
        val ad = nativeAd ?: return
        // Visibility is checked only once, right after attaching or setNativeAd. A view hidden at
        // that moment never reports an impression unless it is attached or given the ad again,
        // whereas the SDK keeps tracking visibility.
        if (impressed || ad.destroyed || !isShown) return
        impressed = true
        ad.listener?.onAdImpression()
        ad.paidListener?.onPaidEvent(AdValue.earned())
    }

    private fun gravityOf(placement: Int) = when (placement) {
        NativeAdOptions.ADCHOICES_TOP_LEFT -> Gravity.TOP or Gravity.START
        NativeAdOptions.ADCHOICES_BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
        NativeAdOptions.ADCHOICES_BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
        else -> Gravity.TOP or Gravity.END
    }
}
