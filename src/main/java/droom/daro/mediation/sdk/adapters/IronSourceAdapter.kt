/*
 * Passes GDPR and CCPA choices to the LevelPlay mediation SDK. GDPR uses its consent setter, while
 * CCPA is passed as a string metadata pair.
 */
package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.unity3d.mediation.LevelPlay
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.network.DaroAdNetwork

object IronSourceAdapter : NetworkAdapter {
  private const val adapterName = "IronSourceManager"

  override val network = DaroAdNetwork.IRON_SOURCE

  override val name: String
    get() = adapterName

  override fun setGdpr(context: Context, status: GdprStatus, consentString: String) {
    when (status) {
      GdprStatus.OPT_IN -> LevelPlay.setConsent(true)
      GdprStatus.OPT_OUT -> LevelPlay.setConsent(false)
      GdprStatus.NOT_APPLICABLE,
      GdprStatus.UNKNOWN -> {
        // No action needed
      }
    }
  }

  override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      // CCPA goes through generic metadata, so both the key and the value are passed as strings,
      // not booleans.
      CcpaStatus.OPT_OUT -> LevelPlay.setMetaData("do_not_sell", "true")
      CcpaStatus.OPT_IN -> LevelPlay.setMetaData("do_not_sell", "false")
      // Without a CCPA decision, the earlier do_not_sell metadata value is not touched.
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }
}
