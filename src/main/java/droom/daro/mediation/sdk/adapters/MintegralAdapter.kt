package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.network.DaroAdNetwork

object MintegralAdapter : NetworkAdapter {
  private const val adapterName = "MintegralManager"

  override val network = DaroAdNetwork.MINTEGRAL

  override val name: String
    get() = adapterName

  override fun applyGdprConsent(context: Context, status: GdprStatus, consentString: String) {
    val consent = when (status) {
      GdprStatus.ACCEPTED -> 1
      GdprStatus.DECLINED -> 0
      GdprStatus.NOT_APPLICABLE, GdprStatus.UNKNOWN -> return
    }
    MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, consent)
  }

  override fun applyCcpaConsent(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      CcpaStatus.DO_NOT_SELL -> MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(
        context,
        true
      )
      CcpaStatus.PROVIDED -> MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(
        context,
        false
      )
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }
}
