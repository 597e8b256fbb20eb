/*
 * Immutable event holding an ad unit, event id, mediation type and createdAt time, exposed through
 * the MediationResult accessors.
 */
package droom.daro.mediation.sdk.events;

import droom.daro.core.adunit.DaroAdUnit;
import droom.daro.core.model.DaroMediationType;

public final class AdLoadRequest extends MediationResult {
    public final DaroMediationType mediationType;
    public final long createdAt;
    public final DaroAdUnit adUnit;
    public final String eventId;

    public AdLoadRequest(DaroAdUnit adUnit, String eventId, DaroMediationType mediationType, long createdAt) {
        this.adUnit = adUnit;
        this.eventId = eventId;
        this.mediationType = mediationType;
        this.createdAt = createdAt;
    }

    @Override
    public final String getUnitId() {
        // The unit id reported here is eventId, not a value read from adUnit.
        return eventId;
    }

    @Override
    public final DaroMediationType getMediationType() {
        return mediationType;
    }

    @Override
    public final long getLatency() {
        // Latency is returned as the stored createdAt value unchanged; no duration is computed
        // here.
        return createdAt;
    }
}
