/*
 * Maps a native ad to a view ad using the conversion the native ad view puts in scope.
 */
package droom.daro.mediation.sdk.async

import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroViewAd
import droom.daro.view.DaroNativeAdView

class NativeAdMapper(private val nativeView: DaroNativeAdView) : (DaroNativeAd) -> DaroViewAd {
    override fun invoke(ad: DaroNativeAd): DaroViewAd = with(nativeView) { ad.toDaroViewAd() }
}
