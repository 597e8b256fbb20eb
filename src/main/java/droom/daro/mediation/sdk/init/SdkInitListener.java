package droom.daro.mediation.sdk.init;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import droom.daro.SDKConfig;
import droom.daro.mediation.sdk.adapters.FailedResult;
import droom.daro.mediation.sdk.adapters.FallbackAdapter;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final CancellableContinuationImpl continuation;
    public final AppLovinSdk sdk;
    public final SDKConfig config;

    public SdkInitListener(
            CancellableContinuationImpl continuation,
            AppLovinSdk sdk,
            SDKConfig config
    ) {
        this.continuation = continuation;
        this.sdk = sdk;
        this.config = config;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        if (!continuation.isActive()) return;

        sdk.getSettings().setMuted(config.getSetAppMuted());
        continuation.resumeWith(Result.constructor_impl(
                sdk.isInitialized() ? FallbackAdapter.INSTANCE : new FailedResult("AppLovinSdk not initialized")
        ));
    }
}
