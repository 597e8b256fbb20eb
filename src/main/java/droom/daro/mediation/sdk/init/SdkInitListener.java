/*
 * Bridges the AppLovin initialization callback to a waiting Kotlin coroutine. The listener applies
 * the configured mute setting, then resumes the continuation with success when the SDK reports
 * itself initialized, or with a failure otherwise.
 */
package droom.daro.mediation.sdk.init;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import droom.daro.SDKConfig;
import droom.daro.mediation.sdk.adapters.FailedResult;
import droom.daro.mediation.sdk.adapters.SuccessResult;

import kotlinx.coroutines.CancellableContinuation;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final CancellableContinuation continuation;
    public final AppLovinSdk sdk;
    public final SDKConfig config;

    public SdkInitListener(
            CancellableContinuation continuation,
            AppLovinSdk sdk,
            SDKConfig config
    ) {
        this.continuation = continuation;
        this.sdk = sdk;
        this.config = config;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // A continuation that is no longer active has already been resumed or cancelled; returning
        // early skips the mute change and avoids resuming it a second time.
        if (!continuation.isActive()) return;

        // Muting is applied before resuming, so the coroutine continues with the setting already
        // in place.
        sdk.getSettings().setMuted(config.getSetAppMuted());
        // A successful kotlin.Result is the value itself.
        continuation.resumeWith(
                sdk.isInitialized() ? SuccessResult.instance : new FailedResult("AppLovinSdk not initialized")
        );
    }
}
