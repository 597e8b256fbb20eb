/*
 * Holds a composable lambda and runs it when invoked from inside a composition.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable

class ComposableContentWrapper(
  private val content: @Composable () -> Unit,
) {
  @Composable
  operator fun invoke() = content()
}
