/*
 * Holds the settings for one ad unit: an ad unit id for each mediation type, a routing policy, and
 * optional display values.
 */
package droom.daro.mediation.sdk.result

import droom.daro.core.model.DaroMediationType
import droom.daro.core.routing.RoutingPolicy

data class AdUnitInfo(
    val mediationAdUnitIds: Map<DaroMediationType, String>,
    val routingPolicy: RoutingPolicy,
    val refreshInterval: Int?,
    val adUnitSeqId: Long?,
    val type: String?,
    val displayConfig: DisplayConfig?,
)
