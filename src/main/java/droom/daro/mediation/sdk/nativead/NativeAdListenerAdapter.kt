/*
 * Forwards native ad clicks from Max to the wrapper, notifying the event-log listener before the
 * optional app listener; other native callbacks keep the base class behavior.
 */
package droom.daro.mediation.sdk.nativead

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import droom.daro.mediation.sdk.info.MaxAdInfo

internal class NativeAdListenerAdapter(
    private val nativeAd: MaxNativeAdWrapper,
) : MaxNativeAdListener() {
    override fun onNativeAdClicked(ad: MaxAd) {
        nativeAd.adListenerForEventLog.onAdClicked(MaxAdInfo(ad))
        nativeAd.listener?.onAdClicked(MaxAdInfo(ad))
    }
}
