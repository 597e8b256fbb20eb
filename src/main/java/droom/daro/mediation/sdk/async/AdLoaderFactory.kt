/*
 * Each invocation builds a new ad loader for the view's current ad unit and registers the view
 * itself as that loader's listener, so load results flow back to the view.
 */
package droom.daro.mediation.sdk.async

import android.content.Context
import droom.daro.core.adunit.DaroViewAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroViewAd
import droom.daro.loader.DaroAdLoader
import droom.daro.view.DaroAdView

class AdLoaderFactory<T : DaroViewAdUnit>(private val view: DaroAdView<T, *>, private val context: Context) : () -> DaroAdLoader<T, DaroViewAd, DaroAdLoadListener<in DaroViewAd>> {
    override fun invoke(): DaroAdLoader<T, DaroViewAd, DaroAdLoadListener<in DaroViewAd>> = view.buildAdLoader(context, view.adUnit).also { it.setListener(view) }
}
