/*
 * Server init response model in which every field is nullable and defaults to null, so any subset
 * of keys, even an empty object, decodes.
 */
package droom.daro.core.event

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ServerInitResponseDto(
    @SerialName("fee_rate") val feeRate: Float? = null,
    @SerialName("is_ad_units_empty") val isAdUnitsEmpty: Boolean? = null,
    @SerialName("sdk_config") val sdkConfig: ServerSdkConfigDto? = null,
) {
    internal companion object;
}
