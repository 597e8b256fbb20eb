/*
 * Calling invoke reads the composable stored in a State and runs it, so a new value there is
 * picked up on recomposition.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@JvmInline
value class DaroNativeStateLambda(
    private val state: State<@Composable () -> Unit>
) {
    @Composable
    operator fun invoke() {
        state.value.invoke()
    }
}
