/*
 * Adapts MediationAdResolver to lookups that also carry a cached entry.
 */
package droom.daro.core.adinfo.resolver

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.resolver.MediationAdResolver
import droom.daro.mediation.sdk.result.AdUnitInfo

internal interface AdUnitKeyResolver : MediationAdResolver {
    /**
     * cachedInfo goes unused here; the one-argument resolve receives only the key.
     */
    fun resolve(key: String, cachedInfo: CachedAdUnitInfo?): AdUnitInfo? {
        return resolve(key)
    }

    fun hasKeyCandidate(key: String, cachedInfo: CachedAdUnitInfo?): Boolean {
        return canResolve(key, cachedInfo)
    }
}
