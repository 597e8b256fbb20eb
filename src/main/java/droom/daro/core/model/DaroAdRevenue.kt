package droom.daro.core.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class DaroAdRevenue(
    val valueMicros: Long,
    val currencyCode: String,
    val precision: Int,
)
