/*
 * App-open ad unit; equality compares only key, as format is a body property.
 */
package droom.daro.core.adunit

data class DaroAppOpenAdUnit(override val key: String) : DaroDefaultAdUnit {
    override val format = DaroAdUnit.Format.APP_OPEN
}
