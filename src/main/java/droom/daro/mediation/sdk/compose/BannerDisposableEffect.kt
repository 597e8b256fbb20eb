/*
 * Disposal hook for a Compose DisposableEffect. It does nothing on entry and releases the ad view
 * holder when the effect leaves composition.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import droom.daro.compose.DaroAdViewHolder

internal class BannerDisposableEffect(private val holder: DaroAdViewHolder<*, *>) : (DisposableEffectScope) -> DisposableEffectResult {
  override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    return scope.onDispose {
      holder.release()
    }
  }
}
