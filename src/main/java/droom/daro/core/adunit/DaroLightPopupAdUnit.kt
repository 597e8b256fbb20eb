/*
 * Light-popup ad unit implementing DaroAdUnit directly; options take part in equality and default
 * to a fresh DaroLightPopupAdOptions.
 */
package droom.daro.core.adunit

import droom.daro.core.model.DaroLightPopupAdOptions

data class DaroLightPopupAdUnit(override val key: String, val options: DaroLightPopupAdOptions = DaroLightPopupAdOptions()) : DaroAdUnit {
    override val format = DaroAdUnit.Format.LIGHT_POPUP
}
