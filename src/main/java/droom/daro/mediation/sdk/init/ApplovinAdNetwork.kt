/*
 * Starts the AppLovin SDK with MAX as mediation provider and exposes that start-up as one
 * suspending call. The SDK key is read from the app's manifest meta-data, an initialization
 * configuration is built from it and the given config, and the SDK is asked to initialize. The
 * coroutine continuation goes to SdkInitListener, so the call stays suspended until that listener
 * resumes it or the caller cancels.
 */
package droom.daro.mediation.sdk.init

import android.app.Application
import android.content.pm.PackageManager
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import droom.daro.SDKConfig
import droom.daro.core.network.DaroAdNetwork
import droom.daro.mediation.sdk.adapters.AdapterInitResult
import droom.daro.mediation.sdk.adapters.NetworkAdapter
import kotlinx.coroutines.suspendCancellableCoroutine

internal object ApplovinAdNetwork : NetworkAdapter {

    override val network: DaroAdNetwork = DaroAdNetwork.APPLOVIN

    override val name: String = "ApplovinManager"

    override suspend fun initialize(application: Application, config: SDKConfig): AdapterInitResult {
        return suspendCancellableCoroutine { continuation ->

            val bundle =
                application.packageManager.getApplicationInfo(
                    application.packageName,
                    PackageManager.GET_META_DATA
                ).metaData


            // If the manifest has no meta-data or no APPLOVIN_KEY entry, the key falls back to an
            // empty string instead of failing here.
            val builder: AppLovinSdkInitializationConfiguration.Builder =
                AppLovinSdkInitializationConfiguration.builder(
                    bundle?.getString("APPLOVIN_KEY").orEmpty(), //sdk key
                    application
                )
            builder.setMediationProvider(AppLovinMediationProvider.MAX)
            // Test device IDs are set only when the config lists at least one.
            if (config.testDeviceAdvertisingIds.isNotEmpty()) {
                builder.setTestDeviceAdvertisingIds(config.testDeviceAdvertisingIds)
            }

            val initConfigBuilder: AppLovinSdkInitializationConfiguration =
                builder.build()

            val sdk = AppLovinSdk.getInstance(application)
            // Nothing in this method resumes the continuation, so the result depends entirely on
            // the listener passed here.
            sdk.initialize(initConfigBuilder, SdkInitListener(continuation, sdk, config))

        }
    }
}
