/*
 * Bridges a callback-style load listener into a suspended coroutine. A loaded view ad resumes the
 * continuation with the ad and its info, and a failure resumes it with null. An ad that arrives
 * after the continuation is no longer active is destroyed.
 */
package droom.daro.loader

import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.sdk.loading.ViewAdDestroyer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AwaitAdListener(
	val continuation: CancellableContinuation<Pair<DaroViewAd, DaroAdInfo>?>
) : DaroAdLoadListener<DaroViewAd> {
	override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) {
		if (continuation.isActive) {
			// ViewAdDestroyer is passed as the cancellation handler, so cancellation racing with
			// this resume still leads to the ad being disposed of.
			continuation.resume(ad to adInfo, ViewAdDestroyer)
		} else {
			ad.destroy()
		}
	}

	override fun onAdLoadFail(error: DaroError) {
		if (continuation.isActive) {
			continuation.resume(null)
		}
	}
}
