/*
 * Exposes a loaded ad's source name, the Daro mediation type and the latency summed across all
 * adapter responses; the name is empty when no loaded adapter is reported.
 */
package droom.daro.mediation.sdk.info2

import com.google.android.gms.ads.ResponseInfo
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroMediationType

class ResponseAdInfo constructor(info: ResponseInfo) : DaroAdInfo() {
    override val networkName: String = info.loadedAdapterResponseInfo?.adSourceName ?: ""
    override val mediation: DaroMediationType = DaroMediationType.Daro
    override val latency: Int = info.adapterResponses.fold(0L) { acc, item ->  acc + item.latencyMillis}.toInt()
}
