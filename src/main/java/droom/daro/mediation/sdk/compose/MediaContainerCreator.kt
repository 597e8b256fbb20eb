/*
 * Suspend step that creates the helper's media FrameLayout only once, gives it a generated id and
 * adds it to the container. Later calls leave it alone.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope

class MediaContainerCreator(private val holder: NativeAdBindHelper, private val context: Context) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    if (holder.mediaView == null) {
      holder.mediaView = FrameLayout(context).apply {
        id = View.generateViewId()
        holder.container.addView(this)
        // An alpha of 0 keeps the container laid out but invisible.
        alpha = 0f
      }
    }
  }
}
