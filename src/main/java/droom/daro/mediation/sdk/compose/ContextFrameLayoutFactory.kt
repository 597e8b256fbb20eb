/*
 * Singleton factory that makes a new, empty FrameLayout for the given context on every call and
 * keeps no state.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import android.widget.FrameLayout

internal object ContextFrameLayoutFactory : (Context) -> FrameLayout {
  override fun invoke(context: Context): FrameLayout = FrameLayout(context)
}
