/*
 * Impression and click callbacks; both default to no-ops, so overriding either is optional.
 */
package droom.daro.core.listener

import droom.daro.core.model.DaroAdInfo

interface DaroAdListener {
    fun onAdImpression(adInfo: DaroAdInfo) {}
    fun onAdClicked(adInfo: DaroAdInfo) {}
}
