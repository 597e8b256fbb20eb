/*
 * Keeps existing callers of this package working by forwarding every call to one core app-open ad
 * manager and returning its result as-is. Instances come only from the nested Builder. That
 * Builder relays each setter to a core builder and, on build, wraps the core manager it produces.
 * The facade holds no state of its own, so listeners, loading and showing all live in the wrapped
 * core object.
 */
package droom.daro.a.appopen

import android.app.Activity
import android.app.Application
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.appopen.DaroAppOpenAdManager as CoreAppOpenAdManager
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.listener.DaroAppOpenAdLoaderListener

/**
 * @deprecated Moved to [droom.daro.core.appopen.DaroAppOpenAdManager]. This facade only delegates
 *   and will be removed together with the deprecated app-a/app-m QA modules.
 */
@Deprecated(
    message = "Moved to droom.daro.core.appopen.DaroAppOpenAdManager. This facade only " +
        "delegates and will be removed together with the deprecated app-a/app-m QA modules.",
    replaceWith = ReplaceWith("DaroAppOpenAdManager", "droom.daro.core.appopen.DaroAppOpenAdManager")
)
/**
 * The private constructor means Builder.build is the only way to get an instance, so the delegate
 * is always a built core manager.
 */
class DaroAppOpenAdManager private constructor(
    private val delegate: CoreAppOpenAdManager
) {
    fun isShowingAd() = delegate.isShowingAd()

    fun setAppOpenAdLoaderListener(listener: DaroAppOpenAdLoaderListener) =
        delegate.setAppOpenAdLoaderListener(listener)

    fun setAppOpenAdListener(listener: DaroAppOpenAdListener) =
        delegate.setAppOpenAdListener(listener)

    fun loadAd() = delegate.loadAd()

    fun destroy() = delegate.destroy()

    fun isAdAvailable() = delegate.isAdAvailable()

    fun showIfAvailable(activity: Activity) = delegate.showIfAvailable(activity)

    /**
     * @deprecated Moved to [droom.daro.core.appopen.DaroAppOpenAdManager.Builder]. This facade
     *   only delegates and will be removed together with the deprecated app-a/app-m QA modules.
     */
    @Deprecated(
        message = "Moved to droom.daro.core.appopen.DaroAppOpenAdManager.Builder. This facade " +
            "only delegates and will be removed together with the deprecated app-a/app-m QA modules.",
        replaceWith = ReplaceWith(
            "DaroAppOpenAdManager.Builder",
            "droom.daro.core.appopen.DaroAppOpenAdManager"
        )
    )
    class Builder(application: Application) {
        // The core builder is created once, with the application. Each setter below changes this
        // same object, and build reads every value set so far.
        private val delegate = CoreAppOpenAdManager.Builder(application)

        // apply returns this facade Builder, not the core builder's own return value, so chained
        // calls stay on this type.
        fun setAdUnit(adUnit: DaroAppOpenAdUnit) =
            apply { delegate.setAdUnit(adUnit) }

        fun setAppOpenAdLoaderListener(listener: DaroAppOpenAdLoaderListener) =
            apply { delegate.setAppOpenAdLoaderListener(listener) }

        fun setAppOpenAdListener(listener: DaroAppOpenAdListener) =
            apply { delegate.setAppOpenAdListener(listener) }

        // Each build call wraps a new core manager in a new facade.
        fun build() = DaroAppOpenAdManager(delegate.build())
    }

    companion object {
        const val TAG = "AppOpenAdManager"
    }
}
