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

  override fun applyCcpaConsent(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      CcpaStatus.DO_NOT_SELL ->
        AdSettings.setDataProcessingOptions(
          arrayOf("LDU"),
          0,
          0
        )
      CcpaStatus.PROVIDED -> AdSettings.setDataProcessingOptions(emptyArray())
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }

  override fun applyCoppaConsent(context: Context, status: CoppaStatus) {
    when (status) {
      CoppaStatus.ENABLED -> AdSettings.setMixedAudience(true)
      CoppaStatus.DISABLED -> AdSettings.setMixedAudience(false)
    }
  }
}
