/*
 * Passes a legacy load error to the manager's internal loader listener. If no listener is set, the
 * error is dropped.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAdLoadError

internal class AdLoadErrorForwarder(private val manager: DaroAppOpenAdManager) :
    (DaroAdLoadError) -> Unit {
    override fun invoke(error: DaroAdLoadError) {
        manager.internalLoaderListener?.onAdLoadFail(error)
    }
}
