/*
 * Turns GDPR statuses into the JSON consent object that InMobi expects. Both the consent-available
 * flag and the GDPR-applies flag are set from the same status.
 */
package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.inmobi.sdk.InMobiSdk
import droom.daro.core.consent.GdprStatus
import droom.daro.core.network.DaroAdNetwork
import org.json.JSONObject

object InmobiAdapter : NetworkAdapter {
  private const val adapterName = "InmobiManager"

  override val network = DaroAdNetwork.INMOBI

  override val name: String
    get() = adapterName

  override fun setGdpr(context: Context, status: GdprStatus, consentString: String) {
    when (status) {
      // Opt-in sends consent available true with GDPR applies set to 1.
      GdprStatus.OPT_IN -> InMobiSdk.updateGDPRConsent(
        JSONObject(
          mapOf(
            InMobiSdk.IM_GDPR_CONSENT_AVAILABLE to true,
            InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES to 1
          )
        )
      )
      // Opt-out sends consent available false, and GDPR applies is set to 0, not 1.
      GdprStatus.OPT_OUT -> InMobiSdk.updateGDPRConsent(
        JSONObject(
          mapOf(
            InMobiSdk.IM_GDPR_CONSENT_AVAILABLE to false,
            InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES to 0
          )
        )
      )
      // No update is sent here, so any earlier InMobi consent object stays in effect.
      GdprStatus.NOT_APPLICABLE,
      GdprStatus.UNKNOWN -> {
        // Parameters not applicable
      }
    }
  }
}
