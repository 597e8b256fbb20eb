/*
 * Composable wrapper that renders DaroNativeIcon with the captured modifier, so it can be passed
 * on as parameterless content.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import droom.daro.compose.DaroNativeIcon

class DaroNativeIconContent(
  private val modifier: Modifier,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() = DaroNativeIcon(
    modifier = modifier
  )
}
