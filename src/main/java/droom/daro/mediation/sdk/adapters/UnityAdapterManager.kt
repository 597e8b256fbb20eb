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

    override fun setGdprConsent(context: Context, status: GdprStatus, consentString: String) {
        val consent = when (status) {
            GdprStatus.GDPR_CONSENT_GIVEN -> true
            GdprStatus.GDPR_CONSENT_DENIED -> false
            GdprStatus.GDPR_NOT_APPLICABLE -> return
            GdprStatus.GDPR_APPLIES_UNKNOWN -> return
        }
        setConsent(context, KEY_GDPR_CONSENT, consent)
    }

    override fun setCcpaConsent(context: Context, status: CcpaStatus, consentString: String) {
        val consent = when (status) {
            CcpaStatus.OPTED_IN -> true
            CcpaStatus.OPTED_OUT -> false
            CcpaStatus.UNKNOWN -> return
        }
        setConsent(context, KEY_PRIVACY_CONSENT, consent)
    }

    private fun setConsent(context: Context, key: String, consent: Boolean) {
        MetaData(context).apply {
            set(key, consent)
            commit()
        }
    }
}
