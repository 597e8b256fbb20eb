package droom.daro.core.adinfo.resolver

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.resolver.MediationAdResolver
import droom.daro.mediation.sdk.result.AdUnitInfo

internal interface AdUnitKeyResolver : MediationAdResolver {
    fun resolve(key: String, currAdRequest: CachedAdUnitInfo?): AdUnitInfo? {
        return resolve(key)
    }

    fun hasKeyCandidate(key: String, currAdRequest: CachedAdUnitInfo?): Boolean {
        return canResolve(key, currAdRequest)
    }
}
