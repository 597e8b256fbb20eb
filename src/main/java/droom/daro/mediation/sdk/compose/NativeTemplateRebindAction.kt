/*
 * AndroidView update step for template native ads. If the holder already serves this unit, it only
 * refreshes the listener. Otherwise it rebinds the holder to the frame using
 * TemplateNativeAdViewFactory, applies the listener when present and calls loadAd.
 */
package droom.daro.mediation.sdk.compose

import android.widget.FrameLayout
import androidx.compose.runtime.State
import droom.daro.compose.DaroAdViewHolder
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.view.DaroAdView
import droom.daro.view.DaroAdViewListener
import droom.daro.view.DaroNativeAdView

internal class NativeTemplateRebindAction(
  private val holder: DaroAdViewHolder<DaroNativeAdUnit, DaroAdView<*, *>>,
  private val unit: DaroNativeAdUnit,
  private val listenerState: State<DaroAdViewListener?>,
  private val templateState: State<DaroNativeAdTemplate>
) : (FrameLayout) -> Unit {
  override fun invoke(frame: FrameLayout) {
    if (holder.isBoundTo(unit)) {
      listenerState.value?.let { l -> (holder.adView as DaroNativeAdView?)?.setListener(l) }
    } else {
      // The template state reaches the factory only on this branch, so a change of template alone
      // does not pass through the bound branch above.
      val daroNativeAdView =
        holder.rebind(frame, unit, TemplateNativeAdViewFactory(unit, templateState))
          as DaroNativeAdView

      listenerState.value?.let { it -> daroNativeAdView.setListener(it) }

      daroNativeAdView.loadAd()
    }
  }
}
