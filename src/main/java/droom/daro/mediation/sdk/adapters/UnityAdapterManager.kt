/*
 * Unity Ads adapter that turns GDPR and CCPA statuses into booleans and writes each one under its
 * own MetaData key. NOT_APPLICABLE and UNKNOWN statuses return early, so any value stored earlier
 * stays in place.
 */
package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.unity3d.ads.metadata.MetaData
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.network.DaroAdNetwork

internal object UnityAdapterManager : NetworkAdapter {
    override val network: DaroAdNetwork = DaroAdNetwork.UNITY_ADS
    override val name: String = "UnityAdsManager"

    private const val KEY_GDPR_CONSENT = "gdpr.consent"
    private const val KEY_PRIVACY_CONSENT = "privacy.consent"

    override fun setGdpr(context: Context, status: GdprStatus, consentString: String) {
        // For example, OPT_OUT writes gdpr.consent=false and OPT_IN writes true.
        val consent = when (status) {
            GdprStatus.OPT_IN -> true
            GdprStatus.OPT_OUT -> false
            GdprStatus.NOT_APPLICABLE -> return
            GdprStatus.UNKNOWN -> return
        }
        setConsent(context, KEY_GDPR_CONSENT, consent)
    }

    override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
        val consent = when (status) {
            CcpaStatus.OPT_IN -> true
            CcpaStatus.OPT_OUT -> false
            CcpaStatus.NOT_APPLICABLE -> return
        }
        setConsent(context, KEY_PRIVACY_CONSENT, consent)
    }

    /**
     * Builds a new MetaData for the context, sets one key and commits it so that the value takes
     * effect.
     */
    private fun setConsent(context: Context, key: String, consent: Boolean) {
        MetaData(context).apply {
            set(key, consent)
            commit()
        }
    }
}
