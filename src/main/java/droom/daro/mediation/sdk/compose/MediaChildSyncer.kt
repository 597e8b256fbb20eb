/*
 * Suspend step that publishes the first child of the helper's media container into Compose state.
 * When there is no container or it has no child, the previous state value is kept.
 */
package droom.daro.mediation.sdk.compose

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.core.view.children
import kotlinx.coroutines.CoroutineScope

class MediaChildSyncer(
  private val holder: NativeAdBindHelper,
  private val viewState: MutableState<View?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    val view = holder.mediaView?.children?.firstOrNull()
    if (view != null) {
      viewState.value = view
    }
  }
}
