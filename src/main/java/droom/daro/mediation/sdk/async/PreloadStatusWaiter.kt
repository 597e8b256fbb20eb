/*
 * Suspends until the preloader's status flow emits its first value other than Loading, hands that
 * single status to a collector bound to the view, then returns.
 */
package droom.daro.mediation.sdk.async

import droom.daro.view.DaroAdView
import droom.daro.view.DaroViewAdPreLoader
import droom.daro.view.PreLoaderStatusCollector
import droom.daro.view.DaroViewAdPreLoaderStatus
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

class PreloadStatusWaiter(private val preloader: DaroViewAdPreLoader<*, *>, private val view: DaroAdView<*, *>) {
    suspend fun await() {
        preloader.status
            .filter { it !is DaroViewAdPreLoaderStatus.Loading }
            .take(1)
            .collect(PreLoaderStatusCollector(view))
    }
}
