/*
 * Keeps the three Moloco privacy values (user consent, age restriction and do-not-sell) in a
 * single settings object. Each consent setter changes only its own value through a shared
 * read-modify-write helper. The helper reads the stored settings, replaces the fields it was given
 * and writes back the whole object, so calls for different regulations do not overwrite each
 * other.
 */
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
    // The current settings must be read first, because setPrivacy replaces all three values at
    // once.
    val currentSettings = MolocoPrivacy.getPrivacySettings()
    // For example, after setCcpa(OPT_OUT) and then setGdpr(OPT_IN), the stored settings hold
    // consent true and do-not-sell true, and the age restriction is unchanged.
    MolocoPrivacy.setPrivacy(
      MolocoPrivacy.PrivacySettings(
        userConsent ?: currentSettings.isUserConsent,
        ageRestricted ?: currentSettings.isAgeRestrictedUser,
        doNotSell ?: currentSettings.isDoNotSell,
      )
    )
  }

  override fun setGdpr(context: Context, status: GdprStatus, consentString: String) {
    when (status) {
      GdprStatus.OPT_IN -> updatePrivacySettings(userConsent = true)
      GdprStatus.OPT_OUT -> updatePrivacySettings(userConsent = false)
      // These statuses make no call at all, so the stored consent value is kept.
      GdprStatus.NOT_APPLICABLE,
      GdprStatus.UNKNOWN -> {
        // No action needed
      }
    }
  }

  override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      CcpaStatus.OPT_OUT -> updatePrivacySettings(doNotSell = true)
      CcpaStatus.OPT_IN -> updatePrivacySettings(doNotSell = false)
      // No helper call is made, so do-not-sell keeps its last value.
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }

  override fun setCoppa(context: Context, status: CoppaStatus) {
    when (status) {
      // COPPA maps only onto the age-restricted field, and the other two fields are left as
      // stored.
      CoppaStatus.CHILD -> updatePrivacySettings(ageRestricted = true)
      CoppaStatus.NOT_CHILD -> updatePrivacySettings(ageRestricted = false)
    }
  }
}
