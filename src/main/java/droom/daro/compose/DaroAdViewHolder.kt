/*
 * Holds at most one ad view and the ad unit it was made for. Callers can check whether the current
 * view matches a unit, replace it inside a FrameLayout, or destroy it.
 */
package droom.daro.compose

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import droom.daro.core.adunit.DaroViewAdUnit
import droom.daro.view.DaroAdView

/**
 * Factory-local ownership for a lazily-created [DaroAdView]; [rebind] swaps the held view
 * for a new one.
 */
internal class DaroAdViewHolder<U : DaroViewAdUnit, V : DaroAdView<*, *>> {
    private var adUnit: DaroViewAdUnit? = null
    private var view: DaroAdView<*, *>? = null

    /**
     * The cast is unchecked because view is stored with star types. It holds only because rebind
     * stores the V that create returned.
     */
    @Suppress("UNCHECKED_CAST")
    val adView: V? get() = view as V?

    fun isBoundTo(adUnit: U): Boolean = view != null && this.adUnit == adUnit

    /**
     * The old view is destroyed and the container emptied before the new view is created, so the
     * container never holds two ad views.
     */
    fun rebind(container: FrameLayout, adUnit: U, create: (Context) -> V): V {
        view?.destroy()
        container.removeAllViews()
        val adView = create(container.context)
        container.addView(
            adView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        )
        this.adUnit = adUnit
        this.view = adView
        return adView
    }

    /**
     * Clearing adUnit as well as view makes isBoundTo return false until the next rebind.
     */
    fun release() {
        view?.destroy()
        view = null
        adUnit = null
    }
}
