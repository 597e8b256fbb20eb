/*
 * Builds a routing policy, delegating to the supplied factory only when two or more mediations
 * exist.
 */
package droom.daro.mediation.sdk.routing

import droom.daro.core.model.DaroMediationType
import droom.daro.core.routing.RoutingPolicy
import droom.daro.mediation.sdk.crypto.DefaultPolicyFactory

internal fun createRoutingPolicy(
    mediations: Set<DaroMediationType>,
    flagMediation: DaroMediationType,
    policyFactory: DefaultPolicyFactory
) = when {
    // Otherwise each mediation gets weight 1.0; an empty set gives empty weights.
    mediations.size >= 2 -> policyFactory(flagMediation)
    else -> RoutingPolicy(weights = mediations.associateWith { 1.0 })
}
