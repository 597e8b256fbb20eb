/*
 * Holds two optional Double weights, read from the JSON keys daro and darom; missing keys leave
 * null.
 */
package droom.daro.core.event

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ServerMediationWeightsDto(
    @SerialName("daro")
    val daro: Double? = null,
    @SerialName("darom")
    val darom: Double? = null,
)
