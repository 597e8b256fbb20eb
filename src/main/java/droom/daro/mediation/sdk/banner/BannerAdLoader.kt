/*
 * Builds and starts one MAX banner or MREC load for a banner ad unit. load picks the MAX format
 * from the unit's size and creates a MaxAdView with auto-refresh stopped. It wraps the view in a
 * BannerViewAd and attaches two listeners: BannerAdViewListener reports the load outcome to the
 * passed loader, and BannerLayoutListener sizes the view once it is attached. loadAd runs only
 * after all of this is in place.
 */
package droom.daro.mediation.sdk.banner

import android.content.Context
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroBannerSize
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.loader.SingleAdLoader

internal class BannerAdLoader(
    context: Context,
    adUnit: DaroBannerAdUnit,
    mediationAdUnitId: String,
    adUnitSeqId: Long?
) : SingleAdLoader(
    context = context,
    adUnit = adUnit,
    mediationAdUnitId = mediationAdUnitId,
    adUnitSeqId = adUnitSeqId
) {

    /**
     * Read again by BannerLayoutListener at attach time to compute the view's pixel size.
     */
    val bannerSize = adUnit.bannerSize

    override fun load(loader: DaroDefaultAdLoader<*, *, *>, listener: DaroAdListener) {
        // Only MREC maps to MaxAdFormat.MREC; every other DaroBannerSize loads as a standard
        // banner.
        val format = if (bannerSize == DaroBannerSize.MREC) {
            MaxAdFormat.MREC
        } else {
            MaxAdFormat.BANNER
        }

        val adView = MaxAdView(
            mediationAdUnitId,
            format,
            context
        )

        /**
         * 광고 단위 순번(adUnitSeqId)을 placement 문자열로 전달 (없으면 빈 문자열)
         */
        adView.setPlacement(adUnitSeqId?.toString() ?: "")
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        // Auto-refresh is stopped, so the view keeps the single ad this call loads.
        adView.stopAutoRefresh()

        val bannerAd = BannerViewAd(adView, listener)

        adView.setListener(
            BannerAdViewListener(
                loader = loader,
                bannerAd = bannerAd
            )
        )

        /**
         * 배너 광고 크기 설정은 onViewAttachedToWindow에서 실행
         */
        adView.addOnAttachStateChangeListener(BannerLayoutListener(adView, this))

        // Called last so the load callbacks and the attach sizing are registered before any result
        // can arrive.
        adView.loadAd()
    }
}
