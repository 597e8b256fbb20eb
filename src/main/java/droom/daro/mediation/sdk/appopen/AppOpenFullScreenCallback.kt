/*
 * Forwards Google Mobile Ads full-screen callbacks for one app open ad to its AppOpenAdWrapper.
 * Impressions and clicks reach the event-log listener first, then the app's optional listener. The
 * wrapper stays in AppOpenAdWrapper.instances from the show callback until the dismiss callback. A
 * show failure reaches the app as a DaroAdDisplayFailError carrying the error message.
 */
package droom.daro.mediation.sdk.appopen

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import droom.daro.core.model.DaroAdDisplayFailError

class AppOpenFullScreenCallback constructor(val wrapper: AppOpenAdWrapper)
    : FullScreenContentCallback()
{
    override fun onAdImpression() {
        wrapper.adListenerForEventLog.onAdImpression(wrapper.adInfo)
        wrapper.appOpenListener?.onAdImpression(wrapper.adInfo)
    }

    override fun onAdClicked() {
        wrapper.adListenerForEventLog.onAdClicked(wrapper.adInfo)
        wrapper.appOpenListener?.onAdClicked(wrapper.adInfo)
    }

    override fun onAdShowedFullScreenContent() {
        wrapper.appOpenListener?.onShown(wrapper.adInfo)
        AppOpenAdWrapper.instances.add(wrapper)
    }

    override fun onAdDismissedFullScreenContent() {
        wrapper.appOpenListener?.onDismiss(wrapper.adInfo)
        AppOpenAdWrapper.instances.remove(wrapper)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        wrapper.appOpenListener?.onFailedToShow(wrapper.adInfo, DaroAdDisplayFailError(error.message))
    }
}
