/*
 * Wraps a loaded Google app open ad so it can be shown and tracked as a DaroAppOpenAd.
 * Construction hooks the ad's paid events to the companion's revenue reporter and installs a
 * full-screen callback that holds this wrapper, so both are in place before show is called.
 * appOpenListener is set later through setListener, while adListenerForEventLog is fixed at
 * construction.
 */
package droom.daro.mediation.sdk.appopen

import android.app.Activity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.sdk.info2.ResponseAdInfo

class AppOpenAdWrapper(
    val ad: AppOpenAd,
    val adListenerForEventLog: DaroAdListener
) : DaroAppOpenAd() {
    var appOpenListener: DaroAppOpenAdListener? = null

    init {
        ad.setOnPaidEventListener {
            reportPaidEvent(this, it)
        }
        ad.fullScreenContentCallback = AppOpenFullScreenCallback(this)
    }

    /**
     * Builds a new ResponseAdInfo from the ad's response info on every read.
     */
    override val adInfo: DaroAdInfo
        get() = ResponseAdInfo(ad.responseInfo)

    override fun setListener(listener: DaroAppOpenAdListener) {
        appOpenListener = listener
    }

    override fun show(activity: Activity) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the ad is always shown from the UI thread.
        activity.runOnUiThread {
            AppOpenAdWrapper.showAd(this,
                activity
            )
        }
    }

    override fun destroy() {
        instances.remove(this)
    }

    override fun toString(): String =
        "DaroAAppOpenAd(ad=$ad, adListenerForEventLog=$adListenerForEventLog)"

    /**
     * Agrees with equals, since both use only the wrapped ad and the event-log listener.
     */
    override fun hashCode(): Int = ad.hashCode() * 31 + adListenerForEventLog.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppOpenAdWrapper) return false
        if (ad != other.ad) return false
        if (adListenerForEventLog != other.adListenerForEventLog) return false
        return true
    }

    companion object {
        val instances = ArrayList<AppOpenAdWrapper>()
        fun reportPaidEvent(wrapper: AppOpenAdWrapper, adValue: AdValue) {
            // Revenue is reported only when ilrd is non-null; otherwise the paid event is dropped.
            wrapper.ilrd?.apply {
                reportRevenue(adValue.valueMicros, adValue.currencyCode, adValue.precisionType, wrapper.adInfo)
            }
        }
        fun showAd(adWrapper: AppOpenAdWrapper, activity: Activity) {
            adWrapper.ad.show(activity)
        }
    }
}
