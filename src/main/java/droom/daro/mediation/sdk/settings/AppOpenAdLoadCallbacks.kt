/*
 * Adapts the loader listener interface to three callbacks the caller supplies, with no logic of
 * its own. The two onAdLoadFail overloads are picked by error type, so a DaroAdLoadError and a
 * general DaroError go to different handlers.
 */
package droom.daro.mediation.sdk.settings

import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.core.model.DaroError

internal class AppOpenAdLoadCallbacks(
    private val onSuccess: LoadSuccessCallback,
    private val onAdLoadError: (DaroAdLoadError) -> Unit,
    private val onError: (DaroError) -> Unit
) : DaroAppOpenAdLoaderListener {

    override fun onAdLoadFail(err: DaroAdLoadError) {
        onAdLoadError.invoke(err)
    }

    override fun onAdLoadFail(error: DaroError) {
        onError.invoke(error)
    }

    override fun onAdLoadSuccess(ad: DaroAppOpenAd, info: DaroAdInfo) {
        onSuccess.invoke(ad, info)
    }
}
