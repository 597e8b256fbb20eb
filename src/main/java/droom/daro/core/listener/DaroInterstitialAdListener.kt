/*
 * Interstitial display callbacks on top of the impression and click defaults; the three here must
 * be implemented.
 */
package droom.daro.core.listener

import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo

interface DaroInterstitialAdListener : DaroAdListener {
    fun onShown(adInfo: DaroAdInfo)
    fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError)
    fun onDismiss(adInfo: DaroAdInfo)
}
