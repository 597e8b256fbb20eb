/*
 * Wraps the mediation weights read from the mediation_weights JSON key, null when absent.
 */
package droom.daro.core.event

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ServerSdkConfigDto(
    @SerialName("mediation_weights")
    val mediationWeights: ServerMediationWeightsDto? = null,
)
