/*
 * Picks the mediation a loader will request: it reuses or fetches the ad unit info, chooses a
 * policy, keeps mediations with adapters and draws among several by weight. The result lands in
 * requestRoute and routedMediation; a routing SdkException sets pendingLoadError instead and
 * leaves them untouched.
 */
package droom.daro.mediation.sdk.loading

import droom.daro.DaroCoreSDK
import droom.daro.core.model.DaroErrorCode
import droom.daro.core.routing.MediationReadiness
import droom.daro.core.routing.RoutingPolicy
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.sdk.crypto.SdkException
import droom.daro.mediation.sdk.result.AdUnitInfo
import droom.daro.mediation.sdk.result.MediationAdLoadError
import droom.daro.mediation.sdk.result.ErrorFactory
import droom.daro.mediation.sdk.routing.MediationRoute
import droom.daro.mediation.sdk.routing.withSingleMediationFallback

/** Runs [fetchRouting] for [loader] when invoked. */
internal class FetchRoutingCoroutine(private val loader: DaroDefaultAdLoader<*, *, *>) : suspend () -> Unit {
    override suspend fun invoke() = fetchRouting(loader)
}

internal suspend fun fetchRouting(loader: DaroDefaultAdLoader<*, *, *>) {
    // The remote route call happens only when no ad unit info is cached; once stored below, later calls
    // reuse it.
    val remote = try {
        loader.adUnitInfo ?: DaroCoreSDK.router.resolveAfterInit(
            key = loader.defaultAdUnit.key,
            forceRefresh = loader.canRefreshWhenFailed
        )
    } catch (e: SdkException) {
        val message = e.message ?: ""
        loader.pendingLoadError = MediationAdLoadError(
            code = -1,
            message = message,
            networkName = null,
            latency = 0,
            daroError = ErrorFactory.createError(
                code = DaroErrorCode.INVALID_AD_UNIT_IDENTIFIER,
                message = message
            )
        )
        return
    }
    loader.adUnitInfo = remote

    // With two or more ids, a current policy from the source wins; otherwise the remote policy
    // collapses to one full-weight mediation if exactly one is ready.
    val currentRoutingPolicy =
        if (remote.mediationAdUnitIds.size >= 2) {
            DaroCoreSDK.routingPolicySource.currentPolicy()
                ?: remote.routingPolicy.withSingleMediationFallback(MediationReadiness.readyMediations())
        } else {
            remote.routingPolicy
        }
    val current = AdUnitInfo(
        mediationAdUnitIds = remote.mediationAdUnitIds,
        routingPolicy = currentRoutingPolicy,
        refreshInterval = remote.refreshInterval,
        adUnitSeqId = remote.adUnitSeqId,
        type = remote.type,
        displayConfig = remote.displayConfig,
    )
    // Mediations without a registered adapter cannot load and are dropped here.
    val canBeLoadedMediationsId = current
        .mediationAdUnitIds
        .filterKeys { DaroCoreSDK.adapters.keys.contains(it) }
    // None left gives a null route; exactly one is used directly, ignoring weights.
    val mediationInfo = when {
        canBeLoadedMediationsId.isEmpty() -> null

        canBeLoadedMediationsId.size == 1 ->
            canBeLoadedMediationsId.entries.first().let { (mediation, id) ->
                MediationRoute(mediation, id, current.adUnitSeqId)
            }

        else -> {
            val policy = current
                .routingPolicy
                .weights
                .filter { it.key in canBeLoadedMediationsId.keys }
                .let { RoutingPolicy(it) }
            // Zero, negative, NaN and infinite weights are discarded so the draw below stays in
            // range.
            val validWeights = policy
                .weights
                .filterValues { it.isFinite() && it > 0 }
            val totalWeight = validWeights.values.sum()

            // Weighted random pick; the default mediation is used when no usable weight remains
            var selectedMediation = RoutingPolicy.DEFAULT_MEDIATION
            // Example: A=3, B=1, total 4; rand 2.5 minus 3 is negative, so A; rand 3.2 leaves 0.2,
            // then B goes negative, so B. A wins three times in four.
            if (validWeights.isNotEmpty() && totalWeight.isFinite() && totalWeight > 0) {
                var rand = DaroCoreSDK.randomHolder.random
                    .nextDouble(totalWeight)

                for ((mediationName, weight) in validWeights) {
                    selectedMediation = mediationName

                    rand -= weight
                    if (rand < 0) {
                        break
                    }
                }
            }

            // If the pick is not loadable, such as the default with no valid weights, the first
            // loadable key in map order is used.
            val selectedId = canBeLoadedMediationsId
                .contains(selectedMediation)
                .takeIf { it }
                ?.let { selectedMediation }
                ?: canBeLoadedMediationsId.keys.first()

            selectedId.let {
                MediationRoute(it, canBeLoadedMediationsId.getValue(it), current.adUnitSeqId)
            }
        }
    }

    // The debug mediation type is updated only when a route was found.
    mediationInfo?.let { DaroCoreSDK.debugMediationType = it.mediation }
    loader.requestRoute = mediationInfo
    loader.requestRoute?.mediation?.let(loader::markRouted)
}
