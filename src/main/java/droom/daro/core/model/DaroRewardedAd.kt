/*
 * Base for rewarded ads that report through a DaroRewardedAdListener, are shown from an Activity
 * and carry a reward item of amount and type.
 */
package droom.daro.core.model

import android.app.Activity
import droom.daro.core.listener.DaroRewardedAdListener

/**
 * Abstract base class for all rewarded ad implementations.
 */
abstract class DaroRewardedAd : DaroAd<DaroRewardedAdListener>() {
    /**
     * Data class representing the reward item granted to the user.
     * @param amount The numeric amount of the reward.
     * @param type The type of reward (e.g., "coins", "gems").
     */
    data class DaroRewardedItem(
        val amount: Int,
        val type: String,
    )

    abstract fun show(activity: Activity)

    abstract fun setCustomData(customData: String)
}
