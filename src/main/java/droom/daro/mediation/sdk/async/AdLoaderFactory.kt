package droom.daro.mediation.sdk.async

import android.content.Context
import droom.daro.loader.DaroAdLoader
import droom.daro.view.DaroAdView

class AdLoaderFactory(private val view: DaroAdView, private val context: Context) : () -> DaroAdLoader {
    override fun invoke(): DaroAdLoader = view.buildAdLoader(context, view.adUnit).also { it.setListener(view) }
}
