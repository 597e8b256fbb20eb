/*
 * Replaces a routing policy with a single full-weight entry when exactly one mediation is ready.
 */
package droom.daro.mediation.sdk.routing

import droom.daro.core.model.DaroMediationType
import droom.daro.core.routing.RoutingPolicy

fun RoutingPolicy.withSingleMediationFallback(
    ready: Set<DaroMediationType>,
): RoutingPolicy =
    if (ready.size == 1) RoutingPolicy(weights = mapOf(ready.first() to 1.0)) else this
