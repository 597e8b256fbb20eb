/*
 * Creates an icon ImageView that scales its image to fit, centred and without losing its aspect
 * ratio.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import android.widget.ImageView

object IconImageViewFactory : (Context) -> ImageView {
  override operator fun invoke(context: Context): ImageView = ImageView(context).apply {
    scaleType = ImageView.ScaleType.FIT_CENTER
  }
}
