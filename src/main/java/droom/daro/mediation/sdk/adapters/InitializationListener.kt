/*
 * Connects the Admob completion callback to the suspended AdmobAdapterManager.initialize. It
 * applies the configured mute setting, decides success from the SDK status map, stores the outcome
 * in AdmobAdapterManager.initialized and resumes the waiting coroutine.
 */
package droom.daro.mediation.sdk.adapters

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import droom.daro.SDKConfig
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class InitializationListener(
    private val continuation: CancellableContinuation<AdapterInitResult>,
    private val config: SDKConfig,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // Does nothing once the continuation has been cancelled or already resumed, because
        // resuming it twice would throw.
        if (continuation.isActive) {
            MobileAds.setAppMuted(config.setAppMuted)

            // SDK status
            val status = MobileAds.getInitializationStatus()
            val statusMap = status?.adapterStatusMap
            val adStatus = statusMap?.get(MobileAds::class.java.name)

            // Success needs an entry keyed by the MobileAds class name that has a non-null state;
            // any missing link gives a FailedResult.
            val initialized = status != null && statusMap != null && adStatus?.initializationState != null
            AdmobAdapterManager.initialized = initialized
            val res: AdapterInitResult = if (initialized) SuccessResult.instance else FailedResult("MobileAds initialization " +
                "status not available")
            continuation.resume(res)
        }
    }
}
