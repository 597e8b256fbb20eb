/*
 * Once the popup is attached to a window, hides the title, advertiser, body and CTA when their
 * text is null or blank, and hides the profile row unless the icon, title or advertiser is
 * visible. Insets and layout are then refreshed; detaching does nothing.
 */
package droom.daro.mediation.sdk.nativeview

import android.view.View
import androidx.core.view.ViewCompat

internal class NativeAdAttachListener(
    private val owner: LightPopupLayout,
): View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        owner.title.visibility = if (owner.title.text.isNullOrBlank()) View.GONE else View.VISIBLE
        owner.advertiser.visibility = if (owner.advertiser.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // The profile row is shown when any of its parts is visible
        owner.profile.visibility =
            if (owner.icon.visibility == View.VISIBLE || owner.title.visibility == View.VISIBLE || owner.advertiser.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        owner.body.visibility = if (owner.body.text.isNullOrBlank()) View.GONE else View.VISIBLE
        owner.cta.visibility = if (owner.cta.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // Runs after every visibility change, so the insets pass and updateLayout see the final
        // set of shown parts.
        ViewCompat.requestApplyInsets(owner.rootView)
        owner.updateLayout()
    }

    override fun onViewDetachedFromWindow(view: View) { }
}
