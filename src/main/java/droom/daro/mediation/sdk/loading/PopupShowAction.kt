/*
 * Shows a loaded light popup over an activity, and does nothing if a presentation already exists.
 * When the popup or activity is already gone, it reports onFailedToShow. Otherwise it turns the ad
 * unit's routed config into auto-dismiss, refresh interval and style settings, builds a
 * PresentationState, records it on the popup and shows it. If showing throws, the presentation is
 * dismissed without a dismiss notification and the exception message is reported as a display
 * failure.
 */
package droom.daro.mediation.sdk.loading

import android.app.Activity
import droom.daro.DaroCoreSDK
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.loader.DaroLightPopupAdImpl
import droom.daro.mediation.sdk.result.AdUnitInfo
import droom.daro.mediation.sdk.result.LightPopupConfig
import droom.daro.mediation.sdk.result.PopupStyle

class PopupShowAction(
    private val impl: DaroLightPopupAdImpl,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        if (impl.presentation == null) {
            if (impl.destroyed || activity.isFinishing || activity.isDestroyed) {
                impl.listener?.onFailedToShow(
                    impl.currentAdInfo,
                    DaroAdDisplayFailError("Popup or Activity is destroyed")
                )
                return
            }
            val config = DaroCoreSDK.router.resolve(impl.adUnit.key)
            val timing = config?.displayConfig as? LightPopupConfig
            val autoDismiss = autoDismissSeconds(timing)
            val refreshIntervalSeconds = popupRefreshIntervalSeconds(config)
            val uiOption = uiOptionOverride(impl, config)

            val presentation = PresentationState(
                popup = impl,
                activity = activity,
                autoDismissSeconds = autoDismiss,
                refreshIntervalSeconds = refreshIntervalSeconds,
                uiOption = uiOption
            )
            // This must come before show(): the dialog's show listener and dismiss both return
            // early unless popup.presentation is this instance.
            impl.presentation = presentation
            try {
                presentation.show()
            } catch (e: Exception) {
                presentation.dismiss(false)
                impl.listener?.onFailedToShow(
                    impl.currentAdInfo,
                    DaroAdDisplayFailError(e.message.orEmpty())
                )
            }
        }
    }

    // A configured value of 0 disables auto dismissal
    private fun autoDismissSeconds(
        timing: LightPopupConfig?
    ): Int? {
        val seconds = timing?.autoCloseSeconds
        // With no config the result is 10 seconds, a configured 0 gives null, and a configured 30
        // stays 30.
        return if (seconds == 0) null else seconds ?: 10
    }

    /**
     * Falls back to 5 seconds when no config resolves or it has no interval.
     */
    private fun popupRefreshIntervalSeconds(
        config: AdUnitInfo?
    ): Int = config?.refreshInterval ?: 5

    /**
     * The popup's own override wins, then the configured uiOption, then ENGAGEMENT.
     */
    private fun uiOptionOverride(
        impl: DaroLightPopupAdImpl,
        config: AdUnitInfo?
    ): PopupStyle = impl.uiOptionOverride
        ?: (config?.displayConfig as? LightPopupConfig)?.uiOption
        ?: PopupStyle.ENGAGEMENT
}
