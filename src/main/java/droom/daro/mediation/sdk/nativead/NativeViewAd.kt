/*
 * Exposes a rendered MaxNativeAdView as a DaroViewAd, and delegates destroy and listener
 * assignment to the paired MaxNativeAdWrapper.
 */
package droom.daro.mediation.sdk.nativead

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAdView
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroViewAd

data class NativeViewAd(
    private val view: MaxNativeAdView,
    private val nativeAd: MaxNativeAdWrapper
) : DaroViewAd() {

    override fun getView(): View = view

    /**
     * Destroys only the wrapper; the view itself is left as it is.
     */
    override fun destroy() {
        nativeAd.destroy()
    }

    /**
     * Replaces the wrapper's listener, so later events go to this listener.
     */
    override fun setListener(listener: DaroAdListener) {
        nativeAd.listener = listener
    }

    override fun toString(): String = "DaroMNativeViewAd(view=$view, nativeAd=$nativeAd)"
}
