/*
 * Load callback for rewarded ads, with DaroAdLoadListener's type fixed to DaroRewardedAd.
 */
package droom.daro.core.listener

import droom.daro.core.model.DaroRewardedAd

interface DaroRewardedAdLoaderListener : DaroAdLoadListener<DaroRewardedAd>
