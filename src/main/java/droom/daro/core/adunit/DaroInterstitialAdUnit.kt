/*
 * Interstitial ad unit; units with equal keys are equal.
 */
package droom.daro.core.adunit

data class DaroInterstitialAdUnit(override val key: String) : DaroDefaultAdUnit {
    override val format = DaroAdUnit.Format.INTERSTITIAL
}
