/*
 * Connects the core SDK's bridge interface to one lazily built adapter instance. Loading the
 * object registers that adapter in the core SDK's adapters map under its mediation type. Both init
 * paths set the compact view-id set first, then pass the adapter, version and config to the core
 * SDK. Consent, user id and debugger calls forward to core SDK methods with fixed status values.
 */
package droom.daro.adapter

import android.app.Application
import android.content.Context
import droom.daro.DaroCoreSDK
import droom.daro.SDKConfig
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.mediation.sdk.adlayout.compact.CompactAdViewIds
import droom.daro.mediation.sdk.resources.AdViewIdsHolder

object DaroCoreBridge : DaroCoreSDK.Bridge {

    // Falls back to "debug" when no version name is set
    private val version = "2.0.0".ifBlank { "debug" }

    /**
     * Created on first access, which the init block forces, so init and initAsync reuse that same
     * registered instance.
     */
    private val adapterLazy = lazy { DaroAdapterImpl() }

    init {
        // Registers the adapter with the core SDK under its mediation type
        val adapter = adapterLazy.value
        DaroCoreSDK.adapters[adapter.mediationType] = adapter
    }

    override fun init(application: Application, sdkConfig: SDKConfig) {
        // Assigned before the core init call so the ids are already in place when it runs.
        AdViewIdsHolder.ids = CompactAdViewIds.INSTANCE
        DaroCoreSDK.init(adapterLazy.value, application, version, sdkConfig)
    }

    /**
     * Suspending variant that returns the core initAdapter result, whereas init returns nothing.
     */
    override suspend fun initAsync(application: Application, sdkConfig: SDKConfig): Boolean {
        AdViewIdsHolder.ids = CompactAdViewIds.INSTANCE
        return DaroCoreSDK.initAdapter(adapterLazy.value, application, version, sdkConfig)
    }

    override fun setAppMuted(muted: Boolean) {
        // Goes over every adapter in the shared map, not only this one, so mute state reaches all
        // registered mediation types.
        DaroCoreSDK.adapters.forEach { (_, adapter) ->
            adapter.setAppMuted(muted)
        }
    }

    override fun grantGdpr(context: Context, consentString: String) {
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

    /**
     * Granting COPPA marks the user as a child and rejecting marks not a child; unlike GDPR and
     * CCPA, no consent string is passed.
     */
    override fun grantCOPPA(context: Context) {
        DaroCoreSDK.propagateCoppa(context, CoppaStatus.CHILD)
    }

    override fun rejectCOPPA(context: Context) {
        DaroCoreSDK.propagateCoppa(context, CoppaStatus.NOT_CHILD)
    }

    override fun setUserId(context: Context, userId: String) {
        DaroCoreSDK.propagateUserId(context, userId)
    }

    override fun openDebugger(context: Context) {
        DaroCoreSDK.openMediationDebugger(context)
    }
}
