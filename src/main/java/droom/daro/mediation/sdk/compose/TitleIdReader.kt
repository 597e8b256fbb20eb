/*
 * Reads the title view id recorded on a bind helper, which is null until a title is bound.
 */
package droom.daro.mediation.sdk.compose

object TitleIdReader : (NativeAdBindHelper) -> Int? {
  override fun invoke(it: NativeAdBindHelper) = it.titleId
}
