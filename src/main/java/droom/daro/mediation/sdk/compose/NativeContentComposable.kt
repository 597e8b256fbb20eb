/*
 * Stores a native ad unit, modifier, optional listener and composable content, and composes
 * DaroNative with the caller's content as the ad layout when invoked.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import droom.daro.compose.DaroNative
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.view.DaroAdViewListener

internal class NativeContentComposable(
  private val unit: DaroNativeAdUnit,
  private val modifier: Modifier,
  private val listener: DaroAdViewListener?,
  private val content: @Composable () -> Unit
) {
  @Composable
  operator fun invoke() {
    DaroNative(
      unit,
      modifier,
      listener,
      content,
    )
  }
}
