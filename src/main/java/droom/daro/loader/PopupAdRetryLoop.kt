/*
 * Keeps a shown popup's ad fresh until a deadline on the elapsed-realtime clock. Each cycle sleeps
 * for the refresh interval, builds a new popup native loader, awaits one ad and swaps it into the
 * presentation. Reaching the deadline dismisses the popup. Each cycle's loaders are destroyed in
 * the finally block, whether loading succeeded, returned null or threw.
 */
package droom.daro.loader

import android.os.SystemClock
import droom.daro.mediation.sdk.loading.LightPopupNativeAdLoader
import droom.daro.mediation.sdk.loading.PresentationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

internal class PopupAdRetryLoop(
	val presentation: PresentationState,
	val deadlineMillis: Long,
	val adImpl: DaroLightPopupAdImpl
) {
	/**
	 * Refresh loop:
	 * each cycle waits, loads exactly once and swaps a loaded ad into the current dialog.
	 * Once the deadline has passed the dialog is dismissed; the loader of every cycle is destroyed.
	 */
	suspend fun run(coroutineScope: CoroutineScope) {
		val cycleDelayMillis = presentation.refreshIntervalSeconds * 1000L
		// A new cycle starts only if a full interval still fits before the deadline. For example,
		// a 30 s interval with 20 s left ends the loop without dismissing.
		while (coroutineScope.isActive && SystemClock.elapsedRealtime() + cycleDelayMillis < deadlineMillis) {
			delay(cycleDelayMillis)
			if (SystemClock.elapsedRealtime() >= deadlineMillis) {
				presentation.dismiss(true)
				return
			}
			val nativeLoader = try {
				// A missing binder ends the whole loop, not just this cycle.
				val nativeAdBinder = DaroLightPopupAdLoader.buildNativeAdBinder(presentation.activity, adImpl.adUnit) ?: return
				LightPopupNativeAdLoader(presentation.activity, adImpl.adUnit, nativeAdBinder, true)
			} catch (e: CancellationException) {
				throw e
			} catch (e: Exception) {
				continue
			}
			try {
				val result = nativeLoader.awaitAd()
				if (result != null) {
					val (ad, adInfo) = result
					// The load may outlast the deadline, so the deadline is rechecked before
					// swapping.
					if (SystemClock.elapsedRealtime() >= deadlineMillis) {
						ad.destroy()
						presentation.dismiss(true)
						return
					}
					presentation.replaceAd(ad, adInfo, nativeLoader.adEventListenerForEventLog)
				}
			} catch (e: CancellationException) {
				throw e
			} catch (e: Exception) {
				continue
			} finally {
				nativeLoader.destroy()
				nativeLoader.nativeLoader.destroy()
			}
		}
	}
}
