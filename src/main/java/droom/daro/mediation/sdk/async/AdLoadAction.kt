/*
 * Loads the view's ad on invoke unless its ad unit is invalid.
 */
package droom.daro.mediation.sdk.async

import droom.daro.view.DaroAdView

class AdLoadAction(private val view: DaroAdView<*, *>) : () -> Unit { override fun invoke() { if (!view.invalidAdUnit) view.loadAd() } }
