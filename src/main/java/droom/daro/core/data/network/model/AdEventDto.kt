/*
 * Holds one analytics event as JSON, with each field under its SerialName key. When decoding,
 * sessionId may be absent and then takes its default.
 */
package droom.daro.core.data.network.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AdEventDto(
   @SerialName("createdAt") val createdAt: Long,
   @SerialName("eventId") val eventId: String,
   @SerialName("eventType") val eventType: String,
   @SerialName("payload") val payload: EventPayloadDto,
   @SerialName("sessionId") val sessionId: String = ""
)
