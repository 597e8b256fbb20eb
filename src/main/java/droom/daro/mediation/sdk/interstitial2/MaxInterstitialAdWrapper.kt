/*
 * Wraps a loaded MaxInterstitialAd as a DaroInterstitialAd. The constructor takes over the ad's
 * display and revenue callbacks, show passes the stored placement to Max, and destroy releases the
 * Max ad. A companion activeAds list is shared by all instances and updated by the forwarder.
 */
package droom.daro.mediation.sdk.interstitial2

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroInterstitialAdListener
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.revenue.PaidEventTracker

data class MaxInterstitialAdWrapper(
    private val ad: MaxInterstitialAd,
    private val placement: String,
    internal val adListenerForEventLog: DaroAdListener,
) : DaroInterstitialAd() {
    /**
     * Null until setListener is called; until then app callbacks are skipped, but event logging
     * still runs.
     */
    internal var listener: DaroInterstitialAdListener? = null

    init {
        ad.setListener(InterstitialAdForwarder(this))
        ad.setRevenueListener {
            adListenerForEventLog.onAdImpression(MaxAdInfo(it))
            listener?.onAdImpression(MaxAdInfo(it))
            // Each revenue callback goes to the event log, then the app listener, then paid-event
            // reporting with the inherited ilrd.
            PaidEventTracker.reportPaidEvent(it, ilrd, MaxAdInfo(it))
        }
    }

    override fun setListener(listener: DaroInterstitialAdListener) {
        this.listener = listener
    }

    override fun show(activity: Activity) {
        ad.showAd(placement, null, activity)
    }

    override fun destroy() {
        ad.destroy()
        // Removal uses data-class equality on ad, placement and adListenerForEventLog, so listener
        // is not compared.
        activeAds.remove(this)
    }

    override fun toString(): String =
        "DaroMInterstitialAd(ad=$ad, placement=$placement, adListenerForEventLog=$adListenerForEventLog)"

    companion object {
        /**
         * Ads that are currently on screen; added when shown and removed when hidden or destroyed.
         */
        internal val activeAds = mutableListOf<Any?>()
    }
}
