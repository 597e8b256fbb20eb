/*
 * Forwards Google full-screen events for one wrapped interstitial to Daro listeners and builds a
 * fresh ResponseAdInfo for each call. Impressions and clicks go to both the event-log listener and
 * the optional user listener. Show, dismiss and show failure go only to the user listener.
 */
package droom.daro.mediation.sdk.interstitial

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.mediation.sdk.info2.ResponseAdInfo

class InterstitialCallback constructor(val wrapper: DaroAInterstitialAd)
    : FullScreenContentCallback()
{
    override fun onAdImpression() {
        wrapper.adListenerForEventLog.onAdImpression(ResponseAdInfo(wrapper.ad.responseInfo))
        wrapper.listener?.onAdImpression(ResponseAdInfo(wrapper.ad.responseInfo))
    }

    override fun onAdClicked() {
        wrapper.adListenerForEventLog.onAdClicked(ResponseAdInfo(wrapper.ad.responseInfo))
        wrapper.listener?.onAdClicked(ResponseAdInfo(wrapper.ad.responseInfo))
    }

    override fun onAdShowedFullScreenContent() {
        wrapper.listener?.onShown(ResponseAdInfo(wrapper.ad.responseInfo))
        // The ad is added after the listener is notified and removed again on dismissal; a failed
        // show leaves the list untouched.
        DaroAInterstitialAd.activeAds.add(wrapper)
    }

    override fun onAdDismissedFullScreenContent() {
        wrapper.listener?.onDismiss(ResponseAdInfo(wrapper.ad.responseInfo))
        DaroAInterstitialAd.activeAds.remove(wrapper)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        wrapper.listener?.onFailedToShow(ResponseAdInfo(wrapper.ad.responseInfo), DaroAdDisplayFailError(error.message))
    }

}
