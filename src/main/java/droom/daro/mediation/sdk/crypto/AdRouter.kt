package droom.daro.mediation.sdk.crypto

import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.result.AdUnitInfo

/** Resolves an ad-unit key to the mediations, ad-unit ids and routing policy it loads through. */
internal interface AdRouter {
    /** The cached server entry of [key], or null. */
    fun getCacheEntry(key: String): CachedAdUnitInfo?

    fun resolve(key: String): AdUnitInfo?

    fun resolveWithEntry(key: String, entry: CachedAdUnitInfo?): AdUnitInfo?

    /** Whether [key] may still resolve once the init API has refreshed the cache. */
    fun isKeyValid(key: String, entry: CachedAdUnitInfo?): Boolean

    /** The fee rate deducted from the revenue reported to the app. */
    fun getFeeRate(): Float

    suspend fun resolveSuspend(key: String): AdUnitInfo?

    /** Resolves [key], waiting for the init API when needed; throws [SdkException] when it cannot. */
    suspend fun resolveAfterInit(key: String, forceRefresh: Boolean): AdUnitInfo
}
