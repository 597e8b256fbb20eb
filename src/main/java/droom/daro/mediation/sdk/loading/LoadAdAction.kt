/*
 * Wraps a loader as a no-argument callback that starts a load attempt.
 */
package droom.daro.mediation.sdk.loading

import droom.daro.loader.DaroAdLoader

class LoadAdAction(
    private val loader: DaroAdLoader<*, *, *>,
) : () -> Unit {
    override fun invoke() {
        loader.launchLoadAttempt()
    }
}
