/*
 * Turns one paid-ad amount into a net revenue figure, sends it as an AdRevenueEvent through the
 * reporter, then gives the same net value to the optional paid-event listener. The fee rate is
 * read from DaroCoreSDK.router on each report. adUnit and paidEventListener are volatile, so
 * another thread can swap them between reports. When no mediation type is given, the reporter
 * supplies the platform name.
 */
package droom.daro.mediation.sdk.revenue2

import droom.daro.DaroCoreSDK
import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.data.network.model.EventPayloadDto
import droom.daro.core.listener.DaroPaidEventListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdRevenue
import droom.daro.core.model.DaroMediationType
import java.math.BigDecimal
import java.math.RoundingMode

internal class AdRevenueTracker(
    adUnit: DaroAdUnit,
    private val mediationType: DaroMediationType?,
) {
    @Volatile
    var adUnit: DaroAdUnit = adUnit
    /**
     * Ignores its argument and reads the router's current rate on every call.
     */
    private val feeRateResolver: (DaroAdUnit) -> Float = { DaroCoreSDK.router.getFeeRate() }
    private val reporter: TrackingListener = RevenueReporter()

    @Volatile
    var paidEventListener: DaroPaidEventListener? = null

    fun reportRevenue(
        amountMicros: Long,
        currencyCode: String,
        precisionType: Int,
        adInfo: DaroAdInfo?,
    ) {
        // Negative amounts are clamped to 0 before any math.
        val grossRevenue = amountMicros.coerceAtLeast(0L)
        // A NaN or infinite rate becomes 0, so net equals gross. Example: 1,500,000 micros at rate
        // 0.3 gives 1,500,000 × 0.7 = 1,050,000 net micros. The rate is parsed from its string
        // form, so 0.3 stays exact instead of taking its binary float value. A rate above 1 would
        // give a negative net, which is clamped to 0.
        val feeRatio = feeRateResolver(adUnit).takeIf(Float::isFinite) ?: 0f
        // Revenue left after the fee share is deducted, rounded to whole micros
        val netRevenue = BigDecimal.valueOf(grossRevenue)
            .multiply(BigDecimal.ONE.subtract(BigDecimal(feeRatio.toString())))
            .setScale(0, RoundingMode.HALF_UP)
            .toLong()
            .coerceAtLeast(0L)

        val payload = EventPayloadDto.AdRevenueEvent(
            adUnitId = adUnit.key,
            adFormat = adUnit.format.logName,
            adNetwork = adInfo?.adNetworkName.orEmpty(),
            currency = currencyCode,
            commissionRate = feeRatio,
            rawRevenueMicros = grossRevenue,
            netRevenueMicros = netRevenue,
            mediationPlatform = mediationType?.mediationPlatformName ?: reporter.fallbackPlatformName(),
            precision = precisionType,
        )
        reporter.sendRevenueEvent(payload)
        // Called after the event is handed to the reporter, and gets the net value, not the gross.
        paidEventListener?.onPaidEvent(
            DaroAdRevenue(
                valueMicros = netRevenue,
                currencyCode = currencyCode,
                precision = precisionType,
            ),
        )
    }
}
