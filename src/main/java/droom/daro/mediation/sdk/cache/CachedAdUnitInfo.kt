package droom.daro.mediation.sdk.cache

import droom.daro.mediation.sdk.result.AdEventListener

internal data class CachedAdUnitInfo(
    val mediationAdUnitId: String,
    val refreshInterval: Int?,
    val sdkKey: String?,
    val type: String?,
    val displayConfig: AdEventListener?,
)
