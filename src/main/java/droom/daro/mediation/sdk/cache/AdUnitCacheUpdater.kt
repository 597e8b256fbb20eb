/*
 * Applies a server init response to the AdUnitCache while holding its mutex. Ad units are turned
 * into database entities, then into a lookup map, and both go to AdUnitCacheWriter. After that the
 * code sets the fee rate, mediation weights and routing policy, then marks the cache ready. Any
 * exception other than cancellation is logged, and the steps after the failing one do not run.
 */
package droom.daro.mediation.sdk.cache

import droom.daro.core.data.database.AdUnitInfoEntity
import droom.daro.core.data.network.model.DisplayConfigDto
import droom.daro.core.data.network.model.InitResponseDto
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.device.json
import droom.daro.core.routing.RoutingPolicy
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class AdUnitCacheUpdater(
    private val cache: AdUnitCache,
    private val response: InitResponseDto
) {
    suspend fun update() {
        cache.mutex.withLock {
            try {
                // With null adUnits the map and write steps are skipped, but the fee rate and
                // weights are still applied.
                val entities = response.adUnits?.map {
                    AdUnitInfoEntity(
                        daroAdUnitId = it.daroAdUnitId,
                        sdkKey = it.sdkKey,
                        mediationAdUnitId = it.mediationAdUnitId,
                        refreshInterval = it.refreshInterval,
                        type = it.type,
                        displayConfig = it.displayConfig?.let { config ->
                            json.encodeToString(DisplayConfigDto.serializer(), config)
                        }
                    )
                }

                // This call can throw on invalid or duplicate keys, so the throw comes before
                // anything is written.
                val cacheMap = entities?.let { cache.buildCacheMap(it) }
                if (entities != null && cacheMap != null) {
                    // The caller's context is handed to the writer, which runs without cancellation.
                    val context = coroutineContext
                    // Cancellation is checked once here. After this point the write runs to the
                    // end even if the caller is cancelled.
                    context.ensureActive()
                    withContext(NonCancellable) {
                        AdUnitCacheWriter(cache, cacheMap, context, entities).write()
                    }
                }

                cache.feeRate = response.feeRate
                // A failure to persist is ignored, and the in-memory value set just above stays in
                // place.
                runCatching { cache.preference.setFeeRate(response.feeRate) }

                val weights = response.sdkConfig?.mediationWeights
                cache.mediationWeights = weights
                // Null weights are passed through as null to fromServerWeights.
                cache.routingPolicy = RoutingPolicy.fromServerWeights(weights?.toWeights())
                runCatching { cache.preference.setMediationWeights(weights) }

                cache.ready = true
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the general Exception handler below cannot swallow
                // it.
                throw e
            } catch (e: Exception) {
                DebugLog.logTagged(
                    tag = "DARO SDK",
                    message = "Ad unit cache update failed; retaining previous cache"
                )
            }
        }
    }
}
