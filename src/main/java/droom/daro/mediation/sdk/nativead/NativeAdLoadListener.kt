/*
 * Passes AppLovin MAX native load results on to a DaroDefaultAdLoader: a loaded MaxAd is wrapped
 * with the MAX loader and the event listener, then reported together with its MaxAdInfo.
 */
package droom.daro.mediation.sdk.nativead

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.info.toLoadError

class NativeAdLoadListener(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    private val maxNativeAdLoader: MaxNativeAdLoader,
    private val listener: DaroAdListener
) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        loader.onAdLoadSuccess(
            MaxNativeAdWrapper(ad, maxNativeAdLoader, listener),
            MaxAdInfo(ad)
        )
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        // The MAX loader is destroyed before the converted failure is reported; on success it
        // stays alive inside the wrapper.
        maxNativeAdLoader.destroy()
        loader.onAdLoadFail(error.toLoadError())
    }
}
