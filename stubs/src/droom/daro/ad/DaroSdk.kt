/*
 * Stand-in for the bidding SDK that the AdMob back-end initialises with the app key (not the real
 * SDK): it keeps the key it was started with.
 */
package droom.daro.ad

object DaroSdk {
    var appKey: String? = null
        private set

    @JvmStatic
    fun init(appKey: String) {
        this.appKey = appKey
    }
}
