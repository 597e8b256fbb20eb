/*
 * Every AdRouter call is answered by lookup, lookupSuspend or feeRate, and forceRefresh is
 * ignored. getCacheEntry always returns null and isKeyValid always returns false, so no key counts
 * as able to resolve after a refresh. resolveAfterInit throws SdkException when lookupSuspend
 * finds nothing for the key.
 */
package droom.daro.mediation.sdk.crypto

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.result.AdUnitInfo

/** An [AdRouter] with no cache behind it, answering through [lookup], [lookupSuspend] and [feeRate]. */
internal interface CacheStore : AdRouter {
    fun lookup(key: String): AdUnitInfo?

    suspend fun lookupSuspend(key: String): AdUnitInfo?

    fun feeRate(): Float

    override fun getCacheEntry(key: String): CachedAdUnitInfo? = null

    override fun resolve(key: String): AdUnitInfo? = lookup(key)

    override fun resolveWithEntry(key: String, entry: CachedAdUnitInfo?): AdUnitInfo? = lookup(key)

    override fun isKeyValid(key: String, entry: CachedAdUnitInfo?): Boolean = false

    override fun getFeeRate(): Float = feeRate()

    override suspend fun resolveSuspend(key: String): AdUnitInfo? = lookupSuspend(key)

    override suspend fun resolveAfterInit(key: String, forceRefresh: Boolean): AdUnitInfo =
        lookupSuspend(key) ?: throw SdkException("Ad unit key cannot be resolved before init")
}
