/*
 * Passes the Google Mobile Ads app open load result to the loader. A failure is mapped by
 * LoadAdErrorMapper and sent to onAdLoadFail. A loaded ad is wrapped with the listener in an
 * AppOpenAdWrapper and handed over with ResponseAdInfo built from the ad's response info.
 */
package droom.daro.mediation.sdk.appopen

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.loader.onAdLoadSuccess
import droom.daro.mediation.sdk.info2.LoadAdErrorMapper
import droom.daro.mediation.sdk.info2.ResponseAdInfo

class AppOpenLoadCallback constructor(
    private val loader: DaroDefaultAdLoader<*, *, *>,
    val listener: DaroAdListener)
    : AppOpenAd.AppOpenAdLoadCallback()
{
    override fun onAdFailedToLoad(adError: LoadAdError) {
        loader.onAdLoadFail(LoadAdErrorMapper.toLoadError(adError))
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        loader.onAdLoadSuccess(
            AppOpenAdWrapper(ad, listener),
            ResponseAdInfo(ad.responseInfo))
    }
}
