/*
 * Forwards MAX banner view callbacks to the loader and to the banner's listeners. A load success
 * reports the BannerViewAd prepared by BannerAdLoader together with its MaxAdInfo. A failure
 * destroys the view and reports the converted load error. Clicks reach both the event listener and
 * the optional user listener, and the remaining callbacks do nothing.
 */
package droom.daro.mediation.sdk.banner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.info.toLoadError

internal class BannerAdViewListener(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    private val bannerAd: BannerViewAd
) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        loader.onAdLoadSuccess(
            ad = bannerAd,
            adInfo = MaxAdInfo(ad)
        )
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Destroyed before reporting, because no ad object is handed out on failure and nothing
        // else would release the view.
        bannerAd.adView.destroy()
        loader.onAdLoadFail(error.toLoadError())
    }

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {
        val adInfo = MaxAdInfo(ad)
        bannerAd.eventListener.onAdClicked(adInfo)
        bannerAd.listener?.onAdClicked(adInfo)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
