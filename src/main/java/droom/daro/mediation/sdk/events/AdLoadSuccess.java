/*
 * Immutable event for a loaded ad. It holds the ad unit, event id, mediation type, the resulting
 * DaroAdInfo and a createdAt time, and answers the MediationResult accessors from those fields.
 */
package droom.daro.mediation.sdk.events;

import droom.daro.core.adunit.DaroAdUnit;
import droom.daro.core.model.DaroAdInfo;
import droom.daro.core.model.DaroMediationType;

public final class AdLoadSuccess extends MediationResult {
    public final DaroAdInfo adInfo;
    public final DaroMediationType mediationType;
    public final long createdAt;
    public final DaroAdUnit adUnit;
    public final String eventId;

    public AdLoadSuccess(DaroAdUnit adUnit, String eventId, DaroMediationType mediationType, DaroAdInfo adInfo, long createdAt) {
        this.adUnit = adUnit;
        this.eventId = eventId;
        this.mediationType = mediationType;
        this.adInfo = adInfo;
        this.createdAt = createdAt;
    }

    @Override
    public final String getUnitId() {
        // Unit id comes from eventId rather than from adUnit.
        return eventId;
    }

    @Override
    public final DaroMediationType getMediationType() {
        return mediationType;
    }

    @Override
    public final long getLatency() {
        // Returns createdAt as given, with no subtraction or other computation.
        return createdAt;
    }
}
