/*
 * Loads one AppLovin MAX native ad for a mediation ad unit. A MaxNativeAdLoader is built for that
 * unit and given a NativeAdLoadListener, which holds the caller's loader, the MAX loader and the
 * caller's listener, so load results can be reported back. Then the request is started.
 */
package droom.daro.mediation.sdk.nativead

import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.loader.SingleAdLoader

class MaxNativeLoader(
    context: Context,
    adUnit: DaroNativeAdUnit,
    mediationAdUnitId: String,
    adUnitSeqId: Long?
) : SingleAdLoader(
    context,
    adUnit,
    mediationAdUnitId,
    adUnitSeqId
) {
    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        val nativeAdLoader = MaxNativeAdLoader(mediationAdUnitId, context)
        // When adUnitSeqId is null, the placement becomes an empty string, so the call always gets
        // a non-null value.
        nativeAdLoader.setPlacement(adUnitSeqId?.toString() ?: "")
        nativeAdLoader.setNativeAdListener(
            NativeAdLoadListener(
                loader = loader,
                maxNativeAdLoader = nativeAdLoader,
                listener
            )
        )
        // The listener is attached before loadAd so that the load callbacks reach
        // NativeAdLoadListener.
        nativeAdLoader.loadAd()
    }
}
