/*
 * Load-result callbacks. The listener is contravariant in the ad type, so a listener written for a
 * broader DaroAd can be passed where a narrower ad is loaded. Every method has an empty default.
 */
package droom.daro.core.listener

import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroError
import droom.daro.core.model.NativeAdAssetType

interface DaroAdLoadListener<in Ad> where Ad : DaroAd<*> {
    fun onNativeAdAssetLoaded(assetTypes: Set<NativeAdAssetType>) {}
    fun onAdLoadSuccess(ad: Ad, adInfo: DaroAdInfo) {}

    @Deprecated(
        message = "Use onAdLoadFail(error: DaroError) instead. " +
            "This legacy callback keeps firing unchanged for backward compatibility " +
            "and will be removed in 2.0.",
        level = DeprecationLevel.WARNING,
    )
    /**
     * This sits beside the DaroError overload, and an implementer may override either one or both.
     */
    fun onAdLoadFail(err: DaroAdLoadError) {}

    /**
     * Load-failure callback carrying a structured [DaroError].
     */
    fun onAdLoadFail(error: DaroError) {}
}
