/*
 * Forwards banner impressions and clicks to the wrapper's optional listener first and then to its
 * event-log listener, giving each event a new ResponseAdInfo.
 */
package droom.daro.mediation.sdk.sizing

import com.google.android.gms.ads.AdListener
import droom.daro.mediation.sdk.info2.ResponseAdInfo

class BannerImpressionListener(
    val bannerAdWrapper: BannerAdWrapper
) : AdListener() {
    override fun onAdImpression() {
        // When the view has no response info, the event is dropped and neither listener hears of
        // it.
        bannerAdWrapper.adView.responseInfo?.let { responseInfo ->
            val adInfo = ResponseAdInfo(responseInfo)
            bannerAdWrapper.apply {
                listener?.onAdImpression(adInfo)
                adListenerForEventLog.onAdImpression(adInfo)
            }
        }
    }

    override fun onAdClicked() {
        bannerAdWrapper.adView.responseInfo?.let { responseInfo ->
            val adInfo = ResponseAdInfo(responseInfo)
            bannerAdWrapper.apply {
                listener?.onAdClicked(adInfo)
                adListenerForEventLog.onAdClicked(adInfo)
            }
        }
    }
}
