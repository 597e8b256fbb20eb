package droom.daro.mediation.sdk.adapters

import android.app.Application
import droom.daro.SDKConfig
import droom.daro.core.network.DaroAdNetwork
import droom.daro.core.network.SdkManager

/**
 * One ad network SDK of a mediation: started by [initialize], which returns [SuccessResult.instance]
 * on success, a [FailedResult] or a [SkippedResult]; consent reaches it through [SdkManager].
 */
interface NetworkAdapter : SdkManager {
    val network: DaroAdNetwork
    val name: String

    suspend fun initialize(application: Application, config: SDKConfig): AdapterInitResult = SuccessResult.instance
}
