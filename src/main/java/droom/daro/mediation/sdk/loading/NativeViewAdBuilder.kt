/*
 * Turns a loaded native ad into a view ad by binding it with the stored context and the view
 * loader's ad binder.
 */
package droom.daro.mediation.sdk.loading

import android.content.Context
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroViewAd
import droom.daro.loader.DaroNativeAdViewLoader

internal class NativeViewAdBuilder(
    private val context: Context,
    private val loader: DaroNativeAdViewLoader
) : (DaroNativeAd) -> DaroViewAd {
    /**
     * The binder is read from the loader on every call, so a binder changed after construction is
     * used.
     */
    override fun invoke(nativeAd: DaroNativeAd): DaroViewAd = nativeAd.buildViewAdWithBinder(
        context = context,
        adBinder = loader.adBinder
    )
}
