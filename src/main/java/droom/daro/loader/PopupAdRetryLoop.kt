package droom.daro.loader

import android.os.SystemClock
import droom.daro.mediation.sdk.loading.LightPopupNativeAdLoader
import droom.daro.mediation.sdk.loading.PresentationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

internal class PopupAdRetryLoop(
	val config: PresentationState,
	val deadlineMillis: Long,
	val adImpl: DaroLightPopupAdImpl
) {
	/**
	 * Refresh loop:
	 * each cycle waits, loads exactly once and swaps a loaded ad into the current dialog.
	 * Once the deadline has passed the dialog is dismissed; the loader of every cycle is destroyed.
	 */
	suspend fun run(coroutineScope: CoroutineScope) {
		val cycleDelayMillis = config.cycleCount * 1000L
		while (coroutineScope.isActive && SystemClock.elapsedRealtime() + cycleDelayMillis < deadlineMillis) {
			delay(cycleDelayMillis)
			if (SystemClock.elapsedRealtime() >= deadlineMillis) {
				config.dismiss(true)
				return
			}
			val nativeLoader = try {
				val nativeAdBinder = DaroLightPopupAdLoader.buildNativeAdBinder(config.activity, adImpl.adUnit) ?: return
				LightPopupNativeAdLoader(config.activity, adImpl.adUnit, nativeAdBinder, true)
			} catch (e: CancellationException) {
				throw e
			} catch (e: Exception) {
				continue
			}
			try {
				val result = nativeLoader.awaitAd()
				if (result != null) {
					val (ad, adInfo) = result
					if (SystemClock.elapsedRealtime() >= deadlineMillis) {
						ad.destroy()
						config.dismiss(true)
						return
					}
					val eventUrl = nativeLoader.adEventListenerForEventLog
					config.replaceAd(ad, adInfo, eventUrl)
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
