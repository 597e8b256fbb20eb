/*
 * Replaces all stored ad unit rows with a new set inside one Room transaction. After the commit,
 * it publishes the given map as the in-memory cache and marks the cache initialized.
 */
package droom.daro.mediation.sdk.cache

import androidx.room.withTransaction
import droom.daro.core.data.database.AdUnitInfoEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

/** 광고 단위 캐시 정보를 Room DB에 교체 기록한다 */
internal class AdUnitCacheWriter(
    private val cache: AdUnitCache,
    private val fetchedMap: Map<String, CachedAdUnitInfo>,
    private val context: CoroutineContext,
    private val entities: List<AdUnitInfoEntity>
) {
    suspend fun write() {
        cache.database.withTransaction {
            // A throw inside withTransaction rolls the transaction back, so cancellation before
            // the delete or after the insert leaves the old rows in place.
            context.ensureActive()
            cache.database.adUnitInfoEntityDao().deleteAll()
            cache.database.adUnitInfoEntityDao().insertAll(*entities.toTypedArray())
            context.ensureActive()
        }
        // Memory changes only after the commit, so a failed write leaves the map and initialized
        // as they were.
        cache.cachedAdUnits = fetchedMap
        cache.initialized = true
    }
}
