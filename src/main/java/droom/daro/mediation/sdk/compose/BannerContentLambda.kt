/*
 * Holds a banner ad unit, modifier and optional listener so that invoking this object from
 * composition draws a DaroBanner with exactly those three values.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import droom.daro.compose.DaroBanner
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.view.DaroAdViewListener

internal class BannerContentLambda(
  private val unit: DaroBannerAdUnit,
  private val modifier: Modifier,
  private val listener: DaroAdViewListener?
) {
  @Composable
  operator fun invoke() {
    DaroBanner(
      unit,
      modifier,
      listener
    )
  }
}
