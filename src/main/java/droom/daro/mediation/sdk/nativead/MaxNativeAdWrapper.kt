/*
 * Adapts a loaded Max native ad, and the MaxNativeAdLoader that produced it, to the DaroNativeAd
 * contract. The constructor points the loader's click and revenue callbacks at this wrapper.
 * getAssetTypes reports which creative pieces the ad carries, and buildViewAdWithBinder has the
 * caller's binder render a view from the ad and loader.
 */
package droom.daro.mediation.sdk.nativead

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroViewAd
import droom.daro.core.model.NativeAdAssetType
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.revenue.PaidEventTracker

/**
 * Native ad backed by a loaded Max native ad.
 */
class MaxNativeAdWrapper(
    private val ad: MaxAd,
    private val maxAdLoader: MaxNativeAdLoader,
    internal val adListenerForEventLog: DaroAdListener,
) : DaroNativeAd() {
    internal var listener: DaroAdListener? = null

    init {
        maxAdLoader.setNativeAdListener(NativeAdListenerAdapter(this))
        // The lambda's ad is the MaxAd from the revenue callback and shadows the wrapper's ad
        // property. Each impression goes to the event log, then the app listener, then paid-event
        // reporting with the inherited ilrd.
        maxAdLoader.setRevenueListener { ad ->
            adListenerForEventLog.onAdImpression(MaxAdInfo(ad))
            listener?.onAdImpression(MaxAdInfo(ad))
            PaidEventTracker.reportPaidEvent(ad, ilrd, MaxAdInfo(ad))
        }
    }

    override fun setListener(listener: DaroAdListener) {
        this.listener = listener
    }

    override fun destroy() {
        maxAdLoader.destroy(ad)
        maxAdLoader.destroy()
    }

    override fun getAssetTypes(): Set<NativeAdAssetType> = buildSet {
            // A missing native ad yields an empty set, and text assets count only if non-blank, so
            // a title of "  " is not reported.
            val nativeAd = ad.nativeAd
            if (nativeAd != null) {
                if (!nativeAd.title.isNullOrBlank()) {
                    add(NativeAdAssetType.TITLE)
                }
                if (!nativeAd.advertiser.isNullOrBlank()) {
                    add(NativeAdAssetType.ADVERTISER)
                }
                if (!nativeAd.body.isNullOrBlank()) {
                    add(NativeAdAssetType.BODY)
                }
                if (nativeAd.icon?.drawable != null || nativeAd.icon?.uri != null) {
                    add(NativeAdAssetType.ICON)
                }
                // Media is reported for a main image drawable or URI, or for any media view even
                // with no image.
                if (nativeAd.mainImage?.drawable != null || nativeAd.mainImage?.uri != null || nativeAd.mediaView != null) {
                    add(NativeAdAssetType.MEDIA)
                }
                if (!nativeAd.callToAction.isNullOrBlank()) {
                    add(NativeAdAssetType.CALL_TO_ACTION)
                }
            }
        }

    override fun buildViewAdWithBinder(
        context: Context,
        adBinder: DaroNativeAdBinder
    ): DaroViewAd {
        return NativeViewAd(
            adBinder.createNativeAdView(
                context,
                ad,
                maxAdLoader
            ),
            this@MaxNativeAdWrapper
        ).apply {
            // Copies the wrapper's current ilrd onto the new view ad at build time.
            ilrd = this@MaxNativeAdWrapper.ilrd
        }
    }
}
