/*
 * Load callback for app open ads, with DaroAdLoadListener's type fixed to DaroAppOpenAd.
 */
package droom.daro.core.listener

import droom.daro.core.model.DaroAppOpenAd

interface DaroAppOpenAdLoaderListener : DaroAdLoadListener<DaroAppOpenAd>
