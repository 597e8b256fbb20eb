package droom.daro.core.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class DaroError(
    val errorCode: Int,
    val errorCodeName: DaroErrorCode,
    val errorMessage: String,
    val networkName: String? = null,
    val latency: Int = 0,
) {
    companion object
}
