/*
 * Pangle adapter that passes on only CCPA consent, and does so only when PangleAdapterProbe
 * reports it enabled.
 */
package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.google.ads.mediation.pangle.PangleMediationAdapter
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.network.DaroAdNetwork

internal object PangleAdapterManager : NetworkAdapter {
    override val network: DaroAdNetwork = DaroAdNetwork.PANGLE
    override val name: String = "PangleManager"
    /**
     * Evaluated once, on the first setCcpa call, and cached after that.
     */
    private val enabled: Boolean by lazy(PangleAdapterProbe)

    override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
        if (!enabled) return
        // NOT_APPLICABLE sends nothing; OPT_IN sends 1 and OPT_OUT sends 0.
        val consent = when (status) {
            CcpaStatus.OPT_IN -> 1
            CcpaStatus.OPT_OUT -> 0
            CcpaStatus.NOT_APPLICABLE -> return
        }
        PangleMediationAdapter.setPAConsent(consent)
    }
}
