/*
 * Composable content object that renders a DaroBanner from the ad unit, modifier and optional
 * listener fixed at construction, so the call can be passed on as parameterless content.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import droom.daro.compose.DaroBanner
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.view.DaroAdViewListener

class DaroBannerContent(
  private val adUnit: DaroBannerAdUnit,
  private val modifier: Modifier,
  private val listener: DaroAdViewListener?,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() = DaroBanner(
    adUnit,
    modifier,
    listener
  )
}
