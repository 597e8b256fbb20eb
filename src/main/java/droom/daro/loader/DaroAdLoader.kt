/*
 * Runs one ad request with retries, hands the result to a listener, and logs load, error,
 * impression and click events when sendEventLog is set. load() or loadPrepared() sets up the
 * request state, then launchLoadAttempt() calls the routeMediation hook and launches the attempt
 * on the Main-thread scope. Subclasses supply loadAdOnceInternal and the routing hooks. A failed
 * attempt either schedules another attempt after calculateRetryDelayTime or reports the error. The
 * loading, attemptCount and destroyed fields are shared across these steps, and destroy() bumps
 * cancelGeneration so that a delivery in progress can tell it was cancelled.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.DaroCoreSDK
import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroErrorCode
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroNativeAd
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.events.AdEventFactory
import droom.daro.mediation.sdk.events.ClickEvent
import droom.daro.mediation.sdk.events.ImpressionEvent
import droom.daro.mediation.sdk.events.ResponseErrorEventFactory
import droom.daro.mediation.sdk.loading.LoadAdAction
import droom.daro.mediation.sdk.loading.delayedCallback
import droom.daro.mediation.sdk.loading.reloadOnMain
import droom.daro.mediation.sdk.report.RemoteAdEventLogger
import droom.daro.mediation.sdk.result.ErrorFactory
import droom.daro.mediation.sdk.result.MediationAdLoadError
import droom.daro.mediation.sdk.revenue2.AdRevenueTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

abstract class DaroAdLoader<T : DaroAdUnit, Ad : DaroAd<*>, LISTENER : DaroAdLoadListener<in Ad>>(
    context: Context,
    val adUnit: T,
    internal val sendEventLog: Boolean,
    private val logEnabled: Boolean = true
) : DaroAdLoadListener<Ad> {

    private val tag = "AdLoader"
    /**
     * Default source of retry delays, used through calculateRetryDelayTime, which subclasses may
     * override.
     */
    private val retryDelayCalculator = LinearRetryDelayCalculator()

    protected fun logMessage(message: String) {
        if (logEnabled) {
            DebugLog.logWithAdUnit(tag, adUnit.key, message)
        }
    }

    /**
     * Set by startLoad and cleared only when a result reaches the listener; while it is true,
     * further load() calls are ignored.
     */
    private var loading = false
    /**
     * Starts true, so a fresh loader treats any failure as final. startLoad clears it and
     * destroy() sets it again.
     */
    private var destroyed = true
    /**
     * Counts retries in the current request: startLoad resets it to 0, and onAdLoadFail increments
     * it before each retry.
     */
    private var attemptCount = 0
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Number of retries allowed after the first attempt. With 10, attempts #0 to #10 run, 11 in
     * all, and the failure at attemptCount 10 is final.
     */
    abstract val retryThreshold: Int

    var adLoadListener: LISTENER? = null

    open fun calculateRetryDelayTime(retryCount: Int): Long =
        retryDelayCalculator.calculateDelay(retryCount)

    internal open val routedMediation: DaroMediationType?
        get() = null

    internal open fun routeMediation() {
    }

    internal open fun resetRequest() {
    }

    internal open suspend fun prepareAttempt() {
    }

    /**
     * Read in onAdLoadFail: when it is false, a failure is reported instead of retried.
     */
    abstract val canLoadAd: Boolean

    /**
     * Whether the ad should be refreshed after an impression failure.
     * Defaults to false.
     */
    internal open val shouldRefreshWhenImpressionFailed: Boolean
        get() = false

    fun load() {
        startLoad(resetRequest = true)
    }

    /**
     * Keeps the current request state, because unlike load() it skips resetRequest().
     */
    internal fun loadPrepared() {
        startLoad(resetRequest = false)
    }

    private fun startLoad(resetRequest: Boolean) {
        // Fails at once before init by going through onAdLoadFail like any other error. On a fresh
        // loader, destroyed is still true, so this error is reported without a retry.
        if (DaroCoreSDK.initPending) {
            onAdLoadFail(
                MediationAdLoadError(
                    -2,
                    "Daro.init() must be called before load()",
                    null,
                    0,
                    ErrorFactory.createError(DaroErrorCode.NOT_INITIALIZED, "Daro.init() must be called before load()"),
                )
            )
            return
        }
        // A second load while one is running is dropped, not queued.
        if (loading) {
            logMessage("Load request ignored - already loading")
            return
        }
        loading = true
        destroyed = false
        attemptCount = 0
        if (resetRequest) {
            resetRequest()
        }

        launchLoadAttempt()
    }

    internal fun launchLoadAttempt() {
        logMessage("Loading attempt #$attemptCount")
        // Called on every attempt, retries included, so subclasses must keep their routing to once
        // per request themselves.
        routeMediation()

        coroutineScope.launch {
            reloadOnMain(this@DaroAdLoader)
        }
    }

    abstract suspend fun loadAdOnceInternal()

    fun setListener(adListener: LISTENER) {
        this.adLoadListener = adListener
    }

    /**
     * True only after destroy() has run at least once and no later load has cleared destroyed.
     */
    internal fun isDeliveryDestroyed(): Boolean = cancelGeneration > 0L && destroyed

    final override fun onAdLoadSuccess(ad: Ad, responseInfo: DaroAdInfo) {
        logMessage("Load successful (attempt #$attemptCount)")
        if (sendEventLog) {
            RemoteAdEventLogger.logAdEvent(
                AdEventFactory.create(adUnit, routedMediation, responseInfo)
            )
        }
        // A revenue tracker is attached only when the ad has none, so a tracker already set on the
        // ad is kept.
        if (ad.ilrd == null) {
            ad.ilrd = AdRevenueTracker(adUnit, routedMediation)
        }
        // Snapshot of cancelGeneration. If destroy() runs inside the native-asset callback, the
        // counter moves, the native ad is destroyed and success is never delivered.
        val generation = cancelGeneration
        if (ad is DaroNativeAd) {
            adLoadListener?.onNativeAdAssetLoaded(ad.getAssetTypes().toMutableSet())
            if (generation != cancelGeneration) {
                ad.destroy()
                return
            }
        }
        adLoadListener?.onAdLoadSuccess(ad, responseInfo)
        loading = false
    }

    final override fun onAdLoadFail(err: DaroAdLoadError) {
        logMessage("Load failed (attempt #$attemptCount)")
        if (sendEventLog) {
            RemoteAdEventLogger.logAdEvent(
                ResponseErrorEventFactory.create(adUnit, routedMediation, err)
            )
        }
        // The failure is final when the error is non-retryable, the retry budget is used up, the
        // loader was destroyed, or canLoadAd is false. Otherwise another attempt is scheduled.
        if (((err as? MediationAdLoadError)?.isNonRetryable() == true) || attemptCount >= retryThreshold || destroyed || !canLoadAd) {
            // The listener gets two callbacks for one failure: the error as received, then its
            // DaroError form.
            adLoadListener?.onAdLoadFail(resolveLegacyLoadError(err))
            adLoadListener?.onAdLoadFail(resolveDaroLoadError(err))
            loading = false
            return
        }

        // Incremented before the delay is computed, so the first retry asks for
        // calculateRetryDelayTime(1).
        attemptCount++
        val nextDelay = calculateRetryDelayTime(attemptCount)
        val loadAction = LoadAdAction(this)
        // Runs in its own scope rather than coroutineScope, so destroy() cancels it separately
        // through retryJob.
        retryJob = CoroutineScope(Dispatchers.Main).launch {
            delayedCallback(nextDelay, loadAction)
        }
    }

    private var cancelGeneration: Long = 0L

    fun destroy() {
        // Bumping the counter lets onAdLoadSuccess detect a destroy that happened during its
        // native-asset callback.
        cancelGeneration++
        destroyed = true
        retryJob?.cancel()
        retryJob = null
        logMessage("Load request cancelled")
        coroutineScope.cancel()
    }

    private var retryJob: Job? = null

    /**
     * Handed to the single loader with each load. Every impression or click event gets a fresh
     * UUID and the current time.
     */
    val adEventListenerForEventLog: DaroAdListener = object : DaroAdListener {

        override fun onAdImpression(responseInfo: DaroAdInfo) {
            logMessage("Ad impression recorded")
            if (sendEventLog) {
                RemoteAdEventLogger.logAdEvent(
                    ImpressionEvent(
                        adUnit,
                        UUID.randomUUID().toString(),
                        routedMediation,
                        responseInfo,
                        System.currentTimeMillis()
                    )
                )
            }
        }

        override fun onAdClicked(responseInfo: DaroAdInfo) {
            logMessage("Ad click recorded")
            if (sendEventLog) {
                RemoteAdEventLogger.logAdEvent(
                    ClickEvent(
                        adUnit,
                        UUID.randomUUID().toString(),
                        routedMediation,
                        responseInfo,
                        System.currentTimeMillis()
                    )
                )
            }
        }
    }
}
