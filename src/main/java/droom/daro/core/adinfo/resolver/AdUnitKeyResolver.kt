package droom.daro.core.adinfo.resolver

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.resolver.MediationAdResolver
import droom.daro.mediation.sdk.result.AdUnitInfo

internal interface AdUnitKeyResolver : MediationAdResolver {
    override fun resolve(key: String, currAdRequest: CachedAdUnitInfo?): AdUnitInfo? {
        return findAdUnitInfo(key)
    }

    fun hasKeyCandidate(key: String, currAdRequest: CachedAdUnitInfo?): Boolean {
        return MediationAdResolver.hasKeyCandidate(this, key, currAdRequest)
    }
}
