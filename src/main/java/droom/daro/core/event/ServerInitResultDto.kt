/*
 * Models a server init outcome for kotlinx serialization, mapping snake_case JSON keys to
 * properties.
 */
package droom.daro.core.event

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null, or to 0 for elapsed.
 */
@Serializable
@Keep
data class ServerInitResultDto(
    @SerialName("status_code")
    val statusCode: Int? = null,
    @SerialName("server_response")
    val serverResponse: ServerInitResponseDto? = null,
    @SerialName("server_message")
    val serverMessage: String? = null,
    @SerialName("error_message")
    val errorMessage: String? = null,
    @SerialName("elapsed")
    val elapsed: Long = 0L,
)
