/*
 * Loads rewarded ads with all behaviour taken from the default loader, changing only the retry
 * threshold to five.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroRewardedAdLoaderListener
import droom.daro.core.model.DaroRewardedAd

class DaroRewardedAdLoader(context: Context, adUnit: DaroRewardedAdUnit) :
	DaroDefaultAdLoader<DaroRewardedAdUnit, DaroRewardedAd, DaroRewardedAdLoaderListener>(context, adUnit) {

	override val retryThreshold: Int
		get() = 5

}
