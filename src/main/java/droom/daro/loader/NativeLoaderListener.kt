/*
 * Adapts native ad load callbacks to a light popup loader. A loaded native ad is turned into a
 * view ad with the popup's context and binder. Once the popup's delivery is destroyed, results are
 * dropped and any loaded ad is destroyed.
 */
package droom.daro.loader

import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroNativeAd
import droom.daro.mediation.sdk.loading.LightPopupNativeAdLoader
import droom.daro.mediation.sdk.result.AdLoadErrorWithMessage

internal class NativeLoaderListener(
	val popupLoader: LightPopupNativeAdLoader
) : DaroAdLoadListener<DaroNativeAd> {

	override fun onAdLoadSuccess(ad: DaroNativeAd, adInfo: DaroAdInfo) {
		if (popupLoader.isDeliveryDestroyed()) {
			ad.destroy()
			return
		}
		val viewAd = try {
			ad.buildViewAdWithBinder(popupLoader.context, popupLoader.binder)
		} catch (e: Exception) {
			ad.destroy()
			popupLoader.onAdLoadFail(AdLoadErrorWithMessage(e.message.orEmpty()))
			return
		}
		popupLoader.onAdLoadSuccess(viewAd, adInfo)
	}

	override fun onAdLoadFail(err: DaroAdLoadError) {
		if (popupLoader.isDeliveryDestroyed()) return
		popupLoader.onAdLoadFail(err)
	}
}
