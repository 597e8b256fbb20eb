package droom.daro.core.data.network.model

import androidx.annotation.Keep
import droom.daro.mediation.sdk.result.DisplayConfig
import droom.daro.mediation.sdk.result.LightPopupConfig
import droom.daro.mediation.sdk.result.PopupStyle
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DisplayConfigDto(
    val lightPopupUiOption: String? = null,
    val lightPopupAutoCloseSeconds: Int? = null,
) {

    /**
     * Both fields may be absent, so a null auto-close value reaches the config as null.
     */
    fun toDomain(adUnitType: String?): DisplayConfig? {
        // The match is exact and case-sensitive, so a null or differently cased type returns null.
        return if (adUnitType == "light_popup") {
            // Unrecognised or missing options fall back to the engagement style
            val popupStyle = when (lightPopupUiOption) {
                LIGHT_POPUP_UI_OPTION_STANDARD -> PopupStyle.STANDARD
                LIGHT_POPUP_UI_OPTION_EXPERIENCE -> PopupStyle.EXPERIENCE
                else -> PopupStyle.ENGAGEMENT
            }

            LightPopupConfig(
                uiOption = popupStyle,
                autoCloseSeconds = lightPopupAutoCloseSeconds
            )
        } else {
            null
        }
    }

    companion object {
        private const val LIGHT_POPUP_UI_OPTION_EXPERIENCE = "experience"
        private const val LIGHT_POPUP_UI_OPTION_STANDARD = "standard"
    }
}
