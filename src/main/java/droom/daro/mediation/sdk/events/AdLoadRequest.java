package droom.daro.mediation.sdk.events;

import droom.daro.core.adunit.DaroAdUnit;
import droom.daro.core.model.DaroMediationType;

public final class AdLoadRequest extends MediationResult {
    public final DaroMediationType mediationType;
    public final long latency;
    public final DaroAdUnit adUnit;
    public final String unitId;

    public AdLoadRequest(DaroAdUnit adUnit, String unitId, DaroMediationType mediationType, long latency) {
        this.adUnit = adUnit;
        this.unitId = unitId;
        this.mediationType = mediationType;
        this.latency = latency;
    }

    @Override
    public final String getUnitId() {
        return unitId;
    }

    @Override
    public final DaroMediationType getMediationType() {
        return mediationType;
    }

    @Override
    public final long getLatency() {
        return latency;
    }
}
