/*
 * Wraps a loaded MaxAppOpenAd as a DaroAppOpenAd. Construction installs AppOpenAdEventListener for
 * display events and a revenue listener that reports impressions to both listeners and to
 * PaidEventTracker. Both show overloads call showAd with the fixed placement and the most recent
 * custom data. The shared activeAds list holds wrappers that are on screen: display adds one,
 * while hiding or destroy removes it.
 */
package droom.daro.mediation.sdk.util

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.revenue.PaidEventTracker

internal data class AppOpenAdWrapper(
    internal val maxAppOpenAd: MaxAppOpenAd,
    internal val placement: String,
    internal val eventListener: DaroAdListener,
    override val adInfo: MaxAdInfo
) : DaroAppOpenAd() {

    /**
     * Stays null until setCustomData is called, in which case showAd receives null custom data.
     */
    private var customData: String? = null
    internal var listener: DaroAppOpenAdListener? = null

    init {
        maxAppOpenAd.setListener(AppOpenAdEventListener(this))
        maxAppOpenAd.setRevenueListener { ad ->
            onRevenuePaid(this, ad)
        }
    }

    override fun show(activity: Activity) {
        maxAppOpenAd.showAd(placement, customData)
    }

    override fun show() {
        maxAppOpenAd.showAd(placement, customData)
    }

    override fun destroy() {
        maxAppOpenAd.destroy()
        activeAds -= this
    }

    override fun setCustomData(customData: String) {
        this.customData = customData
    }

    override fun setListener(listener: DaroAppOpenAdListener) {
        this.listener = listener
    }

    override fun toString(): String {
        return "DaroMAppOpenAd(ad=$maxAppOpenAd, placement=$placement, adListenerForEventLog=$eventListener, adInfo=$adInfo)"
    }

    companion object {
        /**
         * Removal with -= uses the data class equals, which compares only the four constructor
         * properties and ignores listener and customData.
         */
        internal val activeAds = arrayListOf<AppOpenAdWrapper>()

        private fun onRevenuePaid(appOpenAd: AppOpenAdWrapper, ad: MaxAd) {
            appOpenAd.eventListener.onAdImpression(MaxAdInfo(ad))
            appOpenAd.listener?.onAdImpression(MaxAdInfo(ad))
            PaidEventTracker.reportPaidEvent(ad, appOpenAd.ilrd, MaxAdInfo(ad))
        }
    }
}
