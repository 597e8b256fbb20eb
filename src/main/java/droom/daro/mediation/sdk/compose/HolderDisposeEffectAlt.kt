/*
 * Registers an onDispose callback that releases the captured holder. It behaves the same as
 * HolderDisposeEffect and keeps no other state.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import droom.daro.compose.DaroAdViewHolder

internal class HolderDisposeEffectAlt(
  private val holder: DaroAdViewHolder<*, *>
) : (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(scope: DisposableEffectScope) = scope.onDispose {
    holder.release()
  }
}
