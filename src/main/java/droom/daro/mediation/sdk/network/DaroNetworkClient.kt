/*
 * Shared holder for the DaroService; it stays null until assigned.
 */
package droom.daro.mediation.sdk.network

import droom.daro.core.data.network.DaroService

internal object DaroNetworkClient {
    var service: DaroService? = null
}
