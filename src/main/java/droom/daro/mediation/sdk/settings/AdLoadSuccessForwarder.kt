/*
 * Hands a loaded app open ad and its info to the manager's internal loader listener. Nothing
 * happens when that listener is null.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd

internal class AdLoadSuccessForwarder(private val manager: DaroAppOpenAdManager) :
    (DaroAppOpenAd, DaroAdInfo) -> Unit {
    override fun invoke(ad: DaroAppOpenAd, adInfo: DaroAdInfo) {
        manager.internalLoaderListener?.onAdLoadSuccess(ad, adInfo)
    }
}
