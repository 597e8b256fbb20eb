/*
 * Suspend step that creates the helper's icon ImageView only once, gives it a generated id and
 * adds it to the container. Later calls do nothing.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope

class IconViewCreator(private val holder: NativeAdBindHelper, private val context: Context) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    if (holder.iconView == null) {
      holder.iconView = ImageView(context).apply {
        id = View.generateViewId()
        holder.container.addView(this)
        // An alpha of 0 keeps the view in the hierarchy but invisible.
        alpha = 0f
      }
    }
  }
}
