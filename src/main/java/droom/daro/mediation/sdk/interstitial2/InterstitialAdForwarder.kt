/*
 * Relays display-time Max callbacks for one interstitial to its wrapper's listeners and keeps the
 * shared activeAds list in step with what is on screen. Load callbacks are no-ops because this
 * listener is installed by the wrapper's constructor, after loading has already succeeded.
 */
package droom.daro.mediation.sdk.interstitial2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.mediation.sdk.info.MaxAdInfo

internal class InterstitialAdForwarder(private val interstitialAd: MaxInterstitialAdWrapper) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        // no op
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // no op
    }

    override fun onAdDisplayed(ad: MaxAd) {
        interstitialAd.listener?.onShown(MaxAdInfo(ad))
        // Added after the app listener is told, so the wrapper counts as active until it is hidden
        // or destroyed.
        MaxInterstitialAdWrapper.activeAds.add(interstitialAd)
    }

    override fun onAdHidden(ad: MaxAd) {
        interstitialAd.listener?.onDismiss(MaxAdInfo(ad))
        MaxInterstitialAdWrapper.activeAds.remove(interstitialAd)
    }

    override fun onAdClicked(ad: MaxAd) {
        // The event-log listener is notified even when no app listener has been set.
        interstitialAd.adListenerForEventLog.onAdClicked(MaxAdInfo(ad))
        interstitialAd.listener?.onAdClicked(MaxAdInfo(ad))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        interstitialAd.listener?.onFailedToShow(MaxAdInfo(ad), DaroAdDisplayFailError(error.message))
    }
}
