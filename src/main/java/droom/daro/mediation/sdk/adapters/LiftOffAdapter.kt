/*
 * Maps GDPR, CCPA and COPPA statuses onto the static privacy settings of the Vungle SDK. Each
 * setter makes at most one call, and statuses with no decision leave the earlier value in place.
 */
package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.vungle.ads.VunglePrivacySettings
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.network.DaroAdNetwork

object LiftOffAdapter : NetworkAdapter {
  private const val adapterName = "LiftOffManager"

  override val network = DaroAdNetwork.LIFTOFF

  override val name: String
    get() = adapterName

  override fun setGdpr(context: Context, status: GdprStatus, consentString: String) {
    when (status) {
      // The second argument is fixed and is passed the same way for both consent values.
      GdprStatus.OPT_IN -> VunglePrivacySettings.setGDPRStatus(true, "")
      GdprStatus.OPT_OUT -> VunglePrivacySettings.setGDPRStatus(false, "")
      GdprStatus.NOT_APPLICABLE,
      GdprStatus.UNKNOWN -> {
        // No action needed
      }
    }
  }

  override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      // The CCPA flag here is true for opt-in, so an opt-out passes false. This is the reverse of
      // the do-not-sell flags used by the other adapters.
      CcpaStatus.OPT_OUT -> VunglePrivacySettings.setCCPAStatus(false)
      CcpaStatus.OPT_IN -> VunglePrivacySettings.setCCPAStatus(true)
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }

  override fun setCoppa(context: Context, status: CoppaStatus) {
    when (status) {
      // COPPA has only two statuses, so every call updates the setting.
      CoppaStatus.CHILD -> VunglePrivacySettings.setCOPPAStatus(true)
      CoppaStatus.NOT_CHILD -> VunglePrivacySettings.setCOPPAStatus(false)
    }
  }
}
