/*
 * Restores the in-memory ad unit cache once, under the cache mutex, from the Room rows and stored
 * preferences. The fee rate, mediation weights and the routing policy built from those weights are
 * loaded first. The restored map, the ready flag and the initialized flag are published last.
 */
package droom.daro.mediation.sdk.cache

import droom.daro.core.routing.RoutingPolicy
import droom.daro.mediation.sdk.log.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

/** 저장된 광고 단위 캐시 정보 필드를 초기화한다 */
internal class AdUnitCacheRestore(private val cache: AdUnitCache) {
    suspend fun restore() {
        cache.mutex.withLock {
            // The check sits inside the lock, so concurrent callers restore only once, and later
            // callers return at once.
            if (cache.initialized) return
            try {
                val cachedEntities = cache.database.adUnitInfoEntityDao().getAll()
                val restoredMap = cache.buildCacheMap(cachedEntities)
                // 0.2f is the default passed to getFloat for when "fee_rate" has no stored value.
                cache.feeRate = cache.preference.preferences.getFloat("fee_rate", 0.2f)
                cache.mediationWeights = cache.preference.getMediationWeights()
                cache.routingPolicy = RoutingPolicy.fromServerWeights(cache.mediationWeights?.toWeights())
                cache.cachedAdUnits = restoredMap
                // ready needs at least one stored row, but initialized becomes true even when the
                // table is empty.
                cache.ready = cachedEntities.isNotEmpty()
                cache.initialized = true
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the generic catch below does not swallow it.
                throw e
            } catch (e: Exception) {
                // initialized stays false, so a later restore retries, and cachedAdUnits is
                // replaced only on success, so the current memory map is kept.
                DebugLog.logTagged("DARO SDK", "Ad unit cache restore failed; retaining memory cache")
            }
        }
    }
}
