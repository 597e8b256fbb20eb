/*
 * Bundles a list of ad events with device, country and SDK version into one kotlinx-serialized
 * payload.
 */
package droom.daro.core.data.network.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AdEventsDto(
    @SerialName("events")
    val events: List<AdEventDto>,
    @SerialName("device")
    val device: DeviceDto,
    @SerialName("country")
    val country: String,
    @SerialName("sdkVersion")
    val sdkVersion: String,
)
