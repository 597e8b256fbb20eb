/*
 * Preloads native ads for one native unit through the generic view-ad preloader, setting its retry
 * threshold to 10.
 */
package droom.daro.view

import android.content.Context
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.DaroNativeAd

class DaroNativeViewAdPreLoader(
    context: Context,
    adUnit: DaroNativeAdUnit
) : DaroViewAdPreLoader<DaroNativeAdUnit, DaroNativeAd>(context, adUnit) {

    override val retryThreshold: Int = 10
}
