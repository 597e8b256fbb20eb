/*
 * Builds native ad views, which need a DaroNativeAdBinder from setAdBinder before loading, and
 * keeps a process-wide queue of native preloaders. A view loads through DaroNativeAdViewLoader
 * with that binder, or takes a queued preloader whose unit key matches. A taken preloader is
 * removed, so it serves one view. Native results are turned into view ads with the same binder.
 */
package droom.daro.view

import android.annotation.SuppressLint
import android.content.Context
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroViewAd
import droom.daro.loader.DaroAdLoader
import droom.daro.loader.DaroNativeAdViewLoader
import droom.daro.mediation.sdk.async.NativeAdMapper
import droom.daro.mediation.sdk.result.AdLoadErrorWithMessage

@SuppressLint("ViewConstructor")
class DaroNativeAdView(
    context: Context,
    adUnit: DaroNativeAdUnit
) : DaroAdView<DaroNativeAdUnit, DaroNativeAd>(context, adUnit) {

    private var adBinder: DaroNativeAdBinder? = null

    fun setAdBinder(adBinder: DaroNativeAdBinder?) {
        this.adBinder = adBinder
    }

    /**
     * Reports a missing binder as a load error rather than throwing, whereas buildAdLoader and
     * toDaroViewAd throw IllegalStateException in the same case.
     */
    override fun validateBeforeLoad(): DaroAdLoadError? {
        return if (adBinder == null) AdLoadErrorWithMessage("setAdBinder() must be called before loadAd().") else null
    }

    override fun buildAdLoader(
        context: Context,
        adUnit: DaroNativeAdUnit
    ): DaroAdLoader<DaroNativeAdUnit, DaroViewAd, DaroAdLoadListener<in DaroViewAd>> {
        val binder = adBinder ?: error("setAdBinder() must be called before loadAd().")
        return DaroNativeAdViewLoader(
            context = context,
            adUnit = adUnit,
            adBinder = binder,
            sendEventLog = true,
        ).apply {
            buildViewAd = NativeAdMapper(this@DaroNativeAdView)
        }
    }

    internal override fun getPreloaderIfExist(adUnit: DaroNativeAdUnit): DaroViewAdPreLoader<*, DaroNativeAd>? {
        return getPreloaderOrNull(adUnit)
    }

    override fun DaroNativeAd.toDaroViewAd(): DaroViewAd {
        // The binder is read at conversion time, so one replaced after loading is the one applied.
        val binder = adBinder ?: error("setAdBinder() must be called before loadAd().")
        return buildViewAdWithBinder(context, binder)
    }

    companion object {
        private val preLoaders = arrayListOf<DaroNativeViewAdPreLoader>()

        private fun getPreloaderOrNull(unit: DaroNativeAdUnit): DaroNativeViewAdPreLoader? {
            return synchronized(preLoaders) {
                // Matches on key only, unlike banners, which also compare banner size. The first
                // match is removed under the lock, so two views cannot take the same preloader.
                preLoaders.firstOrNull { it.adUnit.key == unit.key }?.also {
                    preLoaders.remove(it)
                }
            }
        }

        fun requestPreload(context: Context, adUnit: DaroNativeAdUnit) {
            // Built outside the lock, so its load is already running before it is queued.
            val newPreloader =
                DaroNativeViewAdPreLoader(context = context, adUnit = adUnit)
            synchronized(preLoaders) {
                preLoaders.add(newPreloader)
            }
        }
    }
}
