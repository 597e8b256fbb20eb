/*
 * Captures unit, modifier, optional listener and a template, and when invoked renders them through
 * the template-based DaroNative overload with no other logic.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import droom.daro.compose.DaroNative
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.view.DaroAdViewListener

internal class TemplateNativeComposable(
  private val unit: DaroNativeAdUnit,
  private val modifier: Modifier,
  private val listener: DaroAdViewListener?,
  private val template: DaroNativeAdTemplate
) {
  @Composable
  operator fun invoke() {
    DaroNative(
      unit,
      modifier,
      listener,
      template,
    )
  }
}
