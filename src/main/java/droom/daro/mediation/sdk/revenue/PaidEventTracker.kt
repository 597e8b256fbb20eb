/*
 * Converts a mediated ad's revenue into micro-units and a numeric precision code, optionally logs
 * them, and passes them with the ad info to the tracker, always in USD.
 */
package droom.daro.mediation.sdk.revenue

import com.applovin.mediation.MaxAd
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.info.MaxAdInfo
import droom.daro.mediation.sdk.revenue2.AdRevenueTracker
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

internal object PaidEventTracker {
    @JvmStatic
    fun reportPaidEvent(ad: MaxAd, tracker: AdRevenueTracker?, adInfo: MaxAdInfo) {
        val revenueDouble = ad.revenue
        // Non-finite revenue fails this test, because NaN compares false and infinities exceed the
        // maximum, so it reports 0. Finite values are scaled by a million and rounded half up:
        // 0.0012345 becomes 1234.5, then 1235.
        val valueMicros = if (abs(revenueDouble) <= Double.MAX_VALUE) {
            BigDecimal.valueOf(revenueDouble)
                .movePointRight(6)
                .setScale(0, RoundingMode.HALF_UP)
                .toLong()
        } else {
            0L
        }
        val revenuePrecision: String = ad.revenuePrecision
        // Numeric precision code reported with the revenue; unknown labels map to 0
        val precision = when (revenuePrecision) {
            "estimated" -> 1
            "publisher_defined" -> 2
            "exact" -> 3
            else -> 0
        }

        if (DebugLog.enabled) {
            DebugLog.logTagged("PaidEvent", "format=${ad.format.label}, revenue=${ad.revenue}, valueMicros=$valueMicros, currency=USD, precision=${ad.revenuePrecision}($precision)")
        }

        // With no tracker, the values are still computed and logged but not reported.
        tracker?.reportRevenue(valueMicros, "USD", precision, adInfo)
    }
}
