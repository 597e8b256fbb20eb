/*
 * Wraps a loaded AdView as a DaroViewAd and forwards resume, pause and destroy to the view.
 * Construction replaces the view's ad listener with a BannerImpressionListener and routes paid
 * events to the revenue reporter. After wrapping, events reach both the optional listener and the
 * event-log listener. destroy first resets the MutableContextWrapper that the loader created, then
 * destroys the view.
 */
package droom.daro.mediation.sdk.sizing

import android.content.MutableContextWrapper
import android.view.View
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.sdk.info2.ResponseAdInfo

class BannerAdWrapper(
    val adView: AdView,
    val adListenerForEventLog: DaroAdListener
) : DaroViewAd() {
    @JvmField
    var listener : DaroAdListener? = null

    init {
        adView.apply {
            setOnPaidEventListener {
                reportPaidEvent(this@BannerAdWrapper, it)
            }
            // This overwrites the listener the loader installed, so load-phase callbacks stop once
            // the wrapper exists.
            adListener = BannerImpressionListener(this@BannerAdWrapper)
        }
    }

    override fun resume() {
        adView.resume()
    }

    override fun pause() {
        adView.pause()
    }

    override fun destroy() {
        // Release the wrapped context so the view no longer holds on to it.
        when (val context = adView.context) {
            is MutableContextWrapper -> context.baseContext = adView.context.applicationContext
        }
        adView.destroy()
    }

    override fun setListener(listener: DaroAdListener) {
        this.listener = listener
    }

    override fun toString(): String =
        "DaroABannerAd(view=$adView, adListenerForEventLog=$adListenerForEventLog)"

    override fun hashCode(): Int = adView.hashCode() * 31 + adListenerForEventLog.hashCode()

    /**
     * Two wrappers are equal when they hold the same view and the same event-log listener, the
     * pair that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerAdWrapper) return false
        if (adView != other.adView) return false
        if (adListenerForEventLog != other.adListenerForEventLog) return false
        return true
    }

    override fun getView(): View = adView

    companion object {
        fun reportPaidEvent(wrapper: BannerAdWrapper, adValue: AdValue) {
            wrapper.ilrd?.apply {
                // adInfo is null when the view has no response info, and revenue is still reported
                // with that null.
                val adInfo = wrapper.adView.responseInfo?.let {
                    ResponseAdInfo(it)
                }
                adValue.apply {
                    reportRevenue(valueMicros, currencyCode, precisionType, adInfo)
                }
            }
        }
    }
}
