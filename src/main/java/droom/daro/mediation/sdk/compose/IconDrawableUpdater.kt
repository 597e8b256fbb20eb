/*
 * View update callback that pushes the drawable held in Compose state into an ImageView. A null
 * state leaves the view's current image untouched.
 */
package droom.daro.mediation.sdk.compose

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.runtime.MutableState

class IconDrawableUpdater(
  private val drawableState: MutableState<Drawable?>,
) : (ImageView) -> Unit {
  override operator fun invoke(view: ImageView) {
    drawableState.value?.let { drawable ->
      view.setImageDrawable(drawable)
    }
  }
}
