/*
 * Receives the Google interstitial load result and reports it to the owning loader. Failures pass
 * through LoadAdErrorMapper, and successes arrive as a DaroAInterstitialAd paired with its
 * response info.
 */
package droom.daro.mediation.sdk.interstitial

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info2.LoadAdErrorMapper
import droom.daro.mediation.sdk.info2.ResponseAdInfo

class InterstitialLoadCallback constructor(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    val listener: DaroAdListener)
    : InterstitialAdLoadCallback()
{
    override fun onAdFailedToLoad(adError: LoadAdError) {
        loader.onAdLoadFail(LoadAdErrorMapper.toLoadError(adError))
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        loader.onAdLoadSuccess(
            DaroAInterstitialAd(ad, listener),
            ResponseAdInfo(ad.responseInfo))
    }
}
