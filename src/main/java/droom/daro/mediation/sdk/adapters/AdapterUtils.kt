/*
 * Flattens the network adapters of every factory into one list, with one entry per network.
 */
package droom.daro.mediation.sdk.adapters

import droom.daro.core.network.DaroAdNetwork
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory

internal object AdapterUtils {

    fun getDistinctNetworks(adapters: Collection<MediationAdLoaderFactory>): ArrayList<NetworkAdapter> {
        val duplicatedNetworkAdapters = arrayListOf<NetworkAdapter>()
        adapters.forEach {
            duplicatedNetworkAdapters.addAll(it.networks)
        }
        val seen = HashSet<DaroAdNetwork>()
        val uniqueNetworkAdapters = ArrayList<NetworkAdapter>()
        duplicatedNetworkAdapters.forEach {
            // HashSet.add returns false for a network it has already seen, so the first adapter
            // listed for each network is kept. Factories A [admob1, pangle] and B [admob2] give
            // [admob1, pangle].
            if (seen.add(it.network)) {
                uniqueNetworkAdapters.add(it)
            }
        }

        return uniqueNetworkAdapters
    }
}
