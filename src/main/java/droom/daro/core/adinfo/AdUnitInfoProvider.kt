/*
 * Routes ad-unit lookups through AdRouter; each method forwards its arguments unchanged to a
 * router call.
 */
package droom.daro.core.adinfo

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.crypto.AdRouter
import droom.daro.mediation.sdk.result.AdUnitInfo

internal interface AdUnitInfoProvider : AdRouter {

    /**
     * Returns null unless overridden, so callers see no cached entry.
     */
    fun getCachedAdUnitInfo(key: String): CachedAdUnitInfo? = null

    fun resolveAdUnitInfo(key: String, cachedInfo: CachedAdUnitInfo?): AdUnitInfo? {
        return resolveWithEntry(key, cachedInfo)
    }

    fun hasKeyCandidate(key: String, cachedInfo: CachedAdUnitInfo?): Boolean {
        return isKeyValid(key, cachedInfo)
    }

    /**
     * Suspends until the router call returns; force defaults to false and is passed through as
     * given.
     */
    suspend fun requireDaroAdUnitInfo(key: String, force: Boolean = false): AdUnitInfo {
        return resolveAfterInit(key, force)
    }
}
