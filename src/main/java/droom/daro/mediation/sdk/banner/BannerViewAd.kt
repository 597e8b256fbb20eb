/*
 * Wraps a MaxAdView as a DaroViewAd and turns MAX revenue callbacks into impression events. The
 * revenue listener set at construction calls trackImpression. If the view is already attached to a
 * window, that call reports at once to the event listener, the optional user listener and
 * PaidEventTracker. Otherwise it defers the same reporting to a BannerImpressionListener that
 * fires on the next attach.
 */
package droom.daro.mediation.sdk.banner

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.revenue.PaidEventTracker

internal class BannerViewAd(
    internal val adView: MaxAdView,
    internal val eventListener: DaroAdListener,
) : DaroViewAd() {
    /**
     * Set only through setListener and may stay null, so each callback uses a safe call.
     */
    internal var listener: DaroAdListener? = null

    init {
        adView.setRevenueListener { ad ->
            trackImpression(this, ad)
        }
    }

    override fun setListener(listener: DaroAdListener) {
        this.listener = listener
    }

    override fun destroy() {
        adView.destroy()
    }

    override fun getView(): View {
        return adView
    }

    companion object {
        /**
         * 배너 impression 추적
         * - 이미 attached 상태면 즉시 추적, 아니면 attach 대기 후 추적
         */
        private fun trackImpression(bannerAd: BannerViewAd, ad: MaxAd) {
            val adView = bannerAd.adView
            fun report() {
                val adInfo = MaxAdInfo(ad)
                bannerAd.eventListener.onAdImpression(adInfo)
                bannerAd.listener?.onAdImpression(adInfo)
                PaidEventTracker.reportPaidEvent(
                    ad, bannerAd.ilrd, adInfo
                )
            }
            if (adView.isAttachedToWindow) {
                report()
            } else {
                // The deferred listener removes itself when it fires, so each revenue callback
                // yields one impression.
                adView.addOnAttachStateChangeListener(BannerImpressionListener(adView, ad, bannerAd))
            }
        }
    }
}
