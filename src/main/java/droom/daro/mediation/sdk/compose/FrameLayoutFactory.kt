/*
 * Stateless singleton that returns a fresh, empty FrameLayout for the supplied context each time.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import android.widget.FrameLayout

internal object FrameLayoutFactory : (Context) -> FrameLayout {
  override fun invoke(ctx: Context): FrameLayout = FrameLayout(ctx)
}
