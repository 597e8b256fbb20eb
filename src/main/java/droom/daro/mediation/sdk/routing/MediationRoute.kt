/*
 * Pairs a chosen mediation with its ad unit id and optional sequence id.
 */
package droom.daro.mediation.sdk.routing

import droom.daro.core.model.DaroMediationType

internal data class MediationRoute(
    val mediation: DaroMediationType,
    val mediationAdUnitId: String,
    val adUnitSeqId: Long?,
)
