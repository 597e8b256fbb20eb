/*
 * DaroAdInfo with a fixed, non-null network name field and zero latency, so it carries no real ad
 * data.
 */
package droom.daro.mediation.sdk.result;

import droom.daro.core.model.DaroAdInfo;

public final class EmptyAdInfo extends DaroAdInfo {
    public final String networkName = "";

    @Override
    public final String getNetworkName() {
        return networkName;
    }

    @Override
    public final int getLatency() {
        return 0;
    }
}
