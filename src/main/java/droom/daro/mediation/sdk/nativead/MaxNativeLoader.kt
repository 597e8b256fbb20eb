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
        val ad = MaxNativeAdLoader(mediationAdUnitId, context)
        ad.setPlacement(adUnitSeqId?.toString() ?: "")
        ad.setNativeAdListener(
            NativeAdListenerAdapter2(
                loader = loader,
                maxNativeAdLoader = ad,
                listener
            )
        )
        ad.loadAd()
    }
}
