/*
 * Exposes the Daro entry points as a singleton bridge that owns one DaroAdapterImpl and registers
 * it with DaroCoreSDK. Initialization, mute, consent, user id and debugger calls are forwarded
 * either to the core SDK or to every registered adapter. Both init paths set the full-screen ad
 * view ids before handing the adapter to the core.
 */
package droom.daro.adapter2

import android.app.Application
import android.content.Context

import droom.daro.DaroCoreSDK
import droom.daro.SDKConfig
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.mediation.sdk.adapters.AdapterUtils
import droom.daro.mediation.sdk.adlayout.full.FullAdViewIds
import droom.daro.mediation.sdk.consent.CoppaStatusHolder
import droom.daro.mediation.sdk.resources.AdViewIdsHolder

object DaroBridge : DaroCoreSDK.Bridge {
    // Falls back to "debug" when no version is set.
    private val VERSION: String = "2.0.0".ifBlank { "debug" }

    // The adapter is created and registered with the core SDK as soon as the bridge is loaded.
    private val adapter = lazy { DaroAdapterImpl() }.also {
        // also runs on the Lazy itself, and reading value inside it forces creation right away, so
        // the lazy wrapper defers nothing.
        DaroCoreSDK.adapters[it.value.mediationType] = it.value
    }

    override fun init(application: Application, sdkConfig: SDKConfig) {
        // Set before DaroCoreSDK.init, the same step initAsync and DaroMInitializer take.
        AdViewIdsHolder.ids = FullAdViewIds.INSTANCE
        DaroCoreSDK.init(adapter.value, application, VERSION, sdkConfig)
    }

    override suspend fun initAsync(application: Application, config: SDKConfig): Boolean {
        AdViewIdsHolder.ids = FullAdViewIds.INSTANCE
        // Unlike init, this suspends and returns the boolean that DaroCoreSDK.initAdapter yields.
        return DaroCoreSDK.initAdapter(adapter.value, application, VERSION, config)
    }

    override fun setAppMuted(isMute: Boolean) {
        // Mutes every adapter in the core registry, not only the one this bridge created.
        DaroCoreSDK.adapters.forEach {
            it.value.setAppMuted(isMute)
        }
    }

    override fun grantGdpr(context: Context, consentString: String) {
        // For GDPR and CCPA, grant and reject differ only in the status sent; the consent string
        // is passed to the core unchanged.
        DaroCoreSDK.propagateGdpr(context, GdprStatus.OPT_IN, consentString)
    }

    override fun rejectGdpr(context: Context, consentString: String) {
        DaroCoreSDK.propagateGdpr(context, GdprStatus.OPT_OUT, consentString)
    }

    override fun grantCCPA(context: Context, consentString: String) {
        DaroCoreSDK.propagateCcpa(context, CcpaStatus.OPT_IN, consentString)
    }

    override fun rejectCCPA(context: Context, consentString: String) {
        DaroCoreSDK.propagateCcpa(context, CcpaStatus.OPT_OUT, consentString)
    }

    override fun grantCOPPA(context: Context) {
        val coppa = CoppaStatus.CHILD
        // The status is stored in the holder before the networks are told, so it is recorded even
        // when no adapters are registered.
        CoppaStatusHolder.coppaStatus = coppa
        AdapterUtils.getDistinctNetworks(DaroCoreSDK.adapters.values).forEach { network ->
            network.setCoppa(context, coppa)
        }
    }

    override fun rejectCOPPA(context: Context) {
        val coppa = CoppaStatus.NOT_CHILD
        CoppaStatusHolder.coppaStatus = coppa
        // Same steps as grantCOPPA, but with NOT_CHILD.
        AdapterUtils.getDistinctNetworks(DaroCoreSDK.adapters.values).forEach { network ->
            network.setCoppa(context, coppa)
        }
    }

    override fun setUserId(context: Context, userId: String) {
        DaroCoreSDK.propagateUserId(context, userId)
    }

    override fun openDebugger(context: Context) {
        DaroCoreSDK.openMediationDebugger(context)
    }
}
