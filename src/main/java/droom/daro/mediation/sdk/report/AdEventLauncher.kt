/*
 * Stores one ad event as a JSON row in the local log table and, once at least 20 rows are waiting,
 * tries to upload the oldest 20. All the work runs on the IO dispatcher under
 * RemoteAdEventLogger's shared mutex, so it never interleaves with the periodic send loop in
 * EventUploadLoop. Size checks trim the table before and after the insert. Corrupted rows are dropped,
 * and sent rows are deleted only after the upload reports success.
 */
package droom.daro.mediation.sdk.report

import android.util.Log
import droom.daro.core.data.database.AdEventLogEntity
import droom.daro.core.data.network.model.AdEventDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AdEventLauncher(private val event: AdEventDto) {

    /**
     * Never lets an Exception escape: every failure inside is logged and swallowed, so if the
     * insert fails the event is lost without the caller knowing.
     */
    suspend operator fun invoke() {
        RemoteAdEventLogger.mutex.withLock {
            withContext(Dispatchers.IO) {
                try {
                    // Check database size before insertion
                    val currentCount = RemoteAdEventLogger.adEventLogDao.getCount()

                    // Emergency cleanup if database is getting too big
                    if (currentCount >= 1000) {
                        RemoteAdEventLogger.emergencyCleanup()
                    }

                    // Convert to Entity and insert into the database
                    val entity = AdEventLogEntity(
                        eventJson = RemoteAdEventLogger.json.encodeToString(AdEventDto.serializer(), event)
                    )
                    RemoteAdEventLogger.adEventLogDao.insert(entity)

                    // Perform proactive cleanup if approaching limit
                    if (currentCount + 1 >= 800) {
                        // Adds one for the row just inserted, so a prior count of 799 already
                        // triggers the proactive pass.
                        RemoteAdEventLogger.proactiveCleanup()
                    }

                    // Get a batch of oldest records to check if we should send them
                    val batchToCheck = RemoteAdEventLogger.adEventLogDao.getOldest(RemoteAdEventLogger.BATCH_SIZE)

                    // With fewer than 20 rows nothing is sent; they wait for a later call or for
                    // the periodic loop.
                    if (batchToCheck.size >= RemoteAdEventLogger.BATCH_SIZE) {
                        // Collect and decode events, and identify corrupted entries
                        val (eventsToSend, corruptedIds) = RemoteAdEventLogger.decodeEntries(batchToCheck)

                        // Delete corrupted entries immediately
                        if (corruptedIds.isNotEmpty()) {
                            RemoteAdEventLogger.adEventLogDao.deleteByIds(corruptedIds)
                        }

                        // Send batch of valid events
                        if (eventsToSend.isNotEmpty()) {
                            val success = RemoteAdEventLogger.sendEvents(eventsToSend)
                            if (success) {
                                // Remove only successfully sent entries (excluding corrupted ones)
                                val validIds = batchToCheck.map { it.id } - corruptedIds.toSet()
                                RemoteAdEventLogger.adEventLogDao.deleteByIds(validIds)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.w("RemoteAdEventLogger", "Error inserting ad event log", e)

                    // If we hit CursorWindowAllocationException, perform emergency cleanup
                    if (e.message?.contains("CursorWindowAllocationException") == true ||
                        e.message?.contains("Cursor window allocation") == true
                    ) {
                        RemoteAdEventLogger.emergencyCleanup()
                    }
                }
            }
        }
    }
}
