package droom.daro.mediation.sdk.network

import droom.daro.core.data.network.DaroService

internal object DaroNetworkClient {
    var dataService: DaroService? = null
    val service: DaroService
        get() = checkNotNull(dataService) {
            "DaroNetworkClient is not initialized"
        }
}
