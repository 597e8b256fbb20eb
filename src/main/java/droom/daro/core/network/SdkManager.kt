package droom.daro.core.network

import android.content.Context
import droom.daro.SDKConfig
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.mediation.sdk.adapters.AdapterMarker
import droom.daro.mediation.sdk.adapters.FallbackAdapter

interface SdkManager {
    suspend fun init(context: Context, config: SDKConfig): AdapterMarker = FallbackAdapter.instance

    fun setGdpr(context: Context, status: GdprStatus, consentString: String) {}

    fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
    }

    fun setCoppa(context: Context, status: CoppaStatus) {}
}
