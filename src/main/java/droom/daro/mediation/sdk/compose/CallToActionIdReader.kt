/*
 * Reads the call-to-action view id recorded on a bind helper, which is null until one is bound.
 */
package droom.daro.mediation.sdk.compose

object CallToActionIdReader : (NativeAdBindHelper) -> Int? {
  override fun invoke(it: NativeAdBindHelper) = it.callToActionId
}
