/*
 * Makes native ads come out as view ads. Routing, attempt preparation, loading and request reset
 * are all forwarded to the inner native loader. That loader's success callback builds a view ad
 * and hands it to this loader's own success path. The delivery-destroyed check runs both before
 * and after building, so an ad that completes after teardown is destroyed instead of delivered.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.sdk.loading.NativeViewAdBuilder

internal class DaroNativeAdViewLoader(
    context: Context,
    adUnit: DaroNativeAdUnit,
    val adBinder: DaroNativeAdBinder,
    sendEventLog: Boolean
) : DaroAdLoader<DaroNativeAdUnit, DaroViewAd, DaroAdLoadListener<in DaroViewAd>>(context, adUnit, false, false) {

    override val canLoadAd: Boolean
        get() = true
    internal override val routedMediation: DaroMediationType?
        get() {
            return internalNativeAdLoader.routedMediation
        }
    /**
     * A threshold of zero is returned here, whereas the rewarded loader returns five.
     */
    override val retryThreshold: Int
        get() = 0
    internal override val shouldRefreshWhenImpressionFailed: Boolean
        get() = internalNativeAdLoader.shouldRefreshWhenImpressionFailed

    internal override suspend fun prepareAttempt() {
        internalNativeAdLoader.prepareAttempt()
    }

    override suspend fun loadAdOnceInternal() {
        internalNativeAdLoader.loadPrepared()
    }

    internal override fun routeMediation() {
        internalNativeAdLoader.routeMediation()
    }

    internal override fun resetRequest() {
        internalNativeAdLoader.resetRequest()
    }

    /**
     * Declared as a var, so code within the module can replace how a native ad becomes a view ad;
     * by default it is built from the context and this loader.
     */
    internal var buildViewAd: (DaroNativeAd) -> DaroViewAd = NativeViewAdBuilder(context, this)
    /**
     * The inner loader is created with the binder's ad-choice placement, and its listener routes
     * every result back through this loader.
     */
    internal val internalNativeAdLoader = DaroNativeAdLoader(context, adUnit, sendEventLog, adBinder.adChoicePlacement).apply {
        setListener(object : DaroAdLoadListener<DaroNativeAd> {
            override fun onAdLoadSuccess(ad: DaroNativeAd, adInfo: DaroAdInfo) {
                // Checked first, so no view is built for a loader that is already destroyed.
                if (this@DaroNativeAdViewLoader.isDeliveryDestroyed()) {
                    ad.destroy()
                    return
                }
                val viewAd = this@DaroNativeAdViewLoader.buildViewAd(ad)
                // The asset types are reported before the second check, so the listener learns
                // them even if delivery is then dropped.
                this@DaroNativeAdViewLoader.adLoadListener?.onNativeAdAssetLoaded(ad.getAssetTypes().toMutableSet())
                if (this@DaroNativeAdViewLoader.isDeliveryDestroyed()) {
                    viewAd.destroy()
                    return
                }
                this@DaroNativeAdViewLoader.onAdLoadSuccess(viewAd, adInfo)
            }

            override fun onAdLoadFail(err: DaroAdLoadError) {
                this@DaroNativeAdViewLoader.onAdLoadFail(err)
            }
        })
    }
}
