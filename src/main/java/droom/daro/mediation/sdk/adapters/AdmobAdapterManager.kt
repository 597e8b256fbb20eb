/*
 * Admob network adapter. initialize applies any configured test device IDs, then starts MobileAds
 * and suspends until InitializationListener resumes it with the result. Each consent setter reads
 * the current global request configuration, changes only its own fields and writes the
 * configuration back, so settings made by different calls are kept together.
 */
package droom.daro.mediation.sdk.adapters

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.AgeRestrictedTreatment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import droom.daro.SDKConfig
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.network.DaroAdNetwork
import kotlinx.coroutines.suspendCancellableCoroutine

internal object AdmobAdapterManager : NetworkAdapter {
    override val network: DaroAdNetwork = DaroAdNetwork.ADMOB
    override val name: String = "AdmobManager"

    /**
     * Volatile so that a write from the completion listener is visible to reads on other threads.
     */
    @Volatile
    var initialized: Boolean = false

    override suspend fun initialize(application: Application, config: SDKConfig): AdapterInitResult {
        // With an empty list, the existing request configuration is left untouched.
        if (config.testDeviceAdvertisingIds.isNotEmpty()) {
            val configuration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTestDeviceIds(config.testDeviceAdvertisingIds)
                .build()
            MobileAds.setRequestConfiguration(configuration)
        }

        // If the calling coroutine is cancelled first, the listener's isActive check drops the
        // late callback instead of resuming.
        return suspendCancellableCoroutine { continuation ->
            MobileAds.initialize(application, InitializationListener(continuation, config))
        }
    }

    override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
        val state = when (status) {
            CcpaStatus.OPT_IN -> RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED
            CcpaStatus.OPT_OUT -> RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED
            CcpaStatus.NOT_APPLICABLE -> RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT
        }
        val configuration = MobileAds.getRequestConfiguration()
            .toBuilder()
            .setPublisherPrivacyPersonalizationState(state)
            .build()
        MobileAds.setRequestConfiguration(configuration)
    }

    override fun setCoppa(context: Context, status: CoppaStatus) {
        // CHILD maps to tag 1 and NOT_CHILD maps to tag 0. These are the values of the
        // TAG_FOR_CHILD_DIRECTED_TREATMENT TRUE and FALSE constants in RequestConfiguration.
        val (treatment, tag) = when (status) {
            CoppaStatus.CHILD -> AgeRestrictedTreatment.CHILD to 1
            CoppaStatus.NOT_CHILD -> AgeRestrictedTreatment.UNSPECIFIED to 0
        }
        val configuration = MobileAds.getRequestConfiguration()
            .toBuilder()
            .setAgeRestrictedTreatment(treatment)
            .setTagForChildDirectedTreatment(tag)
            .build()
        MobileAds.setRequestConfiguration(configuration)
    }
}
