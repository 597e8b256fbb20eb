/*
 * Connects the shared adapter contract to the AppLovin SDK. Initialization fetches the SDK
 * instance for the application and switches off its creative debugger. The consent setters turn
 * GDPR and CCPA statuses into AppLovin's static privacy flags.
 */
package droom.daro.mediation.sdk.adapters

import android.app.Application
import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import droom.daro.SDKConfig
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.network.DaroAdNetwork

object AppLovinAdapter : NetworkAdapter {
  private const val adapterName = "ApplovinManager"

  override val network = DaroAdNetwork.APPLOVIN

  override val name: String
    get() = adapterName

  override suspend fun initialize(
    application: Application,
    config: SDKConfig
  ): AdapterInitResult {
    val appLovinSdk = AppLovinSdk.getInstance(application)
    appLovinSdk.settings.setCreativeDebuggerEnabled(false)
    // Success is returned on every call, because nothing above checks or reports the state of the
    // SDK.
    return SuccessResult.instance
  }

  override fun setGdpr(context: Context, status: GdprStatus, consentString: String) {
    when (status) {
      GdprStatus.OPT_IN -> AppLovinPrivacySettings.setHasUserConsent(true)
      GdprStatus.OPT_OUT -> AppLovinPrivacySettings.setHasUserConsent(false)
      // Statuses with no decision make no call, so AppLovin keeps whatever consent flag was last
      // set.
      GdprStatus.NOT_APPLICABLE,
      GdprStatus.UNKNOWN -> {
        // No action needed
      }
    }
  }

  override fun setCcpa(context: Context, status: CcpaStatus, consentString: String) {
    when (status) {
      // The flag is the reverse of the status: an opt-out sets do-not-sell to true.
      CcpaStatus.OPT_OUT -> AppLovinPrivacySettings.setDoNotSell(true)
      CcpaStatus.OPT_IN -> AppLovinPrivacySettings.setDoNotSell(false)
      CcpaStatus.NOT_APPLICABLE -> {
        // No action needed
      }
    }
  }
}
