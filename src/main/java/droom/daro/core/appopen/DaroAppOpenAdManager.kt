/*
 * Keeps one app-open ad for an Application and shows it on request if it is present and not
 * expired. Loads run as coroutines on the main dispatcher through LoadWhenSdkReady, given
 * forwarder objects or lambdas. cacheLoadedAd stores each loaded ad with a timestamp and destroys
 * the ad it replaces. The helper classes read and write the internal fields (currentAd, showing,
 * loading, listeners) directly, so those fields are state shared with them. Instances come only
 * from Builder, which requires an ad unit; destroy cancels the scope, so coroutines launched
 * afterwards do not run.
 */
package droom.daro.core.appopen

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.listener.DaroPaidEventListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.sdk.init2.AppLifecycleObserver
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.settings.AdLoadErrorForwarder
import droom.daro.mediation.sdk.settings.AdLoadSuccessForwarder
import droom.daro.mediation.sdk.settings.AppOpenAdEventForwarder
import droom.daro.mediation.sdk.settings.CachedAppOpenAd
import droom.daro.mediation.sdk.settings.DaroErrorForwarder
import droom.daro.mediation.sdk.settings.ForegroundObserver
import droom.daro.mediation.sdk.settings.LoadWhenSdkReady
import droom.daro.mediation.sdk.settings.preloadAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The constructor is private, so Builder.build is the only way to create an instance and an ad
 * unit is always set.
 */
class DaroAppOpenAdManager private constructor(
    internal val application: Application,
    internal val adUnit: DaroAppOpenAdUnit,
) {
    /**
     * SupervisorJob keeps one failing load or observer coroutine from cancelling the others in
     * this scope. Main means listener callbacks launched here run on the main thread.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    internal val mutex = Mutex()

    /**
     * Volatile so that a read from another thread sees the latest cached ad.
     */
    @Volatile
    internal var currentAd: CachedAppOpenAd? = null
    internal var loadJob: Job? = null
    /**
     * Guards showIfAvailable against a second show. It is set before show() and reset if show()
     * throws.
     */
    internal var showing = false
    internal var loading = false
    internal val enabled = true

    internal val lifecycleObserver = AppLifecycleObserver()

    internal var internalLoaderListener: DaroAppOpenAdLoaderListener? = null
    internal var adListener: DaroAppOpenAdListener? = null

    /**
     * Kept so that ads cached later also get this listener in cacheLoadedAd.
     */
    @Volatile
    private var paidEventListener: DaroPaidEventListener? = null

    /**
     * Registration happens at construction. destroy() is the only place that removes the observer
     * again.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        scope.launch {
            ForegroundObserver(this@DaroAppOpenAdManager).observe()
        }
    }

    fun isShowingAd(): Boolean = showing

    fun getCachedAdInfo(): DaroAdInfo? = currentAd?.ad?.adInfo

    /**
     * The listener applies to the ad that is cached now and to each ad cached later.
     */
    fun setPaidEventListener(listener: DaroPaidEventListener) {
        this.paidEventListener = listener
        currentAd?.ad?.setPaidEventListener(listener)
    }

    fun setAppOpenAdLoaderListener(listener: DaroAppOpenAdLoaderListener) {
        internalLoaderListener = listener
    }

    fun setAppOpenAdListener(listener: DaroAppOpenAdListener) {
        adListener = listener
    }

    /**
     * The three forwarders wrap this manager, so load results come back into it. loading is set
     * before the coroutine starts.
     */
    fun loadAd() {
        loading = true
        val successForwarder = AdLoadSuccessForwarder(this)
        val legacyErrorForwarder = AdLoadErrorForwarder(this)
        val daroErrorForwarder = DaroErrorForwarder(this)

        scope.launch {
            LoadWhenSdkReady(this@DaroAppOpenAdManager, legacyErrorForwarder, daroErrorForwarder, successForwarder).load()
        }
    }

    fun destroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        loadJob?.cancel()
        loadJob = null
        currentAd?.ad?.destroy()
        currentAd = null
        showing = false
        scope.cancel()
    }

    /**
     * Returns false when nothing is cached and when the cached ad has expired, even though it may
     * still be held.
     */
    fun isAdAvailable(): Boolean {
        val cached = currentAd ?: return false
        return !CachedAppOpenAd.isExpired(cached)
    }


    /**
     * Both early exits notify onFailedToShow and return false, using DaroAdInfo.EMPTY when no ad
     * info exists. A true result only means show() was called without throwing.
     */
    fun showIfAvailable(activity: Activity): Boolean {
        if (showing) {
            adListener?.onFailedToShow(currentAd?.ad?.adInfo ?: DaroAdInfo.EMPTY, DaroAdDisplayFailError("Ad is already showing"))
            return false
        }

        val cached = currentAd
        if (cached == null || CachedAppOpenAd.isExpired(cached)) {
            adListener?.onFailedToShow(cached?.ad?.adInfo ?: DaroAdInfo.EMPTY, DaroAdDisplayFailError("No ad available"))
            return false
        }

        // Set before show() so that a second call made during the show is rejected.
        showing = true
        
        try {
            // Set up event forwarding to the internal ad
            cached.ad.setListener(AppOpenAdEventForwarder(this, cached.ad))
            cached.ad.show(activity)
            return true
        } catch (e: RuntimeException) {
            showing = false
            throw e
        }
    }

    /**
     * The previous ad is destroyed before it is replaced. The timestamp taken here is the time
     * that isExpired checks against.
     */
    internal fun cacheLoadedAd(ad: DaroAppOpenAd) {
        currentAd?.ad?.destroy()
        currentAd = CachedAppOpenAd(ad, System.currentTimeMillis())
        paidEventListener?.let { ad.setPaidEventListener(it) }
    }

    // Starts loading the next ad in the background
    internal fun preload() {
        DebugLog.logTagged(TAG, "Auto preloading next ad...")
        scope.launch {
            preloadAd()
        }
    }

    /**
     * Runs the same SDK-ready load as loadAd but with the caller's callbacks, and does not set
     * loading.
     */
    internal fun loadAdInternal(
        onSuccess: (DaroAppOpenAd, DaroAdInfo) -> Unit,
        onLegacyError: (DaroAdLoadError) -> Unit,
        onDaroError: (DaroError) -> Unit,
    ) {
        scope.launch {
            LoadWhenSdkReady(this@DaroAppOpenAdManager, onLegacyError, onDaroError, onSuccess).load()
        }
    }

    companion object {
        const val TAG = "AppOpenAdManager"

        const val DEFAULT_EXPIRATION_HOURS = 4L
    }

    class Builder(private val application: Application) {
        private var adUnit: DaroAppOpenAdUnit? = null
        private var loaderListener: DaroAppOpenAdLoaderListener? = null
        private var adListener: DaroAppOpenAdListener? = null
        private var paidEventListener: DaroPaidEventListener? = null

        fun setAdUnit(adUnit: DaroAppOpenAdUnit): Builder {
            this.adUnit = adUnit
            return this
        }

        fun setAppOpenAdLoaderListener(listener: DaroAppOpenAdLoaderListener): Builder {
            this.loaderListener = listener
            return this
        }

        fun setAppOpenAdListener(listener: DaroAppOpenAdListener): Builder {
            this.adListener = listener
            return this
        }

        fun setPaidEventListener(listener: DaroPaidEventListener): Builder {
            this.paidEventListener = listener
            return this
        }

        /**
         * Throws IllegalArgumentException ("AdUnit is required") if setAdUnit was never called.
         * Each listener is passed on only if it was set.
         */
        fun build(): DaroAppOpenAdManager {
            val unit = requireNotNull(adUnit) { "AdUnit is required" }
            val manager = DaroAppOpenAdManager(application, unit)
            loaderListener?.let { manager.setAppOpenAdLoaderListener(it) }
            adListener?.let { manager.setAppOpenAdListener(it) }
            paidEventListener?.let { manager.setPaidEventListener(it) }
            return manager
        }
    }
}
