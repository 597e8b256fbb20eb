package droom.daro.mediation.sdk.resolver

import droom.daro.mediation.sdk.cache.AdUnitCache
import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.crypto.DaroKeyDecryptor
import droom.daro.mediation.sdk.crypto.DefaultPolicyFactory
import droom.daro.mediation.sdk.result.AdUnitInfo
import droom.daro.mediation.sdk.routing.createRoutingPolicy

/**
 * Ad-unit resolver that builds a full [AdUnitInfo] from an encrypted key carrying the `du` prefix.
 *
 * Resolution order:
 * 1. Return `null` immediately if the key does not start with the `du` prefix.
 * 2. Attempt decryption via the cached config ([CachedAdUnitInfo]) if present; fall back to decrypting the raw key.
 * 3. Build the network-to-id map from the decrypted key and override the mediation
 *    entry with the server-assigned ID from the cache (if non-empty).
 * 4. Construct the `RoutingPolicy` via [createRoutingPolicy].
 *
 * @param keyDecryptor Decrypts ad-unit keys.
 * @param cache Ad-unit result cache used to look up server-assigned mediation IDs and refresh interval.
 * @param policyFactory Network weight configuration forwarded to [createRoutingPolicy].
 */
internal class DefaultAdResolver(
    private val keyDecryptor: DaroKeyDecryptor,
    private val cache: AdUnitCache,
    private val policyFactory: DefaultPolicyFactory,
) : MediationAdResolver {

    override fun resolve(key: String): AdUnitInfo? {
        val cachedConfig = cache.getCachedAdUnit(key)
        return resolveWithConfig(key, cachedConfig)
    }

    /**
     * Core resolution logic that accepts the pre-fetched [config].
     *
     * Decryption path:
     * - If `config.sdkKey` is non-null, attempt decryption via [DaroKeyDecryptor.decryptKey].
     * - If decryption returns null (or `config.sdkKey` is null), try decrypting the raw [key].
     * - Return `null` when both attempts yield null (no resolvable result).
     */
    fun resolveWithConfig(key: String, config: CachedAdUnitInfo?): AdUnitInfo? {
        if (!key.startsWith("du")) return null

        // Try config.sdkKey first; fall back to the raw [key] if it decrypts to null
        val decrypted =
            config?.sdkKey?.let { keyDecryptor.decryptKey(it) } ?: keyDecryptor.decryptKey(key)
                ?: return null
        val adUnitMap =
            decrypted.buildAdUnitMap().toMutableMap().apply {
                // Override the mediation entry with the server-assigned ad unit ID when available
                if (config != null && config.mediationAdUnitId.isNotEmpty()) {
                    val mediationType = decrypted.resolveMediationType
                    this[mediationType] = config.mediationAdUnitId
                }
            }

        val mediationType = decrypted.resolveMediationType
        val routingPolicy = createRoutingPolicy(adUnitMap.keys, mediationType, policyFactory)
        val refreshInterval = if (config != null) config.refreshInterval else 10

        return AdUnitInfo(
            adUnitMap,
            routingPolicy,
            refreshInterval,
            decrypted.adUnitSeqId,
            config?.type,
            config?.displayConfig,
        )
    }
}
