/*
 * A DisplayConfig for a popup style with optional auto-close seconds.
 */
package droom.daro.mediation.sdk.result

data class LightPopupConfig(val uiOption: PopupStyle, val autoCloseSeconds: Int?) : DisplayConfig
