/*
 * Base for native ads: an implementation turns itself into a renderable DaroViewAd using a
 * caller's binder, and may declare which asset types it fills.
 */
package droom.daro.core.model

import android.content.Context
import droom.daro.core.listener.DaroAdListener

/**
 * Abstract base class for all native ad implementations.
 * Implementations must return a [DaroViewAd] for actual rendering.
 */
abstract class DaroNativeAd : DaroAd<DaroAdListener>() {
    abstract fun buildViewAdWithBinder(context: Context, adBinder: DaroNativeAdBinder): DaroViewAd

    /**
     * Declares the native assets supplied by this SDK.
     *
     * The default implementation returns an empty set.
     */
    open fun getAssetTypes(): Set<NativeAdAssetType> = emptySet()
}
