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

  override fun applyGdprConsent(context: Context, status: GdprStatus, consentString: String) {
    when (status) {
      GdprStatus.ACCEPTED -> VunglePrivacySettings.setGDPRStatus(true, "")
      GdprStatus.DECLINED -> VunglePrivacySettings.setGDPRStatus(false, "")
      GdprStatus.NOT_APPLICABLE,
      GdprStatus.UNKNOWN -> {
        // No action needed
      }
    }
  }

  override fun applyCcpaConsent(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      CcpaStatus.DO_NOT_SELL -> VunglePrivacySettings.setCCPAStatus(false)
      CcpaStatus.PROVIDED -> VunglePrivacySettings.setCCPAStatus(true)
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }

  override fun applyCoppaConsent(context: Context, status: CoppaStatus) {
    when (status) {
      CoppaStatus.ENABLED -> VunglePrivacySettings.setCOPPAStatus(true)
      CoppaStatus.DISABLED -> VunglePrivacySettings.setCOPPAStatus(false)
    }
  }
}
