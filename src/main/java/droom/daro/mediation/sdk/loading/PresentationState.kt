/*
 * Owns one showing of a light popup: a full-window transparent dialog holding the popup's current
 * view ad, plus lifecycle tracking for its activity. show registers callbacks and attaches the
 * view, and once the dialog is visible it sets an absolute dismiss deadline, posts the timeout
 * task, resumes the ad if focused and starts the refresh loop. popup.presentation marks the live
 * instance; the show listener, dismiss and the resume and pause hooks do nothing for a stale one.
 * dismiss clears it first, so it runs at most once.
 */
package droom.daro.mediation.sdk.loading

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroViewAd
import droom.daro.loader.DaroLightPopupAdImpl
import droom.daro.loader.PopupAdRetryLoop
import droom.daro.loader.PresentationStateDialog
import droom.daro.mediation.sdk.nativeview.LightPopupLayout
import droom.daro.mediation.sdk.resources.AdViewIdsHolder
import droom.daro.mediation.sdk.result.PopupStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PresentationState(
    val popup: DaroLightPopupAdImpl,
    val activity: Activity,
    val autoDismissSeconds: Int?,
    val refreshIntervalSeconds: Int,
    val uiOption: PopupStyle
) : Application.ActivityLifecycleCallbacks {

    val dialog = PresentationStateDialog(this, popup, activity)
    /**
     * Focus is taken from the lifecycle (at least RESUMED) when the activity is a LifecycleOwner,
     * and from window focus otherwise.
     */
    var hasFocus = (activity as? LifecycleOwner)?.lifecycle?.currentState?.run {
        this.isAtLeast(Lifecycle.State.RESUMED)
    } ?: activity.hasWindowFocus()

    /**
     * Stays null until the dialog has been shown; dismiss uses that to skip onDismiss for a popup
     * that never appeared.
     */
    var dismissAtMillis: Long? = null
    val dismissTask = Runnable { dismissAfterTimeout() }
    var timerJob: Job? = null

    private fun dismissAfterTimeout() {
        dismiss(true)
    }

    /**
     * Swaps in a new ad while the dialog is showing. The previous ad is destroyed only after the
     * new one is attached and resumed. If that fails, the previous ad, info and listener are
     * restored, the new ad is destroyed and the old view is reattached. If even that fails, the
     * popup is dismissed, and the original exception is always rethrown.
     */
    fun replaceAd(viewAd: DaroViewAd, adInfo: DaroAdInfo, adListener: DaroAdListener) {
        val previousViewAd = popup.currentViewAd
        val previousAdInfo = popup.currentAdInfo
        val previousAdListener = popup.adListener
        popup.currentViewAd = viewAd
        popup.currentAdInfo = adInfo
        popup.adListener = adListener
        // Rebinding follows the three assignments and is repeated after restoring, so it always
        // runs against the fields that are current.
        popup.bindEvents()
        try {
            attachView()
            popup.currentViewAd.resume()
        } catch (e: Exception) {
            // Restore the previous ad when the new one cannot be attached
            popup.currentViewAd = previousViewAd
            popup.currentAdInfo = previousAdInfo
            popup.adListener = previousAdListener
            popup.bindEvents()
            viewAd.destroy()
            try {
                attachView()
            } catch (e1: Exception) {
                dismiss(true)
            }
            throw e
        }
        previousViewAd.destroy()
    }

    fun show() {
        dialog.ownerActivity = activity
        // Callbacks are registered before the dialog shows so that a pause or resume of this
        // activity during showing is tracked.
        activity.application.registerActivityLifecycleCallbacks(this)

        attachView()
        dialog.setOnShowListener {
            if (popup.presentation !== this) return@setOnShowListener

            // Example: with 10 seconds and an elapsed realtime of 5000 ms, the deadline is 15000.
            // With no auto-dismiss it is Long.MAX_VALUE, which is non-null, so the refresh loop
            // still starts.
            dismissAtMillis = autoDismissSeconds?.let { seconds ->
                SystemClock.elapsedRealtime() + seconds * 1000L
            } ?: Long.MAX_VALUE

            // The posted task enforces the timeout while the activity runs; onActivityResumed
            // checks the same deadline after a pause.
            autoDismissSeconds?.let { seconds ->
                popup.handler.postDelayed(dismissTask, seconds * 1000L)
            }

            if (hasFocus) {
                popup.currentViewAd.resume()
            }

            scheduleAutoDismiss()
            popup.listener?.onShown(popup.currentAdInfo)
        }
        // Closing the dialog by other means ends the presentation too; when dismiss itself closes
        // the dialog, this second call returns early.
        dialog.setOnDismissListener {
            dismiss(true)
        }
        dialog.show()

        // Window settings are applied after show(), when the dialog's window exists: no dimming, a
        // transparent background, no padding and full screen.
        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun dismiss(notifyDismiss: Boolean) {
        if (popup.presentation !== this) return

        popup.presentation = null

        popup.handler.removeCallbacks(dismissTask)
        timerJob?.cancel()

        activity.application.unregisterActivityLifecycleCallbacks(this)

        popup.currentViewAd.pause()
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: IllegalArgumentException) {
        }

        // onDismiss fires only when asked and only if the dialog actually reached its shown state.
        popup.listener?.let { listener ->
            if (notifyDismiss && dismissAtMillis != null) {
                listener.onDismiss(popup.currentAdInfo)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        if (activity !== this.activity || popup.presentation !== this) return

        // If the deadline passed while the activity was paused, the popup is dismissed instead of
        // resumed.
        dismissAtMillis?.let { millis ->
            if (SystemClock.elapsedRealtime() >= millis) {
                dismiss(true)
                return
            }
        }

        hasFocus = true
        popup.currentViewAd.resume()

        scheduleAutoDismiss()
    }

    override fun onActivityPaused(activity: Activity) {
        // The refresh loop is cancelled and the ad paused, but the posted timeout task stays
        // queued.
        if (activity !== this.activity || popup.presentation !== this) return

        hasFocus = false

        timerJob?.cancel()
        popup.currentViewAd.pause()
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // This does not check popup.presentation: destroying the owning activity destroys the
        // whole popup.
        if (activity !== this.activity) return
        popup.destroy()
    }

    /**
     * A view can have only one parent, so the ad view is detached from any earlier container
     * before it becomes the dialog content. If the resource ids are set, the style is applied to a
     * LightPopupLayout stored as the tag of the main view's grandparent, and the close button is
     * wired to dismiss with notification; if not, only a warning is logged.
     */
    fun attachView() {
        val view = popup.currentViewAd.getView()
        (view.parent as? ViewGroup)?.removeView(view)
        dialog.setContentView(view)

        val ids = AdViewIdsHolder.ids
        if (ids == null) {
            Log.w(
                "DARO SDK", "DaroResources not initialized. Please call Daro.init() first."
            )
        }

        ids?.let { ids ->
            val adMainView = view.findViewById<View>(ids.adMainViewId)

            (adMainView?.parent?.parent as? View)
                ?.tag?.let { tag ->
                    (tag as? LightPopupLayout)?.let { layout ->
                        layout.style = uiOption
                        layout.updateLayout()
                    }
                }

            view.findViewById<View>(ids.closeButtonId)
                ?.setOnClickListener { dismiss(true) }
        }
    }

    /**
     * Cancels any earlier loop and starts a new one only when the dialog has been shown, the
     * activity is focused and the refresh interval is nonzero. The loop runs on the main
     * dispatcher and gets the dismiss deadline.
     */
    fun scheduleAutoDismiss() {
        timerJob?.cancel()
        val millis = dismissAtMillis ?: return
        if (!hasFocus || refreshIntervalSeconds == 0) return
        timerJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            PopupAdRetryLoop(this@PresentationState, millis, popup).run(this)
        }
    }
}
