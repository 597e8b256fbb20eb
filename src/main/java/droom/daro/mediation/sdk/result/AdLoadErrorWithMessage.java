/*
 * DaroAdLoadError built from a message alone, reporting no network name and zero latency.
 */
package droom.daro.mediation.sdk.result;

import droom.daro.core.model.DaroAdLoadError;

/**
 * Load error that carries only a message, with code -1.
 */
public final class AdLoadErrorWithMessage extends DaroAdLoadError {

    public final int code;
    public final String message;

    public AdLoadErrorWithMessage(String message) {
        // The code is fixed, not a constructor parameter, so every instance reports the same
        // value.
        this.code = -1;
        this.message = message;
    }

    @Override
    public final int getCode() {
        return code;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final String getNetworkName() {
        // No network is attached, so this returns null rather than a name.
        return null;
    }

    @Override
    public final int getLatency() {
        return 0;
    }
}
