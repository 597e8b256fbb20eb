/*
 * When the coroutine is cancelled, it destroys the popup loader and then its inner native loader,
 * whatever the cause.
 */
package droom.daro.mediation.sdk.loading

class LoaderCancelHandler(
    private val loader: LightPopupNativeAdLoader
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        loader.destroy()
        loader.nativeLoader.destroy()
    }
}
