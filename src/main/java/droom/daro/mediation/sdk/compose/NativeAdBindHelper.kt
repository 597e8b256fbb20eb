/*
 * Shared binding state for a native ad. It owns the container, records the ids of the title, body
 * and call-to-action views, and holds the icon and media views, which are created lazily.
 */
package droom.daro.mediation.sdk.compose

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

class NativeAdBindHelper(
  val container: FrameLayout,
  content: @Composable () -> Unit,
) {
  var titleId: Int? = null
  var bodyId: Int? = null
  var callToActionId: Int? = null
  var iconView: ImageView? = null
  var mediaView: FrameLayout? = null

  init {
    // The content is rendered in a ComposeView that is added to the container as soon as the
    // helper is built.
    container.addView(ComposeView(container.context).apply {
      setContent { ComposableContentWrapper(content)() }
    })
  }
}
