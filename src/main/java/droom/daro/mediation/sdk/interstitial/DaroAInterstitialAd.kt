/*
 * Wraps a loaded Google interstitial as a DaroInterstitialAd and wires its paid-event and
 * full-screen callbacks at construction, so revenue and lifecycle events reach Daro listeners.
 * InterstitialCallback keeps shown ads in the shared activeAds list until they are dismissed or
 * destroyed.
 */
package droom.daro.mediation.sdk.interstitial

import android.app.Activity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroInterstitialAdListener
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.mediation.sdk.info2.ResponseAdInfo

data class DaroAInterstitialAd constructor(val ad: InterstitialAd,
                                           val adListenerForEventLog: DaroAdListener)
    : DaroInterstitialAd()
{
    companion object {
        /**
         * Holds strong references to ads between show and dismiss. Because this is a data class,
         * removal matches by ad and listener equality.
         */
        internal val activeAds = ArrayList<DaroAInterstitialAd>()

        fun onPaidEvent(wrapper: DaroAInterstitialAd, value: AdValue) {
            // Revenue is reported only when ilrd is non-null, passing the paid event's micros
            // value, currency and precision.
            wrapper.ilrd?.reportRevenue(
                value.valueMicros,
                value.currencyCode,
                value.precisionType,
                ResponseAdInfo(wrapper.ad.responseInfo))
        }

        fun showAdOnActivity(wrapper: DaroAInterstitialAd, activity: Activity) {
            wrapper.ad.show(activity)
        }
    }


    internal var listener: DaroInterstitialAdListener? = null

    init {
        ad.onPaidEventListener = OnPaidEventListener {
            onPaidEvent(this, it)
        }

        ad.fullScreenContentCallback = InterstitialCallback(this)
    }

    override fun show(activity: Activity) {
        // runOnUiThread posts the show call to the main thread, or runs it at once if the caller
        // is already on it.
        activity.runOnUiThread {
            showAdOnActivity(this, activity)
        }
    }

    override fun setListener(listener: DaroInterstitialAdListener) {
        this.listener = listener
    }

    override fun destroy() {
        activeAds.remove(this)
    }

}
