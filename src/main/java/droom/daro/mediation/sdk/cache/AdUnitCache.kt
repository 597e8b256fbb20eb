/*
 * Keeps the process-wide in-memory ad unit state: a lookup map of ad unit entries, the fee rate,
 * the server mediation weights with their routing policy, and a ready flag. buildCacheMap turns
 * database entities into that map, and getCachedAdUnit reads it. Each entry is keyed by its
 * daroAdUnitId and also by a non-blank sdkKey, so either key finds the same entry.
 * AdUnitCacheUpdater holds the mutex while it changes these fields, and the volatile fields let
 * other threads see the new values.
 */
package droom.daro.mediation.sdk.cache

import android.content.Context
import droom.daro.core.data.database.AdUnitInfoDatabase
import droom.daro.core.data.database.AdUnitInfoEntity
import droom.daro.core.data.network.model.DisplayConfigDto
import droom.daro.core.data.network.model.MediationWeightsDto
import droom.daro.core.routing.RoutingPolicy
import droom.daro.mediation.sdk.preference.SdkPreferences
import droom.daro.mediation.sdk.device.json
import kotlinx.coroutines.sync.Mutex

internal class AdUnitCache(
    val database: AdUnitInfoDatabase,
    val preference: SdkPreferences
) {
    /**
     * AdUnitCacheUpdater.update holds this lock for its whole run, so two updates never
     * interleave.
     */
    val mutex = Mutex()

    @Volatile
    var cachedAdUnits: Map<String, CachedAdUnitInfo> = emptyMap()

    @Volatile
    var feeRate: Float = 0.2f

    /** Server-shipped sdkConfig / global mediation weights. */
    @Volatile
    var mediationWeights: MediationWeightsDto? = null

    /** Precomputed routing table from the server weights; null until init seeds it. */
    @Volatile
    var routingPolicy: RoutingPolicy? = null

    @Volatile
    var ready: Boolean = false

    var initialized = false

    fun getCachedAdUnit(daroAdUnitId: String): CachedAdUnitInfo? {
        return cachedAdUnits[daroAdUnitId]
    }

    /**
     * Any invalid entity or key collision throws IllegalArgumentException, so no map is returned.
     * AdUnitCacheUpdater catches this and skips the write.
     */
    fun buildCacheMap(
        entities: List<AdUnitInfoEntity>
    ): Map<String, CachedAdUnitInfo> {
        val keyOwners = mutableMapOf<String, String>()
        return buildMap {
            entities.forEach { entity ->
                val sdkKey = entity.sdkKey
                require(
                    entity.daroAdUnitId.isNotBlank() &&
                        (entity.mediationAdUnitId.isNotBlank() || !sdkKey.isNullOrBlank())
                )
                val cached = CachedAdUnitInfo(
                    mediationAdUnitId = entity.mediationAdUnitId,
                    refreshInterval = entity.refreshInterval,
                    sdkKey = entity.sdkKey,
                    type = entity.type,
                    displayConfig = entity.displayConfig
                        ?.let {
                            // Malformed display config JSON leaves displayConfig null instead of
                            // rejecting the entity.
                            runCatching {
                                json.decodeFromString(DisplayConfigDto.serializer(), it)
                            }.getOrNull()
                        }
                        ?.toDomain(entity.type),
                )
                // For example, daroAdUnitId "A" with sdkKey "K" stores the same entry under "A"
                // and "K". A blank or null sdkKey gives only "A", and distinct stops an sdkKey
                // equal to its own id from counting as a duplicate.
                listOfNotNull(entity.daroAdUnitId, sdkKey?.takeIf { it.isNotBlank() }).distinct().forEach { key ->
                    require(keyOwners.put(key, entity.daroAdUnitId) == null) { "Duplicate ad unit cache key" }
                    put(key, cached)
                }
            }
        }
    }

    companion object {
        @Volatile
        internal var instance: AdUnitCache? = null

        fun getInstance(context: Context): AdUnitCache {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside the lock stops a second instance being built.
            return instance ?: synchronized(this) {
                instance ?: AdUnitCache(
                    database = AdUnitInfoDatabase.getInstance(context),
                    preference = SdkPreferences(context)
                ).also {
                    instance = it
                }
            }
        }
    }
}
