/*
 * Creates a banner AdView for the mediation ad unit and starts its load on the main thread, with
 * BannerLoadListener reporting the result.
 */
package droom.daro.mediation.sdk.sizing

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Handler
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroBannerSize
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.request.AdRequestFactoryHolder
import droom.daro.mediation.sdk.loader.SingleAdLoader

class BannerAdLoader(
    context: Context,
    adUnit: DaroBannerAdUnit,
    mediationAdUnitId: String
) : SingleAdLoader(
    context = context,
    adUnit = adUnit,
    mediationAdUnitId = mediationAdUnitId
) {
    val bannerSize = adUnit.bannerSize

    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        // The view gets a MutableContextWrapper so BannerAdWrapper.destroy can later swap its base
        // context to the application context.
        val adView = AdView(MutableContextWrapper(context)).apply {
            // The when is an expression, so it must cover every DaroBannerSize value or the code
            // does not compile.
            adSize = when(bannerSize) {
                DaroBannerSize.MREC -> AdSize.MEDIUM_RECTANGLE
                DaroBannerSize.BANNER -> AdSize.BANNER
            }
            adUnitId = mediationAdUnitId
            adListener = BannerLoadListener(loader, this, listener)
        }
        postLoad(adView)
    }

    fun postLoad(
        adView: AdView
    ) {
        // Posting to the main looper lets load return at once, and the request is built and loadAd
        // runs on the main thread whichever thread called load.
        Handler(adView.context.mainLooper).post {
            loadAdView(adView, this)
        }
    }

    companion object {
        fun loadAdView(adView: AdView, wrapper: BannerAdLoader) {
            adView.loadAd(AdRequestFactoryHolder.factory.createRequest(adView.context, wrapper.adUnit))
        }
    }
}
