/*
 * Suspend step that copies the drawable of the helper's icon ImageView into Compose state. Nothing
 * changes while the icon view or its drawable is null, so the last known drawable is kept.
 */
package droom.daro.mediation.sdk.compose

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class IconDrawableSyncer(
  private val holder: NativeAdBindHelper,
  private val drawableState: MutableState<Drawable?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    holder.iconView?.drawable?.let {
      drawableState.value = it
    }
  }
}
