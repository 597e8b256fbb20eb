package droom.daro.core.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class DaroAdDisplayFailError(
    val message: String,
)
