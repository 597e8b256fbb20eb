/*
 * Runs the whole prepare-and-load sequence on the main dispatcher, suspending the caller until it
 * finishes.
 */
package droom.daro.mediation.sdk.loading

import droom.daro.loader.DaroAdLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reloadOnMain(loader: DaroAdLoader<*, *, *>) {
    withContext(Dispatchers.Main) { prepareAndLoad(loader) }
}
