/*
 * Preloads banner ads for one banner unit through the generic view-ad preloader, setting its retry
 * threshold to 10.
 */
package droom.daro.view

import android.content.Context
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.model.DaroViewAd

class DaroBannerViewAdPreLoader(
    context: Context,
    adUnit: DaroBannerAdUnit
) : DaroViewAdPreLoader<DaroBannerAdUnit, DaroViewAd>(context, adUnit) {

    override val retryThreshold: Int = 10
}
