/*
 * Adapts a light popup ad unit to the loader framework by passing each loading step to an inner
 * native ad loader built for the same key. Routing, request reset, attempt preparation and the
 * one-shot load all go to nativeLoader, and its results come back through a NativeLoaderListener
 * bound to this loader. awaitAd wraps load() in a cancellable coroutine: it swaps this loader's
 * listener for an AwaitAdListener bound to the continuation, and destroys both loaders if the
 * coroutine is cancelled.
 */
package droom.daro.mediation.sdk.loading

import android.content.Context
import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroViewAd
import droom.daro.loader.AwaitAdListener
import droom.daro.loader.DaroAdLoader
import droom.daro.loader.DaroNativeAdLoader
import droom.daro.loader.NativeLoaderListener
import kotlinx.coroutines.suspendCancellableCoroutine

class LightPopupNativeAdLoader(
    val context: Context,
    adUnit: DaroLightPopupAdUnit,
    val binder: DaroNativeAdBinder,
    reloadable: Boolean
) : DaroAdLoader<DaroLightPopupAdUnit, DaroViewAd, DaroAdLoadListener<in DaroViewAd>>(context, adUnit, reloadable) {

    override val canLoadAd = true
    override val retryThreshold = 0

    /**
     * The inner loader reuses only the popup unit's key, sends no event logs of its own and takes
     * its ad choices placement from the binder.
     */
    val nativeLoader = DaroNativeAdLoader(
        context = context,
        adUnit = DaroNativeAdUnit(key = adUnit.key),
        sendEventLog = false,
        adChoicePlacement = binder.adChoicePlacement
    ).apply {
        requestedFormat = adUnit.format
        adLoadListener = NativeLoaderListener(this@LightPopupNativeAdLoader)
    }

    override val routedMediation: DaroMediationType?
        get() = nativeLoader.routedMediation

    override fun resetRequest() {
        nativeLoader.resetRequest()
    }

    override fun routeMediation() {
        nativeLoader.routeMediation()
    }

    override suspend fun prepareAttempt() {
        nativeLoader.prepareAttempt()
    }

    override suspend fun loadAdOnceInternal() {
        nativeLoader.loadPrepared()
    }

    /**
     * The listener and the cancellation handler are both set before load() starts, so a result or
     * a cancellation during loading reaches them.
     */
    internal suspend fun awaitAd(): Pair<DaroViewAd, DaroAdInfo>? = suspendCancellableCoroutine { cont ->
        adLoadListener = AwaitAdListener(cont)
        cont.invokeOnCancellation(LoaderCancelHandler(this))
        load()
    }
}
