/*
 * Runs a startup cleanup, then starts an endless background loop that uploads the oldest batch of
 * stored ad events after each wait. Each cycle counts rows first and takes the shared mutex only
 * when a full batch of BATCH_SIZE rows is waiting, so it and AdEventLauncher never send the same
 * rows at the same time. Decoding, removal of corrupted rows and deletion after a successful send
 * follow the same steps that AdEventLauncher uses.
 */
package droom.daro.mediation.sdk.report

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class EventUploadLoop {
    suspend operator fun invoke() {
        // Runs in the caller's coroutine and finishes before the loop is launched.
        RemoteAdEventLogger.initialCleanup()
        // The loop lives in a new MainScope that nothing here cancels, and each call to invoke
        // starts one more such loop; invoke returns right after launching it.
        MainScope().launch {
            while (true) {
                // Waits before the first check, so the first send happens one SEND_INTERVAL_MILLIS
                // after start.
                delay(RemoteAdEventLogger.SEND_INTERVAL_MILLIS)

                try {
                    // Only attempt to send if there are enough records
                    val currentCount = RemoteAdEventLogger.adEventLogDao.getCount()
                    // The count is read outside the mutex, so rows may change before the batch is
                    // fetched; the isNotEmpty check below covers a table that was emptied in the
                    // meantime.
                    if (currentCount >= RemoteAdEventLogger.BATCH_SIZE) {
                        RemoteAdEventLogger.mutex.withLock {
                            withContext(Dispatchers.IO) {
                                try {
                                    // Get batch of events to send
                                    val pendingEntries =
                                        RemoteAdEventLogger.adEventLogDao.getOldest(RemoteAdEventLogger.BATCH_SIZE)
                                    if (pendingEntries.isNotEmpty()) {
                                        // Collect and decode events, and identify corrupted entries
                                        val (eventsToSend, corruptedIds) = RemoteAdEventLogger.decodeEntries(
                                            pendingEntries
                                        )

                                        // Delete corrupted entries immediately
                                        if (corruptedIds.isNotEmpty()) {
                                            RemoteAdEventLogger.adEventLogDao.deleteByIds(corruptedIds)
                                        }

                                        // Send batch of valid events
                                        if (eventsToSend.isNotEmpty()) {
                                            val success = RemoteAdEventLogger.sendEvents(eventsToSend)
                                            if (success) {
                                                // Remove only successfully sent entries (excluding corrupted ones)
                                                val validIds = pendingEntries.map { it.id } - corruptedIds.toSet()
                                                RemoteAdEventLogger.adEventLogDao.deleteByIds(validIds)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    Log.w("RemoteAdEventLogger", "Error sending remaining ad events", e)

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
                } catch (e: Exception) {
                    Log.w("RemoteAdEventLogger", "Error checking event count for cleanup", e)

                    // If we hit CursorWindowAllocationException during count, perform emergency cleanup
                    if (e.message?.contains("CursorWindowAllocationException") == true
                        || e.message?.contains("Cursor window allocation") == true
                    ) {
                        RemoteAdEventLogger.emergencyCleanup()
                    }
                }
            }
        }
    }
}
