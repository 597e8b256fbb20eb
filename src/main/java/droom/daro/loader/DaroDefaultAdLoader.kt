/*
 * Adds per-request mediation routing to the retrying loader. routeMediation checks the cached
 * router entry against the requested format and resolves ad unit info once per request.
 * prepareAttempt fetches a route unless one exists or validation already failed.
 * loadAdOnceInternal then builds an adapter's single loader from that route and starts it with
 * this loader as listener. Validation and build errors go through onAdLoadFail, and resetRequest
 * clears the per-request fields so the next load() routes again.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.DaroCoreSDK
import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroErrorCode
import droom.daro.core.model.DaroMediationType
import droom.daro.mediation.sdk.crypto.AdUnitTypeValidator
import droom.daro.mediation.sdk.init2.LifecycleStateCollector
import droom.daro.mediation.sdk.init2.LifecycleStateFlow
import droom.daro.mediation.sdk.loading.FetchRoutingCoroutine
import droom.daro.mediation.sdk.result.ErrorFactory
import droom.daro.mediation.sdk.result.MediationAdLoadError
import droom.daro.mediation.sdk.result.AdUnitInfo
import droom.daro.mediation.sdk.routing.MediationRoute
import droom.daro.mediation.sdk.loader.SingleAdLoader
import kotlinx.coroutines.flow.take

abstract class DaroDefaultAdLoader<T : DaroDefaultAdUnit, Ad : DaroAd<*>, LISTENER : DaroAdLoadListener<in Ad>>(
    private val context: Context,
    internal val defaultAdUnit: T,
    sendEventLog: Boolean = true,
) : DaroAdLoader<T, Ad, LISTENER>(context, defaultAdUnit, sendEventLog) {

    /**
     * Starts as the ad unit's own format and is checked against the cached entry's type in
     * routeMediation.
     */
    internal var requestedFormat: DaroAdUnit.Format = defaultAdUnit.format
    /**
     * Keeps routeMediation to once per request, even though every retry calls it.
     */
    private var routed: Boolean = false
    /**
     * True when the key is valid yet no ad unit info was resolved for it.
     */
    internal var canRefreshWhenFailed: Boolean = false
    internal var adUnitInfo: AdUnitInfo? = null
    /**
     * Set when the cached type does not match requestedFormat; loadAdOnceInternal then reports it
     * instead of loading.
     */
    internal var pendingLoadError: MediationAdLoadError? = null
    internal var internalSingleAdLoader: SingleAdLoader? = null
    /**
     * Volatile, so a value written on one thread is seen by reads on another.
     */
    @Volatile
    private var routedMediationField: DaroMediationType? = null
    @Volatile
    internal var requestRoute: MediationRoute? = null

    /**
     * On a fresh loader both are null until loadAdOnceInternal builds a loader, so a failure
     * before that is not retried. resetRequest clears adUnitInfo but leaves internalSingleAdLoader
     * in place.
     */
    override val canLoadAd: Boolean
        get() = internalSingleAdLoader != null && adUnitInfo != null

    override val routedMediation: DaroMediationType?
        get() = routedMediationField

    override fun resetRequest() {
        routed = false
        canRefreshWhenFailed = false
        adUnitInfo = null
        pendingLoadError = null
        requestRoute = null
        routedMediationField = null
    }

    override fun routeMediation() {
        if (routed) return
        routed = true

        val router = DaroCoreSDK.router
        val cachedInfo = router.getCacheEntry(defaultAdUnit.key)
        val type = cachedInfo?.type

        // A mismatch stops routing here and leaves adUnitInfo null, so canLoadAd stays false and
        // the reported failure is final.
        pendingLoadError = AdUnitTypeValidator.validate(requestedFormat, type)
        if (pendingLoadError != null) {
            return
        }

        adUnitInfo = router.resolveWithEntry(defaultAdUnit.key, cachedInfo)
        canRefreshWhenFailed = (adUnitInfo == null) && (router.isKeyValid(defaultAdUnit.key, cachedInfo))
    }

    internal fun requestRoute(): MediationRoute? = requestRoute

    internal fun markRouted(mediation: DaroMediationType) {
        routedMediationField = mediation
    }

    // Refresh only when the routed mediation's adapter supports it.
    override val shouldRefreshWhenImpressionFailed: Boolean
        get() = routedMediation?.let {
            DaroCoreSDK.getAdapter(it).shouldRefreshWhenImpressionFailed
        } == true

    /**
     * Returns null when there is no route, when the adapter throws, or when the adapter builds
     * nothing. routedMediation is set only for a built loader, so events from a failed build carry
     * no mediation.
     */
    internal open fun buildInternalSingleLoader(context: Context, adUnit: T): SingleAdLoader? {
        val route = requestRoute() ?: return null
        val loader = try {
            DaroCoreSDK.getAdapter(route.mediation).buildInternalSingleLoader(
                context,
                adUnit,
                route.mediationAdUnitId,
                route.adUnitSeqId,
            )
        } catch (e: Exception) {
            null
        }
        if (loader != null) {
            markRouted(route.mediation)
        }
        return loader
    }

    override suspend fun prepareAttempt() {
        // Retries reuse the route already fetched for the request, and a pending format error
        // needs no route at all.
        if (pendingLoadError != null || requestRoute != null) {
            return
        }
        val fetchRouting = FetchRoutingCoroutine(this)
        val initializedState = DaroCoreSDK.initCompleted
        // Fetch the route right away once the SDK is initialized, otherwise wait for it.
        if (initializedState.value) {
            fetchRouting.invoke()
        } else {
            LifecycleStateFlow(initializedState).take(1).collect(LifecycleStateCollector(fetchRouting))
        }
    }

    final override suspend fun loadAdOnceInternal() {
        val initialError = pendingLoadError
        if (initialError != null) {
            // The pending error is marked shown and reported in place of a load; because
            // adUnitInfo is null, no retry follows.
            initialError.shown = true
            onAdLoadFail(initialError)
            return
        }

        val builtLoader = buildInternalSingleLoader(context, defaultAdUnit)

        // A missing loader fails with code -1 and INITIALIZATION_FAILED.
        if (builtLoader == null) {
            onAdLoadFail(
                MediationAdLoadError(
                    -1,
                    "Ad loader initialization failed",
                    null,
                    0,
                    ErrorFactory.createError(DaroErrorCode.INITIALIZATION_FAILED, "Ad loader initialization failed"),
                )
            )
            return
        }

        // Stored before load starts, so canLoadAd already holds when the single loader reports
        // back.
        this.internalSingleAdLoader = builtLoader
        builtLoader.load(this, adEventListenerForEventLog)
    }
}

/**
 * Hands a loaded ad to [this] loader when the caller, a mediation's single loader, holds the loader
 * without its ad type: it casts the loader to a listener of any ad and passes the ad on.
 */
@Suppress("UNCHECKED_CAST")
internal fun DaroDefaultAdLoader<*, *, *>.onAdLoadSuccess(ad: DaroAd<*>, adInfo: DaroAdInfo) =
    (this as DaroAdLoadListener<DaroAd<*>>).onAdLoadSuccess(ad, adInfo)
