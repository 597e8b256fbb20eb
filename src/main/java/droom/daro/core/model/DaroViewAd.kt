/*
 * Base for ads rendered as a View; subclasses must supply the view, while resume and pause default
 * to doing nothing.
 */
package droom.daro.core.model

import android.view.View
import droom.daro.core.listener.DaroAdListener

/**
 * Abstract base class for all ads that display a view.
 */
abstract class DaroViewAd : DaroAd<DaroAdListener>() {
    abstract fun getView(): View

    // Called to resume the ad.
    open fun resume() {
        // Optional implementation
    }

    // Called to pause the ad.
    open fun pause() {
        // Optional implementation
    }
}
