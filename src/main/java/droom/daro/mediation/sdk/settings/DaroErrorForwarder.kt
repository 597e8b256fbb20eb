/*
 * Forwards a DaroError to the manager's internal loader listener as a load failure. It is ignored
 * when no listener is set.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroError

internal class DaroErrorForwarder(private val manager: DaroAppOpenAdManager) :
    (DaroError) -> Unit {
    override fun invoke(error: DaroError) {
        manager.internalLoaderListener?.onAdLoadFail(error)
    }
}
