package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.network.DaroAdNetwork

object MolocoAdapter : NetworkAdapter {
  private const val adapterName = "MolocoManager"

  override val network = DaroAdNetwork.MOLOCO

  override val name: String
    get() = adapterName

  // Null arguments keep the currently stored Moloco value
  private fun updatePrivacySettings(
    userConsent: Boolean? = null,
    ageRestricted: Boolean? = null,
    doNotSell: Boolean? = null
  ) {
    val currentSettings = MolocoPrivacy.getPrivacySettings()
    MolocoPrivacy.setPrivacy(
      MolocoPrivacy.PrivacySettings(
        userConsent ?: currentSettings.isUserConsent,
        ageRestricted ?: currentSettings.isAgeRestrictedUser,
        doNotSell ?: currentSettings.isDoNotSell,
      )
    )
  }

  override fun applyGdprConsent(context: Context, status: GdprStatus, consentString: String) {
    when (status) {
      GdprStatus.ACCEPTED -> updatePrivacySettings(userConsent = true)
      GdprStatus.DECLINED -> updatePrivacySettings(userConsent = false)
      GdprStatus.NOT_APPLICABLE,
      GdprStatus.UNKNOWN -> {
        // No action needed
      }
    }
  }

  override fun applyCcpaConsent(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      CcpaStatus.DO_NOT_SELL -> updatePrivacySettings(doNotSell = true)
      CcpaStatus.PROVIDED -> updatePrivacySettings(doNotSell = false)
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }

  override fun applyCoppaConsent(context: Context, status: CoppaStatus) {
    when (status) {
      CoppaStatus.ENABLED -> updatePrivacySettings(ageRestricted = true)
      CoppaStatus.DISABLED -> updatePrivacySettings(ageRestricted = false)
    }
  }
}
