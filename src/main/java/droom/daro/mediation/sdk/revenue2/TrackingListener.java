/*
 * Callback contract: supply a fallback platform name and receive ad revenue event payloads.
 */
package droom.daro.mediation.sdk.revenue2;

import droom.daro.core.data.network.model.EventPayloadDto;

public interface TrackingListener {
    String fallbackPlatformName();

    void sendRevenueEvent(EventPayloadDto.AdRevenueEvent event);
}
