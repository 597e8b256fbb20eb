/*
 * Receives the load outcome of one MaxInterstitialAd and reports it to the Daro loader. Success
 * wraps the ad in a MaxInterstitialAdWrapper, and failure maps the MaxError to a load error.
 * Display callbacks are ignored because building the wrapper, which happens before onAdLoadSuccess
 * runs, replaces this listener on the ad.
 */
package droom.daro.mediation.sdk.interstitial2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.info.toLoadError

internal class InterstitialLoadListener(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    private val ad: MaxInterstitialAd,
    private val interstitialLoader: MaxInterstitialLoader,
    private val listener: DaroAdListener
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        loader.onAdLoadSuccess(
            MaxInterstitialAdWrapper(
                this.ad,
                interstitialLoader.adUnitSeqId?.toString().orEmpty(),
                listener
            ), MaxAdInfo(ad)
        )
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Numeric codes that match no DaroErrorCode fall back to UNSPECIFIED.
        loader.onAdLoadFail(error.toLoadError())
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // no op
    }

    override fun onAdHidden(ad: MaxAd) {
        // no op
    }

    override fun onAdClicked(ad: MaxAd) {
        // no op
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // no op
    }
}
