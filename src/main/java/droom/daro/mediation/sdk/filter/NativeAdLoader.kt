/*
 * Loads one AdMob native ad for a mediation ad-unit id. The loaded ad renders into the app's binder
 * inside a NativeAdView, which carries the ad choices indicator: the app's own AdChoicesView when
 * its layout holds one, else one placed where the binder asks.
 */
package droom.daro.mediation.sdk.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.allViews
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.core.model.DaroViewAd
import droom.daro.core.model.NativeAdAssetType
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info2.LoadAdErrorMapper
import droom.daro.mediation.sdk.info2.ResponseAdInfo
import droom.daro.mediation.sdk.loader.SingleAdLoader
import droom.daro.mediation.sdk.request.AdRequestFactoryHolder

/**
 * Each load call builds a new Google AdLoader for mediationAdUnitId and asks it for one native ad.
 * The ad choices corner is fixed by adChoicePlacement for the whole life of this loader.
 */
internal class NativeAdLoader(
    context: Context,
    adUnit: DaroNativeAdUnit,
    mediationAdUnitId: String,
    private val adChoicePlacement: DaroNativeAdChoicePlacement,
) : SingleAdLoader(context, adUnit, mediationAdUnitId, null) {

    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        // Created before the request, so this one object receives the failure, impression and
        // click callbacks. It learns about the ad only once forNativeAd runs.
        val events = NativeAdEvents(loader, listener)
        // The four Daro corners map one to one onto NativeAdOptions constants. The when has no
        // else branch, so a new enum value will not compile until it is mapped here.
        val placement = when (adChoicePlacement) {
            DaroNativeAdChoicePlacement.TOP_LEFT -> NativeAdOptions.ADCHOICES_TOP_LEFT
            DaroNativeAdChoicePlacement.TOP_RIGHT -> NativeAdOptions.ADCHOICES_TOP_RIGHT
            DaroNativeAdChoicePlacement.BOTTOM_LEFT -> NativeAdOptions.ADCHOICES_BOTTOM_LEFT
            DaroNativeAdChoicePlacement.BOTTOM_RIGHT -> NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
        }
        // Success arrives through forNativeAd and failure through NativeAdEvents. The request
        // comes from AdRequestFactoryHolder.factory, which builds a plain AdRequest by default but
        // can be replaced.
        AdLoader.Builder(context, mediationAdUnitId)
            .forNativeAd { ad ->
                val nativeAd = DaroANativeAd(ad, listener).also { events.nativeAd = it }
                // The wrapper is stored in events before success is reported, so an impression or
                // click that follows the hand-off already finds it.
                loader.onAdLoadSuccess(nativeAd, nativeAd.adInfo)
            }
            .withAdListener(events)
            .withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(placement).build())
            .build()
            .loadAd(AdRequestFactoryHolder.factory.createRequest(context, adUnit))
    }
}

private class NativeAdEvents(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    private val adListenerForEventLog: DaroAdListener,
) : AdListener() {
    /**
     * Stays null until an ad has loaded; impression and click callbacks that arrive before then
     * are dropped by the early returns.
     */
    var nativeAd: DaroANativeAd? = null

    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.onAdLoadFail(LoadAdErrorMapper.toLoadError(error))
    }

    /**
     * An impression goes first to the SDK's event-log listener, then to the app's listener, if
     * setListener has been called on the ad or on its view ad.
     */
    override fun onAdImpression() {
        val ad = nativeAd ?: return
        adListenerForEventLog.onAdImpression(ad.adInfo)
        ad.listener?.onAdImpression(ad.adInfo)
    }

    override fun onAdClicked() {
        val ad = nativeAd ?: return
        adListenerForEventLog.onAdClicked(ad.adInfo)
        ad.listener?.onAdClicked(ad.adInfo)
    }
}

internal class DaroANativeAd(val ad: NativeAd, val adListenerForEventLog: DaroAdListener) : DaroNativeAd() {
    internal var listener: DaroAdListener? = null
    /**
     * A new ResponseAdInfo is built on every read, and the !! throws if the Google ad has no
     * response info.
     */
    val adInfo get() = ResponseAdInfo(ad.responseInfo!!)

    init {
        // Registered once at construction. Each paid event reports revenue through whatever ilrd
        // holds at that moment, and reports nothing when it is null.
        ad.setOnPaidEventListener { value ->
            ilrd?.reportRevenue(value.valueMicros, value.currencyCode, value.precisionType, adInfo)
        }
    }

    override fun setListener(listener: DaroAdListener) {
        this.listener = listener
    }

    override fun destroy() {
        ad.destroy()
    }

    /**
     * A text asset counts only when it is non-blank, the icon only when it has a drawable, and
     * media whenever mediaContent exists. For example, a headline "Buy" with a blank body gives
     * TITLE but not BODY.
     */
    override fun getAssetTypes(): Set<NativeAdAssetType> = buildSet {
        if (!ad.headline.isNullOrBlank()) add(NativeAdAssetType.TITLE)
        if (!ad.advertiser.isNullOrBlank()) add(NativeAdAssetType.ADVERTISER)
        if (!ad.body.isNullOrBlank()) add(NativeAdAssetType.BODY)
        if (ad.icon?.drawable != null) add(NativeAdAssetType.ICON)
        if (ad.mediaContent != null) add(NativeAdAssetType.MEDIA)
        if (!ad.callToAction.isNullOrBlank()) add(NativeAdAssetType.CALL_TO_ACTION)
    }

    override fun buildViewAdWithBinder(context: Context, adBinder: DaroNativeAdBinder): DaroViewAd {
        val root = adBinder.view
        (root.parent as? ViewGroup)?.removeView(root)
        val adView = NativeAdView(context).apply { addView(root) }
        adView.headlineView = text(root, adBinder.titleViewId, ad.headline)
        adView.bodyView = text(root, adBinder.bodyViewId, ad.body)
        adView.advertiserView = text(root, adBinder.advertiserViewId, ad.advertiser)
        adView.callToActionView = text(root, adBinder.callToActionViewId, ad.callToAction)
        adView.iconView = adBinder.iconViewId?.let { root.findViewById<ImageView>(it) }?.apply {
            setImageDrawable(ad.icon?.drawable)
            visibility = if (ad.icon?.drawable != null) View.VISIBLE else View.GONE
        }
        // The group is emptied first, so building the view again puts in one fresh MediaView
        // rather than stacking them.
        adView.mediaView = adBinder.mediaViewGroupId?.let { root.findViewById<ViewGroup>(it) }?.let { group ->
            group.removeAllViews()
            MediaView(context).also { group.addView(it) }.apply { mediaContent = ad.mediaContent }
        }
        adView.adChoicesView = root.allViews.firstOrNull(AdChoicesViewFilter.INSTANCE::invoke) as AdChoicesView?
        adView.setNativeAd(ad)
        // The view ad shares this native ad, so its listener and destroy act on the same Google
        // ad; ilrd is copied across as well.
        return DaroANativeViewAd(adView, this).apply { ilrd = this@DaroANativeAd.ilrd }
    }

    /**
     * Returns null when the binder gives no id or the id is not found, and hides the view when the
     * value is blank.
     */
    private fun text(root: View, id: Int?, value: String?): TextView? =
        id?.let { root.findViewById<TextView>(it) }?.apply {
            text = value
            visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }
}

internal class DaroANativeViewAd(private val view: NativeAdView, private val nativeAd: DaroANativeAd) : DaroViewAd() {
    override fun getView(): View = view

    /**
     * Forwards to the native ad, whose listener NativeAdEvents reads for impressions and clicks.
     */
    override fun setListener(listener: DaroAdListener) {
        nativeAd.listener = listener
    }

    override fun destroy() {
        nativeAd.destroy()
    }
}
