/*
 * Starts the in-house bidding SDK with an app key read from the manifest meta-data of the host
 * application. When the key is missing, the SDK is left uninitialized.
 */
package droom.daro.mediation.sdk.adapters

import android.app.Application
import android.content.pm.PackageManager
import droom.daro.SDKConfig
import droom.daro.ad.DaroSdk
import droom.daro.core.network.DaroAdNetwork

object DaroBidAdapter : NetworkAdapter {
  private const val adapterName = "DaroBidManager"

  override val network = DaroAdNetwork.DARO_BID

  override val name: String
    get() = adapterName

  override suspend fun initialize(
    application: Application,
    config: SDKConfig
  ): AdapterInitResult {
    val info =
      application.packageManager.getApplicationInfo(
        application.packageName,
        PackageManager.GET_META_DATA
      )
    // A missing meta-data bundle or a missing key both become an empty string. That string then
    // fails the blank check below, as a whitespace-only key also does.
    val appKey = info.metaData?.getString("DARO_APP_KEY") ?: ""

    if (appKey.isBlank()) return FailedResult("DARO_APP_KEY not configured")

    DaroSdk.init(appKey)
    return SuccessResult.instance
  }
}
