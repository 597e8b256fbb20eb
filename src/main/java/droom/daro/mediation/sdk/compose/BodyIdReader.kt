/*
 * A function object that returns the body view id recorded on the helper, possibly null.
 */
package droom.daro.mediation.sdk.compose

object BodyIdReader : (NativeAdBindHelper) -> Int? {
    override fun invoke(it: NativeAdBindHelper): Int? = it.bodyId
}
