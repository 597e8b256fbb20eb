/*
 * Forwards GDPR consent to the DT Exchange SDK only when the user has made a clear choice, and
 * passes the consent string along with it.
 */
package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import droom.daro.core.consent.GdprStatus
import droom.daro.core.network.DaroAdNetwork

object DtExchangeAdapter : NetworkAdapter {
  private const val adapterName = "DTExchangeManager"

  override val network = DaroAdNetwork.DT_EXCHANGE

  override val name: String
    get() = adapterName

  override fun setGdpr(context: Context, status: GdprStatus, consentString: String) {
    val consent = when (status) {
      GdprStatus.OPT_IN -> true
      GdprStatus.OPT_OUT -> false
      // Mapping to null means no SDK call is made, so earlier settings stay as they were.
      GdprStatus.NOT_APPLICABLE, GdprStatus.UNKNOWN -> null
    }
    if (consent != null) {
      InneractiveAdManager.setGdprConsent(consent)
      // The consent string is forwarded only when a decision was made and the string is not blank.
      consentString
        .takeIf { it.isNotBlank() }
        ?.let { InneractiveAdManager.setGdprConsentString(it) }
    }
  }
}
