/*
 * Turns the COPPA status into an Ogury child privacy level and applies it on every call.
 */
package droom.daro.mediation.sdk.adapters

import android.content.Context
import com.ogury.sdk.Ogury
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.network.DaroAdNetwork

object OguryAdapter : NetworkAdapter {
  private const val adapterName = "OguryManager"

  override val network = DaroAdNetwork.OGURY

  override val name: String
    get() = adapterName

  override fun setCoppa(context: Context, status: CoppaStatus) {
    // Ogury child privacy level
    val privacy = when (status) {
      // The integers are passed to Ogury exactly as written.
      CoppaStatus.CHILD -> 2
      CoppaStatus.NOT_CHILD -> 1
    }
    // The level is applied unconditionally, because both statuses produce a value.
    Ogury.applyChildPrivacy(privacy)
  }
}
