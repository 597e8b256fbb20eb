/*
 * Builds a new DaroBannerAdView for the given Context, bound to the ad unit captured at
 * construction.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.view.DaroBannerAdView

class BannerAdViewFactory(private val adUnit: DaroBannerAdUnit) : (Context) -> DaroBannerAdView {
  override operator fun invoke(context: Context) = DaroBannerAdView(
    context,
    adUnit
  )
}
