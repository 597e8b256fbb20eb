/*
 * Maps CCPA and COPPA statuses onto the static AdSettings of the Meta Audience Network SDK. CCPA
 * uses data processing options, and COPPA uses the mixed-audience flag.
 */
package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.facebook.ads.AdSettings
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.network.DaroAdNetwork

object MetaAdapter : NetworkAdapter {
  private const val adapterName = "MetaSdkManager"

  override val network = DaroAdNetwork.META

  override val name: String
    get() = adapterName

  override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      // Opt-out sets the "LDU" processing option, with both numeric arguments set to zero.
      CcpaStatus.OPT_OUT ->
        AdSettings.setDataProcessingOptions(
          arrayOf("LDU"),
          0,
          0
        )
      // An empty option array replaces any option set earlier, which reverses an earlier opt-out.
      CcpaStatus.OPT_IN -> AdSettings.setDataProcessingOptions(emptyArray())
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }

  override fun setCoppa(context: Context, status: CoppaStatus) {
    when (status) {
      // A child status marks the app as mixed audience.
      CoppaStatus.CHILD -> AdSettings.setMixedAudience(true)
      CoppaStatus.NOT_CHILD -> AdSettings.setMixedAudience(false)
    }
  }
}
