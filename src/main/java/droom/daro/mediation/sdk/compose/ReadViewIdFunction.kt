package droom.daro.mediation.sdk.compose

object ReadViewIdFunction : (NativeAdBindHelper) -> Int? {
    override fun invoke(it: NativeAdBindHelper): Int? = it.bodyId
}
