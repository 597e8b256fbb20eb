/*
 * Report model that pairs a required raw JSON mediation result with an optional server result,
 * written under snake_case keys.
 */
package droom.daro.core.event

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Keep
@Serializable
internal data class InitReportDto(
    @SerialName("mediation_result") val mediationResult: JsonObject,
    @SerialName("server_result") val serverResult: ServerInitResultDto? = null,
) {
    internal companion object;
}
