/*
 * Load callback for light popups, with DaroAdLoadListener's type fixed to DaroLightPopupAd.
 */
package droom.daro.core.listener

import droom.daro.core.model.DaroLightPopupAd

interface DaroLightPopupAdLoaderListener : DaroAdLoadListener<DaroLightPopupAd>
