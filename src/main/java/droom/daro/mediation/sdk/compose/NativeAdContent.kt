/*
 * Shows a caller-laid-out native ad in two passes, driven by the shared loaded flag. While the
 * flag is false, the caller's content is composed inside a Box and EnableStateEffect is launched
 * to set the flag. The recomposition that follows swaps that content for an AndroidView whose
 * FrameLayout is bound or refreshed by NativeAdRebindAction through the holder. The Box and the
 * AndroidView both use the same modifier.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import droom.daro.compose.DaroAdViewHolder
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.view.DaroAdView
import droom.daro.view.DaroAdViewListener

internal class NativeAdContent(
  private val modifier: Modifier,
  private val viewIds: NativeAdBindHelper,
  private val holder: DaroAdViewHolder<DaroNativeAdUnit, DaroAdView<*, *>>,
  private val unit: DaroNativeAdUnit,
  private val listenerState: State<DaroAdViewListener?>,
  private val loaded: MutableState<Boolean>,
  private val content: @Composable () -> Unit
) {
  @Composable
  operator fun invoke() {
    when (loaded.value) {
      // First pass composes the caller's layout so its views exist, then flips the flag to attach the ad view
      false -> {
        Box(modifier = modifier) {
          // Keyed on Unit, so the effect starts once while this branch stays in composition rather
          // than on every recomposition.
          LaunchedEffect(key1 = Unit, block = EnableStateEffect(state = loaded))

          content()
        }
      }
      // The update lambda runs again whenever state it reads changes, so the listener stays
      // current without rebuilding the view.
      true -> {
        AndroidView(
          factory = ContextFrameLayoutFactory,
          modifier = modifier,
          update = NativeAdRebindAction(
            holder,
            unit,
            listenerState,
            viewIds,
          ),
        )
      }
    }
  }
}
