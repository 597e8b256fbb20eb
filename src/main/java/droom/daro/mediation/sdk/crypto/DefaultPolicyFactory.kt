/*
 * Chooses the routing policy for a mediation type, preferring the one the core SDK currently
 * holds.
 */
package droom.daro.mediation.sdk.crypto

import droom.daro.DaroCoreSDK
import droom.daro.core.model.DaroMediationType
import droom.daro.core.routing.MediationReadiness
import droom.daro.core.routing.RoutingPolicy
import droom.daro.mediation.sdk.routing.withSingleMediationFallback

internal object DefaultPolicyFactory : (DaroMediationType) -> RoutingPolicy {
    /**
     * Without a current policy, the flag type gets full weight 1.0, and then the ready-mediation
     * fallback is applied.
     */
    override fun invoke(flagMediation: DaroMediationType): RoutingPolicy =
    DaroCoreSDK.routingPolicySource.currentPolicy()
        ?: RoutingPolicy(mapOf(flagMediation to 1.0))
            .withSingleMediationFallback(MediationReadiness.readyMediations())
}
