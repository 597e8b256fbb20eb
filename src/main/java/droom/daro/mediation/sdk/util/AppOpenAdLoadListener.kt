/*
 * Handles only the load outcome of a MaxAppOpenAd. On success it wraps the ad in an
 * AppOpenAdWrapper, whose construction installs its own event and revenue listeners, and reports
 * it to the loader with its MaxAdInfo. On failure it reports the converted MAX error. The display
 * callbacks are empty here.
 */
package droom.daro.mediation.sdk.util

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.info.toLoadError

internal class AppOpenAdLoadListener(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    private val maxAd: MaxAppOpenAd,
    private val adUnitLoader: AppOpenAdLoader,
    private val listener: DaroAdListener
) : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        val adInfo = MaxAdInfo(ad)
        // The placement is the loader's adUnitSeqId as text, so 42 becomes "42"; a null id gives
        // an empty string.
        loader.onAdLoadSuccess(
            ad = AppOpenAdWrapper(maxAd, adUnitLoader.adUnitSeqId?.toString() ?: "", listener, adInfo),
            adInfo = adInfo
        )
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loader.onAdLoadFail(error.toLoadError())
    }

    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
