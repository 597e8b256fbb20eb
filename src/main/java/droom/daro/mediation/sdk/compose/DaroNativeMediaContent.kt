/*
 * Composable wrapper that renders DaroNativeMedia with the captured modifier, so it can be passed
 * on as parameterless composable content.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import droom.daro.compose.DaroNativeMedia

class DaroNativeMediaContent(
  private val modifier: Modifier,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() = DaroNativeMedia(
    modifier = modifier
  )
}
