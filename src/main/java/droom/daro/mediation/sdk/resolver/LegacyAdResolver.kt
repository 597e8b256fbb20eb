package droom.daro.mediation.sdk.resolver

import droom.daro.core.model.DaroMediationType
import droom.daro.core.routing.RoutingPolicy
import droom.daro.mediation.sdk.cache.AdUnitCache
import droom.daro.mediation.sdk.cache.CachedAdUnitInfo
import droom.daro.mediation.sdk.crypto.DaroKeyDecryptor
import droom.daro.mediation.sdk.crypto.DefaultPolicyFactory
import droom.daro.mediation.sdk.result.AdUnitInfo
import droom.daro.mediation.sdk.routing.createRoutingPolicy

/**
 * Ad-unit resolver for legacy ad-unit IDs, which are mapped to encrypted keys through
 * [encryptedKeyByLegacyAdUnitId], as well as keys resolved through the cache.
 *
 * Resolution order on [resolveWithConfig]:
 * 1. Attempt decryption via the cached config (`config.sdkKey`), then via
 *    [encryptedKeyByLegacyAdUnitId] (`key`).
 * 2. If nothing decrypts, build an [AdUnitInfo] with a single-network [RoutingPolicy] from the
 *    server-assigned mediation ad unit ID, choosing the network from the ID format.
 * 3. Otherwise build the full ad-unit map from the decrypted key and override the mediation
 *    entry with the server-assigned ID.
 *
 * @param keyDecryptor Decrypts ad-unit keys.
 * @param cache Ad-unit result cache used to look up server-assigned mediation IDs and refresh
 *   interval.
 * @param encryptedKeyByLegacyAdUnitId Map of legacy ad-unit IDs to encrypted keys.
 * @param policyFactory Network weight configuration used to construct [RoutingPolicy] for decrypted
 *   keys.
 */
internal class LegacyAdResolver(
    private val keyDecryptor: DaroKeyDecryptor,
    private val cache: AdUnitCache,
    private val encryptedKeyByLegacyAdUnitId: Map<String, String>,
    private val policyFactory: DefaultPolicyFactory,
) : MediationAdResolver {

    override fun canResolve(key: String, config: CachedAdUnitInfo?): Boolean {
        return super.canResolve(key, config) || encryptedKeyByLegacyAdUnitId.containsKey(key)
    }

    override fun resolve(key: String): AdUnitInfo? {
        val cachedConfig = cache.getCachedAdUnit(key)
        return resolveWithConfig(key, cachedConfig)
    }

    /**
     * Core resolution logic that accepts the pre-fetched [config].
     *
     * Decryption path:
     * - If `config.sdkKey` is non-null, attempt decryption via [DaroKeyDecryptor.decryptKey].
     * - If decryption returns null (or `config.sdkKey` is null), try decrypting the encrypted key
     *   stored for [key] in [encryptedKeyByLegacyAdUnitId].
     * - If both attempts yield null: enter the fallback path when [config] has a non-blank
     *   [droom.daro.mediation.sdk.cache.CachedAdUnitInfo.mediationAdUnitId], otherwise return
     *   `null`.
     */
    fun resolveWithConfig(key: String, config: CachedAdUnitInfo?): AdUnitInfo? {
        val effectiveAdUnitId = config?.mediationAdUnitId?.takeIf { it.isNotBlank() }

        val adUnitId: String
        val mediationType: DaroMediationType
        val routingPolicy: RoutingPolicy
        val adUnitMap: Map<DaroMediationType, String>

        val decrypted =
            config?.sdkKey?.let { keyDecryptor.decryptKey(it) } ?: encryptedKeyByLegacyAdUnitId[key]?.let {
                keyDecryptor.decryptKey(it)
            }

        if (decrypted == null) {
            if (effectiveAdUnitId == null) return null

            // Determine mediation type from the ad unit ID format since no decrypted key exists
            mediationType =
                if (effectiveAdUnitId.contains('/')) DaroMediationType.Daro
                else DaroMediationType.DaroM
            adUnitId = effectiveAdUnitId
            adUnitMap = mapOf(mediationType to adUnitId)
            routingPolicy = RoutingPolicy(mapOf(mediationType to 1.0))

            return AdUnitInfo(
                adUnitMap,
                routingPolicy,
                config?.refreshInterval,
                null,
                config?.type,
                config?.displayConfig,
            )
        }

        adUnitMap =
            decrypted.buildAdUnitMap().toMutableMap().apply {
                // Override the mediation entry with the server-assigned ad unit ID when available
                if (effectiveAdUnitId != null) {
                    val mt = decrypted.resolveMediationType
                    this[mt] = effectiveAdUnitId
                }
            }
        mediationType = decrypted.resolveMediationType
        routingPolicy =
            createRoutingPolicy(adUnitMap.keys, mediationType, policyFactory)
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
