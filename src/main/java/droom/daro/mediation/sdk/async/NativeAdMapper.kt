package droom.daro.mediation.sdk.async

import droom.daro.core.model.DaroNativeAd
import droom.daro.view.DaroNativeAdView

class NativeAdMapper(private val nativeView: DaroNativeAdView) : (DaroNativeAd) -> Any? {
    override fun invoke(ad: DaroNativeAd): Any? = nativeView.toDaroViewAd(ad)
}
