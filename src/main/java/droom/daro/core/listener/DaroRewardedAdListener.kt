/*
 * Rewarded ad callbacks: the show, failure and dismiss trio plus onEarnedReward, which carries the
 * reward item. None of them has a default body.
 */
package droom.daro.core.listener

import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroRewardedAd

interface DaroRewardedAdListener : DaroAdListener {
    fun onShown(adInfo: DaroAdInfo)
    fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError)
    fun onDismiss(adInfo: DaroAdInfo)
    fun onEarnedReward(adInfo: DaroAdInfo, rewardItem: DaroRewardedAd.DaroRewardedItem)
}
