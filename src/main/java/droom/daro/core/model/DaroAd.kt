/*
 * Base for the ad types, tied to each type's listener. A paid-event listener can be set before or
 * after the revenue tracker is attached. It is stored, then forwarded in either order, so neither
 * call order loses it.
 */
package droom.daro.core.model

import androidx.annotation.Keep
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroPaidEventListener
import droom.daro.mediation.sdk.revenue2.AdRevenueTracker

abstract class DaroAd<LISTENER : DaroAdListener> {
    @Volatile private var pendingPaidEventListener: DaroPaidEventListener? = null

    abstract fun destroy()
    abstract fun setListener(listener: LISTENER)

    @Volatile internal var ilrd: AdRevenueTracker? = null
        set(value) {
            field = value
            // Forward a listener that was stored before the tracker arrived; a null tracker skips
            // this.
            pendingPaidEventListener?.let { listener ->
                value?.paidEventListener = listener
            }
        }

    /**
     * Stores [listener] and hands it to the revenue tracker, now or once one is attached.
     */
    @Keep
    fun setPaidEventListener(listener: DaroPaidEventListener) {
        pendingPaidEventListener = listener
        ilrd?.paidEventListener = listener
    }
}
