/*
 * Structured load failure; network name and latency are optional, defaulting to null and 0.
 */
package droom.daro.core.model

import androidx.annotation.Keep

@Keep
data class DaroError(
    val errorCode: Int,
    val errorCodeName: DaroErrorCode,
    val errorMessage: String,
    val networkName: String? = null,
    val latency: Int = 0,
) {
    companion object
}
