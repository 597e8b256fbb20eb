package droom.daro.mediation.sdk.resolver

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.result.AdUnitInfo

/** Resolves one kind of ad-unit key. */
internal interface MediationAdResolver {
    fun resolve(key: String): AdUnitInfo?

    /** Whether [key] has something to resolve from: by default, a cached server entry. */
    fun canResolve(key: String, config: CachedAdUnitInfo?): Boolean = config != null
}
