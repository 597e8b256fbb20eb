/*
 * Serializable device description holding ad and device identifiers; os defaults to android when
 * omitted.
 */
package droom.daro.core.data.network.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DeviceDto(
    val adId: String,
    val deviceId: String,
    val os: String = "android",
    val osVersion: String,
)
