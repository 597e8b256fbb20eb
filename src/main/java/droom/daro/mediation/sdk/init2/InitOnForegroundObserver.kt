package droom.daro.mediation.sdk.init2

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import droom.daro.DaroCoreSDK
import droom.daro.SDKConfig
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts DARO SDK initialization when the process lifecycle reaches ON_START.
 *
 * Initialization runs on the IO dispatcher; the observer then removes itself from
 * ProcessLifecycleOwner so that it runs only once.
 */
class InitOnForegroundObserver(
    private val mediator: MediationAdLoaderFactory,
    private val application: Application,
    private val sdkVersion: String,
    private val config: SDKConfig,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        CoroutineScope(Dispatchers.IO).launch {
            DaroCoreSDK.initAdapter(mediator, application, sdkVersion, config)
        }
        // Self-unregister so initialization is triggered only once.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
}
