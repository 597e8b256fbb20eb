/*
 * Builds banner ad views and keeps a process-wide queue of banner preloaders, each of which starts
 * loading as soon as requestPreload creates it. A view loads through DaroBannerAdLoader or takes a
 * queued preloader for the same unit. Taking a preloader removes it from the queue, so each one
 * serves at most one view.
 */
package droom.daro.view

import android.annotation.SuppressLint
import android.content.Context
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroViewAd
import droom.daro.loader.DaroAdLoader
import droom.daro.loader.DaroBannerAdLoader

@SuppressLint("ViewConstructor")
class DaroBannerAdView(
    context: Context,
    adUnit: DaroBannerAdUnit
) : DaroAdView<DaroBannerAdUnit, DaroViewAd>(context, adUnit) {

    override fun buildAdLoader(
        context: Context,
        adUnit: DaroBannerAdUnit
    ): DaroAdLoader<DaroBannerAdUnit, DaroViewAd, DaroAdLoadListener<in DaroViewAd>> =
        DaroBannerAdLoader(context, adUnit)

    internal override fun getPreloaderIfExist(adUnit: DaroBannerAdUnit): DaroViewAdPreLoader<*, DaroViewAd>? =
        getPreloaderOrNull(adUnit)

    /**
     * Banner loads already yield a DaroViewAd, so no conversion is needed.
     */
    override fun DaroViewAd.toDaroViewAd(): DaroViewAd = this

    companion object {
        private val preLoaders = arrayListOf<DaroBannerViewAdPreLoader>()

        private fun getPreloaderOrNull(unit: DaroBannerAdUnit): DaroBannerViewAdPreLoader? =
            synchronized(preLoaders) {
                // Key and banner size must both match. Among duplicates the earliest added wins,
                // so two preloads of one unit serve two views in turn.
                preLoaders
                    .firstOrNull { it.adUnit.key == unit.key && it.adUnit.bannerSize == unit.bannerSize }
                    ?.also(preLoaders::remove)
            }

        fun requestPreload(context: Context, adUnit: DaroBannerAdUnit) {
            val newPreloader = DaroBannerViewAdPreLoader(context = context, adUnit = adUnit)
            synchronized(preLoaders) {
                preLoaders.add(newPreloader)
            }
        }
    }
}
