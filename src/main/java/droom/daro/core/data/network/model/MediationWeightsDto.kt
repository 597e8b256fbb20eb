/*
 * Serializable pair of optional mediation weights, turned into a map keyed by each mediation
 * type's server name.
 */
package droom.daro.core.data.network.model

import androidx.annotation.Keep
import droom.daro.core.model.DaroMediationType
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class MediationWeightsDto(
    val daro: Double? = null,
    val darom: Double? = null,
) {
    fun toWeights(): Map<String, Double> {
        return buildMap {
            // Null weights are skipped, so both null yields an empty map.
            daro?.let { this[DaroMediationType.Daro.serverName] = it }
            darom?.let { this[DaroMediationType.DaroM.serverName] = it }
        }
    }
}
