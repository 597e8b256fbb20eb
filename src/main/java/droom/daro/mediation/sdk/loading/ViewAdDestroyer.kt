/*
 * Fits the shape of a cancellation callback that takes a cause, an ad result and a context; it
 * destroys the result's view ad and ignores the cause, the ad info and the context.
 */
package droom.daro.mediation.sdk.loading

import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroViewAd
import kotlin.coroutines.CoroutineContext

object ViewAdDestroyer : (Throwable, Pair<DaroViewAd, DaroAdInfo>, CoroutineContext) -> Unit {
    override fun invoke(
        cause: Throwable,
        result: Pair<DaroViewAd, DaroAdInfo>,
        context: CoroutineContext
    ) {
        result.first.destroy()
    }
}
