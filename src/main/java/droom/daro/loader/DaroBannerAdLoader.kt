/*
 * Loads banner view ads through the default routed loader, retrying a failed load up to 10 times,
 * so 11 attempts in all.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroViewAd

class DaroBannerAdLoader(
    context: Context,
    adUnit: DaroBannerAdUnit,
) : DaroDefaultAdLoader<DaroBannerAdUnit, DaroViewAd, DaroAdLoadListener<in DaroViewAd>>(context, adUnit) {
    override val retryThreshold: Int = 10
}
