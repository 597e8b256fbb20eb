package droom.daro.core.adinfo

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.crypto.AdRouter
import droom.daro.mediation.sdk.result.AdUnitInfo

internal interface AdUnitInfoProvider : AdRouter {

    fun getCachedAdUnitInfo(key: String): CachedAdUnitInfo? = null

    fun resolveAdUnitInfo(key: String, currAdRequest: CachedAdUnitInfo?): AdUnitInfo? {
        return resolveWithEntry(key, currAdRequest)
    }

    fun hasKeyCandidate(key: String, currAdRequest: CachedAdUnitInfo?): Boolean {
        return isKeyValid(key, currAdRequest)
    }

    suspend fun requireDaroAdUnitInfo(key: String, force: Boolean = false): AdUnitInfo {
        return resolveAfterInit(key, force)
    }
}
