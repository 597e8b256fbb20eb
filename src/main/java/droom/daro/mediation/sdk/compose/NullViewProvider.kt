/*
 * Provider that always returns no bind helper.
 */
package droom.daro.mediation.sdk.compose

object NullViewProvider : () -> NativeAdBindHelper? {
  override fun invoke(): NativeAdBindHelper? = null
}
