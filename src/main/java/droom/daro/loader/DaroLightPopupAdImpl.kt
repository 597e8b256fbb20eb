/*
 * Wraps a loaded view ad as a light popup ad, tracking which view ad and listener are current, the
 * active presentation and whether it was destroyed. Construction binds the view ad's events
 * through BindEventsListener, which forwards clicks and impressions only while the bound ad is
 * still current, presented and not destroyed. show and destroy hand their work to popup action
 * objects. These run directly on the main looper and are otherwise posted through the handler.
 */
package droom.daro.loader

import android.app.Activity
import android.os.Handler
import android.os.Looper

import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroLightPopupAdListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.sdk.loading.PresentationState
import droom.daro.mediation.sdk.loading.MainHandlerProvider
import droom.daro.mediation.sdk.loading.PopupDestroyAction
import droom.daro.mediation.sdk.loading.PopupShowAction
import droom.daro.mediation.sdk.crypto.RetryOptions
import droom.daro.mediation.sdk.result.PopupStyle

/**
 * Holds a loaded Light Popup ad and forwards its click and impression events to the listener.
 */
public data class DaroLightPopupAdImpl internal constructor(
    val viewAd: DaroViewAd,
    val adUnit: DaroLightPopupAdUnit,
    val adInfo: DaroAdInfo,
    val adListenerForEventLog: DaroAdListener
) : DaroLightPopupAd() {

    internal var currentViewAd = viewAd
    internal var currentAdInfo: DaroAdInfo = adInfo
    internal var adListener: DaroAdListener = adListenerForEventLog
    internal var listener: DaroLightPopupAdListener? = null
    internal var presentation: PresentationState? = null
    internal var destroyed = false
    internal val handler: Handler by lazy(MainHandlerProvider)
    internal var uiOptionOverride: PopupStyle? = null

    // Timing override is not supported: always null, assigned values are ignored.
    internal var timingOverride: RetryOptions?
        get() = null
        set(value) {}

    init {
        bindEvents()
    }

    /**
     * Captures the current view ad and listener, copies the view ad's ilrd, stamps it with this ad
     * unit and installs the forwarding listener. Once currentViewAd is replaced, the identity
     * check in BindEventsListener drops events from the old ad.
     */
    internal fun bindEvents() {
        val boundViewAd = currentViewAd
        val boundAdListener = adListener
        ilrd = boundViewAd.ilrd
        ilrd?.adUnit = adUnit
        currentViewAd.setListener(BindEventsListener(this, boundViewAd, boundAdListener))
    }

    private fun runOnMainThread(function: () -> Unit) {
        // Runs inline on the main looper; otherwise posts to handler, so the action runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) function() else handler.post { function() }
    }

    override fun setListener(listener: DaroLightPopupAdListener) {
        this.listener = listener
    }

    override fun show(activity: Activity) {
        runOnMainThread(PopupShowAction(this, activity))
    }

    override fun destroy() {
        runOnMainThread(PopupDestroyAction(this))
    }
}
