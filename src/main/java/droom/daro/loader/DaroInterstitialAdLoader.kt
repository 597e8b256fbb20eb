/*
 * Specializes the default loader for interstitial ad units and their listener type.
 */
package droom.daro.loader

import android.content.Context

import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.model.DaroInterstitialAd

public class DaroInterstitialAdLoader(
    context: Context,
    adUnit: DaroInterstitialAdUnit,
) : DaroDefaultAdLoader<DaroInterstitialAdUnit, DaroInterstitialAd, DaroInterstitialAdLoaderListener>(context, adUnit) {

    /**
     * Zero, unlike the native loader's ten.
     */
    override val retryThreshold: Int
        get() = 0
}
