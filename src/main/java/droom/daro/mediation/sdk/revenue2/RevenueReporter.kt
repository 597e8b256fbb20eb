/*
 * Implements TrackingListener by forwarding revenue events to
 * RemoteAdEventLogger.sendAdRevenueEvent and taking the fallback platform name from
 * FallbackPlatform.
 */
package droom.daro.mediation.sdk.revenue2

import droom.daro.core.data.network.model.EventPayloadDto
import droom.daro.mediation.sdk.report.RemoteAdEventLogger

internal class RevenueReporter: TrackingListener {

    private val sendRevenueEvent: (EventPayloadDto.AdRevenueEvent) -> Unit = RemoteAdEventLogger::sendAdRevenueEvent

    private val fallbackPlatformName: () -> String = FallbackPlatform

    /**
     * Without call parentheses, the name refers to the private property, so .invoke() calls the
     * stored function instead of recursing into this method.
     */
    override fun fallbackPlatformName(): String = fallbackPlatformName.invoke()

    override fun sendRevenueEvent(event: EventPayloadDto.AdRevenueEvent) {
        sendRevenueEvent.invoke(event)
    }
}
