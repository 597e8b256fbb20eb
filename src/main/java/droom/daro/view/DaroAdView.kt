/*
 * An abstract frame layout that shows one view ad at a time and swaps in each newly loaded ad.
 * Refresh timing and impression checks follow the hosting lifecycle. Attaching to a window
 * registers the view as an observer of the view tree's lifecycle owner, and resume, pause and
 * destroy then start or stop the refresh scheduler and the impression job. loadAd uses the
 * isInLoading flag in stateFlow to block overlapping loads, serves a still-valid preloaded ad when
 * a subclass supplies one, and otherwise calls the loader, whose callbacks return through
 * onAdLoadSuccess or onAdLoadFail. A shown mediation failure marks the unit invalid, which halts
 * refreshes and impression checks until the next loadAd.
 */
package droom.daro.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import droom.daro.DaroCoreSDK
import droom.daro.core.adunit.DaroViewAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroPaidEventListener
import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroViewAd
import droom.daro.core.model.NativeAdAssetType
import droom.daro.loader.DaroAdLoader
import droom.daro.loader.resolveDaroLoadError
import droom.daro.mediation.sdk.async.AdLoadAction
import droom.daro.mediation.sdk.async.AdLoaderFactory
import droom.daro.mediation.sdk.async.ContextChainSequence
import droom.daro.mediation.sdk.async.ImpressionChecker
import droom.daro.mediation.sdk.async.PreloadStatusWaiter
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.result.MediationAdLoadError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class DaroAdView<T : DaroViewAdUnit, PreLoadedAd : DaroAd<*>>(
    context: Context,
    internal val adUnit: T
) : FrameLayout(context), LifecycleEventObserver, DaroAdLoadListener<DaroViewAd>, DaroAdListener {

    internal val key: String = adUnit.key

    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Holds the owner's state captured by pause. resume reads it to tell a lifecycle pause from a
     * manual or detach pause, then clears it.
     */
    private var lifecycleState: Lifecycle.State? = null
    private var isResumed: Boolean = false
    private var isDestroyed: Boolean = false
    /**
     * If the router resolves the key, its refreshInterval is used, or 0 when that is null. If the
     * router returns null, the value is 10. The resume path skips scheduling when this is 0.
     */
    var refreshSeconds: Int = DaroCoreSDK.router.resolve(adUnit.key)?.let { it.refreshInterval ?: 0 } ?: 10
    private var currentAd: DaroViewAd? = null
    /**
     * Set only by a shown mediation failure, and cleared again at the start of every loadAd.
     */
    internal var invalidAdUnit = false

    /**
     * Cancelled in destroy, so the preload waits and refreshes launched on it end with the view.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Counts every destroy call, including repeated calls that return early.
     */
    @JvmField internal var destroyCount = 0L

    /**
     * Lazy, so the loader is built on first use only. destroy checks isInitialized so it never
     * builds a loader just to tear it down.
     */
    private val adLoaderLazy = lazy(AdLoaderFactory(this, context))
    val adLoader: DaroAdLoader<T, DaroViewAd, DaroAdLoadListener<in DaroViewAd>>
            by adLoaderLazy

    private var listener: DaroAdViewListener? = null

    private var paidEventListener: DaroPaidEventListener? = null

    private val refreshScheduler = AdRefreshScheduler(scope, key, AdLoadAction(this))

    internal var impressionJob: Job? = null
    internal val impressionValidationDelay: Long = 1000L

    /**
     * All three flags start false and are changed only through copy in update.
     */
    private val stateFlow = MutableStateFlow(AdViewState(isAdFilled = false, isInLoading = false, isCurrentAdImpressed = false))

    fun setListener(adListener: DaroAdViewListener) {
        this.listener = adListener
    }

    private fun startImpressionCheck() {
        // Skipped while the unit is invalid or a load is in flight. The previous job is cancelled
        // so only one check runs, and the job is null when there is no lifecycle owner.
        if (!invalidAdUnit && !stateFlow.value.isInLoading) {
            impressionJob?.cancel()

            impressionJob = lifecycleOwner?.lifecycleScope?.launch { ImpressionChecker(this@DaroAdView).check() }
        }
    }

    private fun cancelImpressionCheck(reason: String) {
        if (impressionJob?.isActive == true) {
            DebugLog.logWithAdUnit(TAG, key, "Impression validation cancelled: $reason")
            impressionJob?.cancel()
        }
    }

    /**
     * Requires both this view's own resumed flag and an owner that is at least RESUMED.
     */
    private val canCheckImpression get() =
        isResumed && lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true

    internal val isCurrentAdImpressed: Boolean
        get() = stateFlow.value.isCurrentAdImpressed

    internal fun onImpressionFailed() {
        if (!invalidAdUnit && adLoader.shouldRefreshWhenImpressionFailed) {
            loadAd()
        }
    }

    open fun validateBeforeLoad(): DaroAdLoadError? = null

    fun loadAd() {
        DebugLog.logWithAdUnit(TAG, key, "(${this::class.java.simpleName}) loadAd called (isInLoading=${stateFlow.value.isInLoading})")

        if (isDestroyed || stateFlow.value.isInLoading) {
            return
        }

        // Cleared so that an explicit load retries a unit earlier marked invalid.
        invalidAdUnit = false
        refreshScheduler.cancel()

        /* Check validation */
        validateBeforeLoad()?.let {
            DebugLog.logWithAdUnit(TAG, key, "(${this::class.java.simpleName}) loadAd validation failed: ${it.message}")
            // Runs before isInLoading is set, and onAdLoadFail clears that flag anyway, so a
            // failed validation never leaves the view stuck in loading.
            onAdLoadFail(it)
            return
        }

        cancelImpressionCheck("LoadRequest")

        // Set before branching, so any loadAd made during a preload wait or a network load returns
        // early.
        stateFlow.update { it.copy(isInLoading = true) }

        getPreloaderIfExist(adUnit)?.apply {
            if (isValid(System.currentTimeMillis())) {
                scope.launch {
                    // Serves the preloaded ad through the regular load callbacks
                    PreloadStatusWaiter(this@apply, this@DaroAdView).await()
                }
                // Returns so the loader is not also called. An expired preloader falls through to
                // adLoader.load.
                return
            }
        }

        adLoader.load()
    }

    abstract fun buildAdLoader(context: Context, adUnit: T): DaroAdLoader<T, DaroViewAd, DaroAdLoadListener<in DaroViewAd>>

    @Keep
    fun setPaidEventListener(listener: DaroPaidEventListener) {
        this.paidEventListener = listener
    }

    final override fun onNativeAdAssetLoaded(assetTypes: Set<NativeAdAssetType>) {
        listener?.onNativeAdAssetLoaded(assetTypes)
    }

    final override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) {
        val activity = findActivityOrNull(context)
        // When the view or its host activity is already gone, the new ad is destroyed and the
        // listener is never told, because this return comes before the try.
        if (isDestroyed || activity?.isFinishing == true || activity?.isDestroyed == true) {
            ad.destroy()
            return
        }

        // The old ad is kept until the new view is in place, then destroyed.
        val oldAd = currentAd

        this.currentAd = ad
        ad.setListener(this)
        ad.setPaidEventListener { revenue -> paidEventListener?.onPaidEvent(revenue) }
        stateFlow.update { it.copy(isInLoading = false, isCurrentAdImpressed = false, isAdFilled = true) }

        // Scheduled only while resumed and valid, whatever refreshSeconds is.
        if (isResumed && !invalidAdUnit) {
            refreshScheduler.schedule(refreshSeconds)
        }

        try {
            val view = ad.getView()

            // A view already shown here is left alone. Otherwise all children are removed, and the
            // view is detached from any other parent first, because addView rejects a child that
            // already has a parent.
            if (view !in children) {
                view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    this.gravity = Gravity.CENTER
                }

                while (childCount != 0) {
                    // The break stops the loop if getChildAt returns null, so it cannot spin
                    // forever.
                    removeView(getChildAt(0) ?: break)
                }

                if (view.parent == null) {
                    addView(view)
                } else {
                    (view.parent as? ViewGroup)?.removeView(view)
                    addView(view)
                }
            }

            if (canCheckImpression) {
                startImpressionCheck()
            }
            oldAd?.destroy()
        } catch (e: Exception) {
            DebugLog.logWithAdUnit(TAG, key, "Error while removing all views: ${e.message}")
        } finally {
            // In finally, so the listener learns of the success even if swapping the view throws.
            listener?.onAdLoadSuccess(ad, adInfo)
        }
    }

    /**
     * This overload ignores the error; load failures are handled by the DaroAdLoadError overload
     * below.
     */
    final override fun onAdLoadFail(error: DaroError) {}

    final override fun onAdLoadFail(err: DaroAdLoadError) {
        // Only a MediationAdLoadError with shown set marks the unit invalid; every other error
        // just ends the load.
        when (err) {
            is MediationAdLoadError -> {
                if (err.shown) {
                    invalidAdUnit = true
                    refreshScheduler.cancel()
                    cancelImpressionCheck("InvalidAdUnit")
                }
            }
        }

        stateFlow.update { it.copy(isInLoading = false) }

        // The listener receives the raw error and then its resolved form.
        listener?.onAdLoadFail(err)
        listener?.onAdLoadFail(resolveDaroLoadError(err))
    }

    final override fun onAdClicked(adInfo: DaroAdInfo) {
        listener?.onAdClicked(adInfo)
    }

    final override fun onAdImpression(adInfo: DaroAdInfo) {
        stateFlow.update { it.copy(isCurrentAdImpressed = true) }
        listener?.onAdImpression(adInfo)
    }

    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        DebugLog.logWithAdUnit(TAG, key, "(${this::class.java.simpleName}) Lifecycle event received: $event")

        // Events act only when autoDetectLifecycle is true; otherwise the host must call pause,
        // resume and destroy itself.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (autoDetectLifecycle) {
                    resume()
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                if (autoDetectLifecycle) {
                    pause()
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                if (autoDetectLifecycle) {
                    destroy()
                }
            }

            else -> {}
        }
    }

    open fun onResume() {}

    open fun onPause() {}

    fun pause() {
        // Captured before anything else. With no owner it stays null, so the next resume is not
        // treated as a lifecycle pause.
        lifecycleState = lifecycleOwner?.lifecycle?.currentState
        DebugLog.logWithAdUnit(TAG, key, "(${this::class.java.simpleName}) paused (lifecycleState=$lifecycleState)")

        isResumed = false
        refreshScheduler.cancel()
        cancelImpressionCheck("LifecyclePause")

        currentAd?.pause()
        onPause()
    }

    fun resume() {
        if (isDestroyed) {
            return
        } else {
            // For example, if the owner was STARTED when pause ran, this is true and a fresh load
            // begins. If it was RESUMED, or null, it is false and the existing ad resumes.
            val wasPausedByLifecycle = lifecycleState?.let { !it.isAtLeast(Lifecycle.State.RESUMED) } ?: false
            DebugLog.logWithAdUnit(
                TAG,
                key,
                "(${this::class.java.simpleName}) resumed (lifecycleStateWhenPaused=$lifecycleState, wasPausedByLifecycle=$wasPausedByLifecycle)"
            )
            lifecycleState = null

            isResumed = true

            if (!invalidAdUnit && !stateFlow.value.isInLoading && wasPausedByLifecycle) {
                // After a lifecycle pause, a new load replaces re-arming the refresh timer; the
                // current ad still gets resume.
                loadAd()
                currentAd?.resume()
                onResume()
            } else {
                if (!invalidAdUnit && !stateFlow.value.isInLoading && refreshSeconds != 0) {
                    refreshScheduler.schedule(refreshSeconds)
                }
                currentAd?.apply {
                    resume()

                    // Restarts the impression check only when none is running, so a check in
                    // progress is not reset.
                    if (impressionJob?.isActive != true) {
                        startImpressionCheck()
                    }
                }
                onResume()
            }
        }
    }

    fun destroy() {
        // Counted before the guard, so repeated calls change nothing else.
        destroyCount++
        DebugLog.logWithAdUnit(TAG, key, "(${this::class.java.simpleName}) destroyed")

        if (isDestroyed) {
            return
        } else {
            isDestroyed = true
        }

        isResumed = false

        refreshScheduler.cancel()

        // The observer is removed first so no later lifecycle event re-enters this torn-down view.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null

        currentAd?.destroy()
        currentAd = null

        // A loader that was never built (a native view without a binder) has nothing to destroy.
        if (adLoaderLazy.isInitialized()) adLoader.destroy()
        impressionJob?.cancel()
        impressionJob = null
        scope.cancel()
        onDestroy()
    }

    open fun onDestroy() {}

    var autoDetectLifecycle = true

    // Walks the context wrapper chain looking for the hosting activity
    private fun findActivityOrNull(context: Context): Activity? =
        ContextChainSequence(context).contexts().filterIsInstance<Activity>().firstOrNull()

    /**
     * Defaults to null, so the base class always uses the loader unless a subclass overrides this.
     */
    internal open fun getPreloaderIfExist(adUnit: T): DaroViewAdPreLoader<*, PreLoadedAd>? = null

    abstract fun PreLoadedAd.toDaroViewAd(): DaroViewAd

    data class AdViewState(
        val isAdFilled: Boolean,
        val isInLoading: Boolean,
        val isCurrentAdImpressed: Boolean
    )

    companion object {
        private const val TAG = "AdView"
    }

    init {
        // addObserver replays events up to the owner's current state, so attaching under a resumed
        // host delivers ON_RESUME and resumes the view.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                DebugLog.logWithAdUnit(TAG, key, "(${v::class.java.simpleName}) onViewAttachedToWindow")
                if (isDestroyed) {
                    return
                } else {
                    this@DaroAdView.findViewTreeLifecycleOwner()?.let { owner ->
                        lifecycleOwner = owner
                        owner.lifecycle.addObserver(this@DaroAdView)
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                DebugLog.logWithAdUnit(TAG, key, "(${v::class.java.simpleName}) onViewDetachedFromWindow")

                // pause runs before the owner is dropped, so lifecycleState still records the
                // owner's state.
                pause()

                lifecycleOwner?.lifecycle?.removeObserver(this@DaroAdView)
                lifecycleOwner = null
            }
        })
    }
}
