package droom.daro.mediation.sdk.crypto

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.result.AdUnitInfo

/** An [AdRouter] with no cache behind it, answering through [lookup], [evict] and [fraction]. */
internal interface CacheStore : AdRouter {
    fun lookup(key: String): AdUnitInfo?

    suspend fun evict(key: String): AdUnitInfo?

    fun fraction(): Float

    override fun getCacheEntry(key: String): CachedAdUnitInfo? = null

    override fun resolve(key: String): AdUnitInfo? = lookup(key)

    override fun resolveWithEntry(key: String, entry: CachedAdUnitInfo?): AdUnitInfo? = lookup(key)

    override fun isKeyValid(key: String, entry: CachedAdUnitInfo?): Boolean = false

    override fun getScore(): Float = fraction()

    override suspend fun resolveSuspend(key: String): AdUnitInfo? = evict(key)

    override suspend fun resolveAfterInit(key: String, forceRefresh: Boolean): AdUnitInfo =
        evict(key) ?: throw SdkException("Ad unit key cannot be resolved before init")
}
