/*
 * Sends GDPR and CCPA choices to the shared Mintegral SDK instance. Both setters need the caller's
 * context, and each setter makes at most one call.
 */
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

  override fun setGdpr(context: Context, status: GdprStatus, consentString: String) {
    val consent = when (status) {
      // The integers follow the status: opt-in is 1 and opt-out is 0.
      GdprStatus.OPT_IN -> 1
      GdprStatus.OPT_OUT -> 0
      // The return leaves the method, so no consent status is sent for these two cases.
      GdprStatus.NOT_APPLICABLE, GdprStatus.UNKNOWN -> return
    }
    MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, consent)
  }

  override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      // An opt-out sets do-not-track to true, and an opt-in clears it.
      CcpaStatus.OPT_OUT -> MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(
        context,
        true
      )
      CcpaStatus.OPT_IN -> MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(
        context,
        false
      )
      // Without a decision, the earlier do-not-track setting is left as it was.
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }
}
