/*
 * Dialog for one light popup presentation that records first window focus and replays resume
 * handling for activities without a lifecycle.
 */
package droom.daro.loader

import android.app.Activity
import android.app.Dialog

import androidx.lifecycle.LifecycleOwner

import droom.daro.mediation.sdk.loading.PresentationState

internal class PresentationStateDialog(
    private val presentation: PresentationState,
    private val owner: DaroLightPopupAdImpl,
    activity: Activity
) : Dialog(activity) {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Ignored on focus loss, for LifecycleOwner activities, after focus was already recorded,
        // or once the owner shows a different presentation.
        if (
            !hasFocus ||
            presentation.activity is LifecycleOwner ||
            presentation.hasFocus ||
            owner.presentation !== presentation
        ) {
            return
        }

        presentation.hasFocus = true
        if (presentation.dismissAtMillis != null) {
            presentation.onActivityResumed(presentation.activity)
        }
    }
}
