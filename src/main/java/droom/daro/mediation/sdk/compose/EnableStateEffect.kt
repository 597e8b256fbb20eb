/*
 * Coroutine block that sets the shared boolean state to true when it runs; the scope argument is
 * not used.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class EnableStateEffect(private val state: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    state.value = true
  }
}
