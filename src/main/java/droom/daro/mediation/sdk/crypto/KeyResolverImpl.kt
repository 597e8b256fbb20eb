package droom.daro.mediation.sdk.crypto

import droom.daro.mediation.sdk.cache.AdUnitCache
import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.resolver.DefaultAdResolver
import droom.daro.mediation.sdk.resolver.LegacyAdResolver
import droom.daro.mediation.sdk.result.AdUnitInfo

internal class KeyResolverImpl(
    private val encryptedResolver: DefaultAdResolver,
    private val legacyResolver: LegacyAdResolver,
    private val cache: AdUnitCache,
    private val awaitInitApi: suspend () -> Unit
) : AdRouter {

    /**
     * 캐시에서 key 전체 엔트리를 가져옵니다.
     */
    override fun getCacheEntry(key: String): CachedAdUnitInfo? {
        return cache.getCachedAdUnit(key)
    }

    /**
     * 복호화된 실제 ad unit ID를 반환합니다.
     */
    override fun resolve(key: String): AdUnitInfo? {
        val entry = cache.getCachedAdUnit(key)
        return encryptedResolver.resolveWithConfig(key, entry)
            ?: legacyResolver.resolveWithConfig(key, entry)
    }

    /**
     * 복호화된 ID를 반환합니다.
     */
    override fun resolveWithEntry(key: String, entry: CachedAdUnitInfo?): AdUnitInfo? {
        return encryptedResolver.resolveWithConfig(key, entry)
            ?: legacyResolver.resolveWithConfig(key, entry)
    }

    /**
     * key가 캐시에 있고 디코딩 가능하면 true, 아니면 false.
     */
    override fun isKeyValid(key: String, entry: CachedAdUnitInfo?): Boolean {
        return legacyResolver.canResolve(key, entry)
    }

    /**
     * cache의 feeRate를 반환합니다.
     */
    override fun getFeeRate(): Float {
        return cache.feeRate
    }

    /**
     * 코루틴 기반 비동기로 key→ad unit ID 조회 (DefaultAdResolver 우선, 실패 시 LegacyAdResolver)
     * @param key 조회할 key
     * @return 디코딩된 광고 단위 ID 또는 null
     */
    override suspend fun resolveSuspend(key: String): AdUnitInfo? {
        return try {
            resolveAfterInit(
                key = key,
                forceRefresh = false
            )
        } catch (e: SdkException) {
            null
        }
    }

    override suspend fun resolveAfterInit(
        key: String,
        forceRefresh: Boolean
    ): AdUnitInfo {
        val entry = cache.getCachedAdUnit(key)
        val resolved = resolveWithEntry(key, entry)
        if (resolved != null) return resolved

        // Init 완료를 기다린 뒤 cache 재확인
        awaitInitApi()

        val updated = cache.getCachedAdUnit(key)
        val resolvedAfterInit = resolveWithEntry(key, updated)
        if (resolvedAfterInit != null) return resolvedAfterInit

        val keyDecryptionFailed = forceRefresh ||
            legacyResolver.canResolve(key, entry) ||
            legacyResolver.canResolve(key, updated)
        val message = if (keyDecryptionFailed) {
            "Key decryption failed after cache, bundle and init recovery"
        } else {
            "Bundled key mapping missing after cache and init recovery"
        }
        throw SdkException(message)
    }
}
