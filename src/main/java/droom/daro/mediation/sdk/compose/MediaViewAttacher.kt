/*
 * Moves the view held in Compose state into the given FrameLayout so that it fills it. Nothing
 * happens when the state is null.
 */
package droom.daro.mediation.sdk.compose

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState

class MediaViewAttacher(
  private val viewState: MutableState<View?>,
) : (FrameLayout) -> Unit {
  override operator fun invoke(container: FrameLayout) {
    viewState.value?.let { view ->
      if (view.parent != container) {
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT,
        ))
      }
    }
  }
}
