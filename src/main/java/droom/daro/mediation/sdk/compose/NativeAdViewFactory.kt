/*
 * Builds a DaroNativeAdView for the unit and gives it a binder that maps ad assets onto view ids
 * taken from the bind helper.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.view.DaroNativeAdView

internal class NativeAdViewFactory(
  private val unit: DaroNativeAdUnit,
  private val viewIds: NativeAdBindHelper
) : (Context) -> DaroNativeAdView {
  override fun invoke(ctx: Context): DaroNativeAdView {
    val nativeAdView = DaroNativeAdView(ctx, unit)
    // The builder starts from the container id, and each optional asset is added only when the
    // helper holds a non-null value for it.
    var builder = DaroNativeAdBinder.Builder(viewIds.container)
    viewIds.titleId?.let { builder = builder.setTitleViewId(it) }
    viewIds.bodyId?.let { builder = builder.setBodyTextViewId(it) }
    viewIds.callToActionId?.let { builder = builder.setCallToActionViewId(it) }
    // Icon and media are stored as views rather than ids, so their ids are read here.
    viewIds.iconView?.let { builder = builder.setIconViewId(it.id) }
    viewIds.mediaView?.let { builder = builder.setMediaViewGroupId(it.id) }
    nativeAdView.setAdBinder(builder.build())
    return nativeAdView
  }
}
