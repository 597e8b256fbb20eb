/*
 * Runs one app open ad load for the manager's application and ad unit. Success is routed through a
 * caching callback, and the two failure kinds go to their own handlers.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.core.model.DaroError
import droom.daro.loader.DaroAppOpenAdLoader

internal class AppOpenAdLoadTask(
    private val manager: DaroAppOpenAdManager,
    private val onLegacyFailure: (DaroAdLoadError) -> Unit,
    private val onDaroFailure: (DaroError) -> Unit,
    private val onSuccess: (DaroAppOpenAd, DaroAdInfo) -> Unit,
) {
    /**
     * Each call creates a fresh loader and callback chain, so repeated calls start separate,
     * independent loads.
     */
    fun execute() {
        val loader = DaroAppOpenAdLoader(manager.application, manager.adUnit)
        val successCallback = LoadSuccessCallback(manager, onSuccess)
        loader.adLoadListener = AppOpenAdLoadCallbacks(successCallback, onLegacyFailure, onDaroFailure)
        loader.load()
    }
}
