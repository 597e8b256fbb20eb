/*
 * Load callback for interstitials, with DaroAdLoadListener's type fixed to DaroInterstitialAd.
 */
package droom.daro.core.listener

import droom.daro.core.model.DaroInterstitialAd

interface DaroInterstitialAdLoaderListener : DaroAdLoadListener<DaroInterstitialAd>
