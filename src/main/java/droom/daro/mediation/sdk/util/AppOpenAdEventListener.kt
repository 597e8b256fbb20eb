/*
 * Relays the display-time callbacks of a MaxAppOpenAd to the wrapper's listeners and keeps
 * AppOpenAdWrapper.activeAds in step: a wrapper is added when displayed and removed when hidden.
 * The load callbacks are empty because AppOpenAdLoadListener handles loading and the wrapper
 * installs this listener afterwards.
 */
package droom.daro.mediation.sdk.util

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.mediation.sdk.info.MaxAdInfo

/**
 * AppOpen MaxAdListener
 * - MaxAppOpenAd에 직접 등록되어 표시/닫힘/클릭/표시 실패 이벤트를 전달
 */
internal class AppOpenAdEventListener(
    private val appOpenAd: AppOpenAdWrapper
) : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayed(ad: MaxAd) {
        appOpenAd.listener?.onShown(MaxAdInfo(ad))
        AppOpenAdWrapper.activeAds += appOpenAd
    }

    override fun onAdHidden(ad: MaxAd) {
        appOpenAd.listener?.onDismiss(MaxAdInfo(ad))
        AppOpenAdWrapper.activeAds -= appOpenAd
    }

    override fun onAdClicked(ad: MaxAd) {
        appOpenAd.eventListener.onAdClicked(MaxAdInfo(ad))
        appOpenAd.listener?.onAdClicked(MaxAdInfo(ad))
    }

    /**
     * A display failure reaches only the user listener, not eventListener, and leaves activeAds
     * untouched.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        appOpenAd.listener?.onFailedToShow(
            MaxAdInfo(ad),
            DaroAdDisplayFailError(error.message)
        )
    }
}
