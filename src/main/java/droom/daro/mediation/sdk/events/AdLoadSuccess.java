package droom.daro.mediation.sdk.events;

import droom.daro.core.adunit.DaroAdUnit;
import droom.daro.core.model.DaroAdInfo;
import droom.daro.core.model.DaroMediationType;

public final class AdLoadSuccess extends MediationResult {
    public final DaroAdInfo adInfo;
    public final DaroMediationType mediationType;
    public final long elapsedMillis;
    public final DaroAdUnit adUnit;
    public final String unitId;

    public AdLoadSuccess(DaroAdUnit adUnit, String unitId, DaroMediationType mediationType, DaroAdInfo adInfo, long elapsedMillis) {
        this.adUnit = adUnit;
        this.unitId = unitId;
        this.mediationType = mediationType;
        this.adInfo = adInfo;
        this.elapsedMillis = elapsedMillis;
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
        return elapsedMillis;
    }
}
