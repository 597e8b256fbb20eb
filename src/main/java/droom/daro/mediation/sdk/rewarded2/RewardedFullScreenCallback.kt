/*
 * Relays Google full-screen events for one DaroARewardedAd. Impressions and clicks go to both the
 * event-log listener and the optional user listener. Show, dismiss and show-failure events go only
 * to the user listener, and they also keep the activeAds registry up to date.
 */
package droom.daro.mediation.sdk.rewarded2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.mediation.sdk.info2.ResponseAdInfo

internal class RewardedFullScreenCallback(
    private val ad: DaroARewardedAd
) : FullScreenContentCallback() {

    override fun onAdImpression() {
        ad.adListenerForEventLog.onAdImpression(ResponseAdInfo(ad.ad.responseInfo))
        ad.listener?.onAdImpression(ResponseAdInfo(ad.ad.responseInfo))
    }

    override fun onAdClicked() {
        ad.adListenerForEventLog.onAdClicked(ResponseAdInfo(ad.ad.responseInfo))
        ad.listener?.onAdClicked(ResponseAdInfo(ad.ad.responseInfo))
    }

    override fun onAdShowedFullScreenContent() {
        ad.listener?.onShown(ResponseAdInfo(ad.ad.responseInfo))
        // The ad is added only after its content actually appears, so a failed show never enters
        // activeAds and needs no removal.
        DaroARewardedAd.activeAds.add(ad)
    }

    override fun onAdDismissedFullScreenContent() {
        ad.listener?.onDismiss(ResponseAdInfo(ad.ad.responseInfo))
        DaroARewardedAd.activeAds.remove(ad)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ad.listener?.onFailedToShow(
            ResponseAdInfo(ad.ad.responseInfo),
            DaroAdDisplayFailError(adError.message)
        )
    }
}
