/*
 * One ad unit's entry in AdUnitCache, stored under one or two keys, with its display config
 * already parsed.
 */
package droom.daro.mediation.sdk.cache

import droom.daro.mediation.sdk.result.DisplayConfig

internal data class CachedAdUnitInfo(
    val mediationAdUnitId: String,
    val refreshInterval: Int?,
    val sdkKey: String?,
    val type: String?,
    val displayConfig: DisplayConfig?,
)
