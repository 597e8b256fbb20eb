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

  override fun applyGdprConsent(context: Context, status: GdprStatus, consentString: String) {
    when (status) {
      GdprStatus.ACCEPTED -> LevelPlay.setConsent(true)
      GdprStatus.DECLINED -> LevelPlay.setConsent(false)
      GdprStatus.NOT_APPLICABLE,
      GdprStatus.UNKNOWN -> {
        // No action needed
      }
    }
  }

  override fun applyCcpaConsent(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      CcpaStatus.DO_NOT_SELL -> LevelPlay.setMetaData("do_not_sell", "true")
      CcpaStatus.PROVIDED -> LevelPlay.setMetaData("do_not_sell", "false")
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }
}
