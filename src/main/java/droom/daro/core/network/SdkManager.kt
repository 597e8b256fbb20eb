/*
 * Declares per-network hooks: suspending initialization and forwarding of GDPR, CCPA and COPPA
 * consent.
 */
package droom.daro.core.network

import android.content.Context
import droom.daro.SDKConfig
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.mediation.sdk.adapters.AdapterInitResult
import droom.daro.mediation.sdk.adapters.SuccessResult

interface SdkManager {
    /**
     * Default returns the shared success result without doing anything, so implementers override
     * only the hooks they need.
     */
    suspend fun init(context: Context, config: SDKConfig): AdapterInitResult = SuccessResult.instance

    fun setGdpr(context: Context, status: GdprStatus, consentString: String) {}

    fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
    }

    fun setCoppa(context: Context, status: CoppaStatus) {}
}
