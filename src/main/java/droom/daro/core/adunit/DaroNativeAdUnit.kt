/*
 * Native ad unit, a view unit with a fixed NATIVE format.
 */
package droom.daro.core.adunit

data class DaroNativeAdUnit(override val key: String) : DaroViewAdUnit {
    override val format: DaroAdUnit.Format = DaroAdUnit.Format.NATIVE
}
