/*
 * Keeps a FrameLayout's banner in step with the shared holder. It either refreshes the listener on
 * the view that is already bound, or rebinds the holder to a new banner, then attaches the current
 * listener and starts loading.
 */
package droom.daro.mediation.sdk.compose

import android.widget.FrameLayout
import androidx.compose.runtime.State
import droom.daro.compose.DaroAdViewHolder
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.view.DaroAdView
import droom.daro.view.DaroAdViewListener
import droom.daro.view.DaroBannerAdView

internal class BannerAdViewUpdater(
  private val holder: DaroAdViewHolder<DaroBannerAdUnit, DaroAdView<*, *>>,
  private val adUnit: DaroBannerAdUnit,
  private val listenerState: State<DaroAdViewListener?>,
) : (FrameLayout) -> Unit {
  override operator fun invoke(container: FrameLayout) {
    // When already bound, only the listener may have changed, so the view is kept and no reload
    // happens.
    if (holder.isBoundTo(adUnit)) {
      val listener = listenerState.value
      val adView = if (listener != null) holder.adView as DaroBannerAdView? else null

      if (listener != null && adView != null) {
        adView.setListener(listener)
      }
    } else {
      // Rebinding builds the view through BannerAdViewFactory, so the cast to DaroBannerAdView
      // holds for that factory.
      val adView = holder.rebind(
        container,
        adUnit,
        BannerAdViewFactory(adUnit),
      ) as DaroBannerAdView

      // The listener is set before loadAd so that callbacks from this load can reach it.
      listenerState.value?.let { adView.setListener(it) }
      adView.loadAd()
    }
  }
}
