/*
 * Wraps an AppLovin MaxAd as a DaroAdInfo by copying its network name and request latency at
 * construction. Every instance reports the DaroM mediation type.
 */
package droom.daro.mediation.sdk.info;

import com.applovin.mediation.MaxAd;

import droom.daro.core.model.DaroAdInfo;
import droom.daro.core.model.DaroMediationType;

public final class MaxAdInfo extends DaroAdInfo {

    public final String networkName;
    public final int latency;
    public final DaroMediationType mediationType;

    public MaxAdInfo(MaxAd maxAd) {
        networkName = maxAd.getNetworkName();
        // The SDK reports latency in milliseconds as a long; the cast narrows it to int to fit
        // getLatency.
        latency = (int) maxAd.getRequestLatencyMillis();
        mediationType = DaroMediationType.DaroM;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public int getLatency() {
        return latency;
    }

    @Override
    public DaroMediationType getMediation() {
        return mediationType;
    }
}
