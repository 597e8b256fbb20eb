/*
 * Loads app-open ads through the default routed loader; with retryThreshold 0, the first failed
 * attempt is reported to the listener without any retry.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.model.DaroAppOpenAd

class DaroAppOpenAdLoader(
    context: Context,
    adUnit: DaroAppOpenAdUnit,
) : DaroDefaultAdLoader<DaroAppOpenAdUnit, DaroAppOpenAd, DaroAppOpenAdLoaderListener>(context, adUnit) {
    override val retryThreshold: Int
        get() = 0
}
