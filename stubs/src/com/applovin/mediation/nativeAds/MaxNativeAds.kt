/*
 * Stand-in for the AppLovin MAX native ad API (not the real SDK): a load for a non-blank ad-unit id
 * yields an ad whose assets name the network and the ad unit; rendering fills the binder's views,
 * puts a placeholder in the media view; once on screen it reports the impression's revenue; a tap
 * on the call-to-action reports a click.
 */
package com.applovin.mediation.nativeAds

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import stubs.StandIn

class MaxNativeAdImage(val drawable: Drawable?, val uri: Uri? = null)

class MaxNativeAd(
    val title: String?,
    val advertiser: String?,
    val body: String?,
    val callToAction: String?,
    val icon: MaxNativeAdImage?,
    val mainImage: MaxNativeAdImage?,
    val mediaView: View?,
)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

class MaxNativeAdViewBinder private constructor(val mainView: View, val ids: Map<String, Int>) {
    class Builder(private val mainView: View) {
        private val ids = mutableMapOf<String, Int>()
        fun setTitleTextViewId(id: Int) = apply { ids["title"] = id }
        fun setBodyTextViewId(id: Int) = apply { ids["body"] = id }
        fun setAdvertiserTextViewId(id: Int) = apply { ids["advertiser"] = id }
        fun setCallToActionButtonId(id: Int) = apply { ids["cta"] = id }
        fun setIconImageViewId(id: Int) = apply { ids["icon"] = id }
        fun setMediaContentViewGroupId(id: Int) = apply { ids["media"] = id }
        fun setOptionsContentViewGroupId(id: Int) = apply { ids["options"] = id }
        fun build() = MaxNativeAdViewBinder(mainView, ids.toMap())
    }
}

class MaxNativeAdView(internal val binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    init {
        (binder.mainView.parent as? ViewGroup)?.removeView(binder.mainView)
        addView(binder.mainView)
    }

    internal fun <T : View> part(name: String): T? = binder.ids[name]?.let { findViewById<T>(it) }

    val callToActionButton: Button? get() = part("cta")
}

class MaxNativeAdLoader(private val adUnitId: String, private val context: Context) {
    private var listener: MaxNativeAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    var placement: String? = null
        private set
    var destroyed = false
        private set

    fun setPlacement(value: String?) { placement = value }
    fun setNativeAdListener(listener: MaxNativeAdListener) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener) { revenueListener = listener }

    fun loadAd() {
        StandIn.post {
            if (destroyed) return@post
            if (adUnitId.isBlank()) {
                listener?.onNativeAdLoadFailed(adUnitId, MaxError.noFill())
                return@post
            }
            val nativeAd = MaxNativeAd(
                title = "AppLovin test ad",
                advertiser = "AppLovin",
                body = "Native ad of $adUnitId",
                callToAction = "Install",
                icon = MaxNativeAdImage(ColorDrawable(Color.rgb(0xF5, 0x9E, 0x0B))),
                mainImage = null,
                mediaView = StandIn.placeholder(context, "AppLovin", adUnitId),
            )
            listener?.onNativeAdLoaded(null, MaxAd(adUnitId, MaxAdFormat.NATIVE, nativeAd))
        }
    }

    fun render(view: MaxNativeAdView, ad: MaxAd): Boolean {
        val nativeAd = ad.nativeAd ?: return false
        view.part<TextView>("title")?.text = nativeAd.title
        view.part<TextView>("body")?.text = nativeAd.body
        view.part<TextView>("advertiser")?.text = nativeAd.advertiser
        view.part<Button>("cta")?.apply {
            text = nativeAd.callToAction
            setOnClickListener { listener?.onNativeAdClicked(ad) }
        }
        view.part<ImageView>("icon")?.setImageDrawable(nativeAd.icon?.drawable)
        nativeAd.mediaView?.let { media ->
            (media.parent as? ViewGroup)?.removeView(media)
            view.part<ViewGroup>("media")?.addView(media)
        }
        view.part<ViewGroup>("options")?.addView(TextView(view.context).apply { text = "i" })
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                revenueListener?.onAdRevenuePaid(ad)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        return true
    }

    /**
     * Does nothing in this stub; the real loader releases the resources of the ad it is given.
     */
    fun destroy(ad: MaxAd) {}

    fun destroy() {
        destroyed = true
    }
}
