/*
 * Logs the current row count at startup and trims the table according to how far the count exceeds
 * the limits.
 */
package droom.daro.mediation.sdk.report

import android.util.Log

class CountEventsAction() {
    suspend operator fun invoke() {
        val count = RemoteAdEventLogger.adEventLogDao.getCount()
        Log.d("RemoteAdEventLogger", "Initial database count: $count")

        // If database is already too big, perform emergency cleanup
        if (count > 1000) {
            Log.w("RemoteAdEventLogger", "Database too large ($count records), " +
                  "performing initial cleanup")
            RemoteAdEventLogger.emergencyCleanup()
        } else if (count > 800) {
            Log.i("RemoteAdEventLogger", "Database approaching limit ($count records), " +
                  "performing cleanup")
            RemoteAdEventLogger.proactiveCleanup()
        }
    }
}
