/*
 * Turns the ad view's load result into calls on the default loader. On success the view is wrapped
 * and sent with its response info; on failure the Google error is mapped to a load error.
 */
package droom.daro.mediation.sdk.sizing

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info2.LoadAdErrorMapper
import droom.daro.mediation.sdk.info2.ResponseAdInfo

class BannerLoadListener(
    val loader: DaroDefaultAdLoader<*, *, *>,
    val adView: AdView,
    val listener: DaroAdListener
) : AdListener() {
    override fun onAdLoaded() {
        // The wrapper is built before onAdLoadSuccess runs, and its constructor replaces this
        // listener on the view, so the impression and click handlers below only fire before that
        // point.
        loader.onAdLoadSuccess(
            BannerAdWrapper(adView, listener),
            ResponseAdInfo(adView.responseInfo!!)
        )
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        loader.onAdLoadFail(LoadAdErrorMapper.toLoadError(adError))
    }

    override fun onAdImpression() {
        super.onAdImpression()
        adView.responseInfo?.let {
            listener.onAdImpression(ResponseAdInfo(it))
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        adView.responseInfo?.let {
            listener.onAdClicked(ResponseAdInfo(it))
        }
    }
}
