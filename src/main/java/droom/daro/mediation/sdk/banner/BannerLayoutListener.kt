/*
 * Sizes a MaxAdView when it attaches to a window by converting the unit's banner size from dp to
 * pixels with the screen density. A FrameLayout parent gets FrameLayout params centered with
 * Gravity.CENTER; any other parent gets plain ViewGroup params. The listener does not remove
 * itself, so the params are set again on every attach.
 */
package droom.daro.mediation.sdk.banner

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxAdView
import kotlin.math.roundToInt

/**
 * 배너 광고 레이아웃 리스너
 * - View가 attached 될 때 적절한 LayoutParams를 설정
 * - FrameLayout 부모일 경우 CENTER gravity 적용
 */
internal class BannerLayoutListener(
    private val adView: MaxAdView,
    private val bannerAdLoader: BannerAdLoader
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        val params = if (v.parent is FrameLayout) {
            // Example: a 320x50 size at density 2.75 gives 880 by 137.5, which roundToInt turns
            // into 880 by 138 pixels.
            FrameLayout.LayoutParams(
                (bannerAdLoader.bannerSize.width * adView.context.resources.displayMetrics.density).roundToInt(),
                (bannerAdLoader.bannerSize.height * adView.context.resources.displayMetrics.density).roundToInt()
            ).apply {
                // parent가 FrameLayout인 경우에만 FrameLayout 전용 속성 설정
                if (v.parent is FrameLayout) {
                    gravity = Gravity.CENTER
                }
            }
        } else {
            ViewGroup.LayoutParams(
                (bannerAdLoader.bannerSize.width * adView.context.resources.displayMetrics.density).roundToInt(),
                (bannerAdLoader.bannerSize.height * adView.context.resources.displayMetrics.density).roundToInt()
            )
        }
        // Replaces whatever params the parent assigned when the view was added.
        adView.layoutParams = params
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
