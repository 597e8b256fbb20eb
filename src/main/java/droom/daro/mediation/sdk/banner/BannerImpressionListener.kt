package droom.daro.mediation.sdk.banner

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.revenue.PaidEventTracker

/**
 * 배너 impression 추적 헬퍼
 * - View가 attached 될 때 impression 이벤트를 발생
 * - attached 되지 않은 상태에서 등록되어 attached 될 때까지 대기
 */
internal class BannerImpressionListener(
    private val maxAdView: MaxAdView,
    private val maxAd: MaxAd,
    private val bannerAd: BannerViewAd
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        maxAdView.removeOnAttachStateChangeListener(this)
        val adInfo = MaxAdInfo(maxAd)
        bannerAd.eventListener.onAdImpression(adInfo)
        bannerAd.listener?.onAdImpression(adInfo)
        PaidEventTracker.reportPaidEvent(
            maxAd, bannerAd.ilrd, adInfo
        )
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
