/*
 * Holds the outcome of an init fetch; only isApiSuccess is required, and the other fields default
 * to null.
 */
package droom.daro.mediation.sdk.crypto

import droom.daro.core.event.ServerInitResponseDto

internal data class FetchResult(
    val isApiSuccess: Boolean,
    val statusCode: Int? = null,
    val response: ServerInitResponseDto? = null,
    val serverMessage: String? = null,
    val errorMessage: String? = null
)
