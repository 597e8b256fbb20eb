/*
 * Destroys a popup at most once: it sets the destroyed flag, dismisses any live presentation with
 * notification, then destroys the current view ad.
 */
package droom.daro.mediation.sdk.loading

import droom.daro.loader.DaroLightPopupAdImpl

class PopupDestroyAction(
    private val impl: DaroLightPopupAdImpl
) : () -> Unit {
    override fun invoke() {
        if (impl.destroyed) return
        impl.destroyed = true
        impl.presentation?.dismiss(true)
        impl.currentViewAd.destroy()
    }
}
