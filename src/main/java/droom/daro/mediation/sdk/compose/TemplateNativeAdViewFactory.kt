/*
 * Creates a DaroNativeAdView for the unit and gives it a binder built from the template.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import androidx.compose.runtime.State
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.view.DaroNativeAdView

internal class TemplateNativeAdViewFactory(
  private val unit: DaroNativeAdUnit,
  private val state: State<DaroNativeAdTemplate>
) : (Context) -> DaroNativeAdView {
  override fun invoke(context: Context): DaroNativeAdView {
    return DaroNativeAdView(context, unit)
      .apply {
        // The template is read from state when the view is created, not when the factory is
        // constructed.
        setAdBinder(DaroNativeAdBinder.fromTemplate(context, state.value))
      }
  }
}
