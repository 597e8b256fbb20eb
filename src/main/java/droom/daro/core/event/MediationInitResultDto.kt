/*
 * Serializable mediation init outcome: a required success flag plus an optional reason, which is
 * null when the key is absent.
 */
package droom.daro.core.event

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class MediationInitResultDto(
    @SerialName("result") val result: Boolean,
    @SerialName("reason") val reason: String? = null,
) {
    internal companion object;
}
