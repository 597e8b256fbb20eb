/*
 * Composable wrapper that passes a string-rendering content lambda to DaroNativeCallToAction and
 * exposes it as parameterless composable content.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable
import droom.daro.compose.DaroNativeCallToAction

class DaroNativeCallToActionContent(private val content: @Composable (String) -> Unit) : @Composable () -> Unit {
  @Composable
  override fun invoke() = DaroNativeCallToAction(content)
}
