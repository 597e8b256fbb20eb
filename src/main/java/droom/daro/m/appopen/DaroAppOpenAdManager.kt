/*
 * Deprecated facade over the core app-open ad manager: each property and method passes straight to
 * the wrapped core instance and returns its result unchanged. Instances come only from Builder,
 * because the constructor is private. Builder gathers its settings in a core Builder, and build()
 * wraps the core manager that it produces.
 */
package droom.daro.m.appopen

import android.app.Activity
import android.app.Application
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.appopen.DaroAppOpenAdManager as CoreAppOpenAdManager

// Transitional shim that only delegates to the core DaroAppOpenAdManager.
@Deprecated(
    message = "Moved to droom.daro.core.appopen.DaroAppOpenAdManager. This facade only delegates and will " +
        "be removed together with the deprecated app-a/app-m QA modules.",
    replaceWith = ReplaceWith(
        "DaroAppOpenAdManager",
        "droom.daro.core.appopen.DaroAppOpenAdManager",
    ),
)
class DaroAppOpenAdManager private constructor(private val core: CoreAppOpenAdManager) {

    /**
     * Read from the core manager on every access; this wrapper caches no state of its own.
     */
    val isShowingAd: Boolean get() = core.isShowingAd()

    fun setAppOpenAdLoaderListener(listener: DaroAppOpenAdLoaderListener) {
        core.setAppOpenAdLoaderListener(listener)
    }

    fun setAppOpenAdListener(listener: DaroAppOpenAdListener) {
        core.setAppOpenAdListener(listener)
    }

    fun loadAd() {
        core.loadAd()
    }

    /**
     * Also read from core on every access, so two reads may return different values.
     */
    val isAdAvailable: Boolean get() = core.isAdAvailable()

    fun destroy() {
        core.destroy()
    }

    fun showIfAvailable(activity: Activity): Boolean = core.showIfAvailable(activity)

    @Deprecated(
        message = "Moved to droom.daro.core.appopen.DaroAppOpenAdManager.Builder. This facade only " +
            "delegates and will be removed together with the deprecated app-a/app-m QA modules.",
        replaceWith = ReplaceWith(
            "DaroAppOpenAdManager.Builder",
            "droom.daro.core.appopen.DaroAppOpenAdManager",
        ),
    )
    class Builder(application: Application) {
        private val builder = CoreAppOpenAdManager.Builder(application)

        // Each setter returns this Builder for chaining and stores its value only in the wrapped
        // core Builder.
        fun setAdUnit(adUnit: DaroAppOpenAdUnit) = apply { builder.setAdUnit(adUnit) }

        fun setAppOpenAdLoaderListener(listener: DaroAppOpenAdLoaderListener) = apply {
            builder.setAppOpenAdLoaderListener(listener)
        }

        fun setAppOpenAdListener(listener: DaroAppOpenAdListener) = apply {
            builder.setAppOpenAdListener(listener)
        }

        // Wraps whatever the core builder builds in a new facade on each call.
        fun build(): DaroAppOpenAdManager = DaroAppOpenAdManager(builder.build())
    }

    companion object {
        const val TAG = "AppOpenAdManager"
    }
}
