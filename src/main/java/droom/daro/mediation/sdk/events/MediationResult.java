/*
 * Common read-only view of mediation events: unit id, mediation type and latency.
 */
package droom.daro.mediation.sdk.events;

import droom.daro.core.model.DaroMediationType;

public abstract class MediationResult {
    public abstract String getUnitId();

    public abstract DaroMediationType getMediationType();

    public abstract long getLatency();
}
