/*
 * Connects the core SDK to AppLovin-based mediation by supplying the ad network adapters, starting
 * their setup on a background coroutine, and building one loader per ad format for a given
 * mediation ad unit id. initializeSdk must run first. It records the application context that
 * setAppMuted depends on, and it stores the init job that awaitInitialized waits on. Settings
 * calls go straight to the AppLovinSdk instance for the context they use.
 */
package droom.daro.adapter2

import android.app.Application
import android.content.Context

import androidx.annotation.Keep

import com.applovin.sdk.AppLovinSdk

import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.mediation.sdk.adapters.AdapterInitResult
import droom.daro.mediation.sdk.adapters.AppLovinAdapter
import droom.daro.mediation.sdk.adapters.DtExchangeAdapter
import droom.daro.mediation.sdk.adapters.FailedResult
import droom.daro.mediation.sdk.adapters.InmobiAdapter
import droom.daro.mediation.sdk.adapters.IronSourceAdapter
import droom.daro.mediation.sdk.adapters.LiftOffAdapter
import droom.daro.mediation.sdk.adapters.LineManager
import droom.daro.mediation.sdk.adapters.MetaAdapter
import droom.daro.mediation.sdk.adapters.MintegralAdapter
import droom.daro.mediation.sdk.adapters.MolocoAdapter
import droom.daro.mediation.sdk.adapters.NetworkAdapter
import droom.daro.mediation.sdk.adapters.OguryAdapter
import droom.daro.mediation.sdk.adapters.PangleAdapterManager
import droom.daro.mediation.sdk.adapters.PubmaticManager
import droom.daro.mediation.sdk.adapters.SkippedResult
import droom.daro.mediation.sdk.adapters.UnityAdapterManager
import droom.daro.mediation.sdk.banner.BannerAdLoader
import droom.daro.mediation.sdk.init.ApplovinAdNetwork
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory
import droom.daro.mediation.sdk.loader.SingleAdLoader
import droom.daro.mediation.sdk.nativead.MaxNativeLoader
import droom.daro.mediation.sdk.interstitial2.MaxInterstitialLoader
import droom.daro.mediation.sdk.util.AppOpenAdLoader
import droom.daro.mediation.sdk.rewarded.RewardedAdLoader

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Both constructor parameters have defaults, so the bridge can create it with no arguments, and a
 * different network list can be passed in to change which adapters are set up.
 */
@Keep
class DaroAdapterImpl constructor(
    internal val adNetworksSdk: List<NetworkAdapter> = listOf(
        DtExchangeAdapter,
        InmobiAdapter,
        IronSourceAdapter,
        LiftOffAdapter,
        LineManager.instance,
        MetaAdapter,
        MintegralAdapter,
        MolocoAdapter,
        OguryAdapter,
        PangleAdapterManager,
        PubmaticManager.instance,
        UnityAdapterManager
    ),
    internal val mediationSdk: NetworkAdapter = ApplovinAdNetwork,
) : MediationAdLoaderFactory() {

    /**
     * AppLovinAdapter is always appended after the constructor's list; with the defaults that
     * gives twelve adapters plus one, thirteen in all.
     */
    override val networks: List<NetworkAdapter> = adNetworksSdk + AppLovinAdapter

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope, and
     * Dispatchers.IO starts the setup on an IO thread rather than the caller's.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile because initializeSdk writes this on the caller's thread while awaitInitialized may
     * read it from another coroutine; it stays null until initializeSdk runs.
     */
    @Volatile
    private var mediationSdkInitJob: Job? = null
    /**
     * Set only by initializeSdk; until then setAppMuted has no context and does nothing.
     */
    private var appContext: Context? = null

    override val mediationType: DaroMediationType
        get() = DaroMediationType.DaroM

    /**
     * The adapter name and the log name differ: this returns "darom" while logName reports
     * "applovin".
     */
    fun getAdapterName(): String = "darom"

    override val logName: String
        get() = "applovin"

    override val shouldRefreshWhenImpressionFailed: Boolean = false

    private fun initializeInternal(application: Application, config: SDKConfig) {
        // Initializes the networks in parallel, then the mediation SDK, and reports readiness.
        mediationSdkInitJob = coroutineScope.launch {
            // this@DaroAdapterImpl passes the adapter itself, because a plain this inside launch
            // would refer to the coroutine scope.
            runAdapterInitTask(this@DaroAdapterImpl, application, config)
        }
    }

    // Runs one SDK's initialization and turns any failure into a result prefixed with its name.
    internal suspend fun NetworkAdapter.initSafely(
        application: Application, sdkConfig: SDKConfig
    ): AdapterInitResult {
        // Example: for an adapter named A whose initialize returns SkippedResult with reason "no
        // key", the result becomes SkippedResult("A: no key"); results that are neither skipped
        // nor failed are returned unchanged.
        return try {
            when (val result = initialize(application, sdkConfig)) {
                is SkippedResult -> SkippedResult("${name}: ${result.reason}")
                is FailedResult -> FailedResult("${name}: init failed - ${result.message}")
                else -> result
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so that cancelling the init job still stops the coroutine
            // instead of being reported as a FailedResult.
            throw ce
        } catch (e: Exception) {
            // Any other exception becomes a FailedResult; if the exception has no message, the
            // text ends in "null".
            FailedResult("${name}: ${e.message}")
        }
    }

    override fun initializeSdk(application: Application, sdkConfig: SDKConfig) {
        // A null, empty or blank userId is skipped; otherwise it is set on AppLovin before
        // initialization starts.
        sdkConfig.userId?.takeIf { it.isNotBlank() }?.let { userId ->
            setUserId(application, userId)
        }
        // Stored before the init job launches, so setAppMuted can act as soon as initializeSdk
        // returns.
        appContext = application
        initializeInternal(application, sdkConfig)
    }

    override suspend fun awaitInitialized() {
        // Returns at once if initializeSdk was never called; join waits for the job to complete
        // and does not rethrow a failure of that job.
        mediationSdkInitJob?.join()
    }

    override fun setAppMuted(isMute: Boolean) {
        appContext?.let {
            // Uses the stored application context, so the setting reaches the SDK instance tied to
            // that context.
            AppLovinSdk.getInstance(it).settings.isMuted = isMute
        }
    }

    override fun openDebugger(context: Context) {
        // Uses the context passed in here, not the stored appContext.
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }

    /**
     * Each build method constructs a loader and passes the unit, the mediation ad unit id and the
     * optional sequence id through unchanged.
     */
    override fun buildInternalBannerSingleLoader(
        context: Context,
        adUnit: DaroBannerAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long?
    ): SingleAdLoader = BannerAdLoader(
        context = context,
        adUnit = adUnit,
        mediationAdUnitId = mediationAdUnitId,
        adUnitSeqId = adUnitSeqId
    )

    override fun buildInternalNativeSingleLoader(
        context: Context,
        adUnit: DaroNativeAdUnit,
        mediationAdUnitId: String,
        adChoicePlacement: DaroNativeAdChoicePlacement,
        adUnitSeqId: Long?
    ): SingleAdLoader = MaxNativeLoader(
        context = context,
        adUnit = adUnit,
        mediationAdUnitId = mediationAdUnitId,
        adUnitSeqId = adUnitSeqId
    )

    override fun buildInternalInterstitialSingleLoader(
        context: Context,
        adUnit: DaroInterstitialAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long?
    ): SingleAdLoader = MaxInterstitialLoader(
        context = context,
        adUnit = adUnit,
        mediationAdUnitId = mediationAdUnitId,
        adUnitSeqId = adUnitSeqId
    )

    override fun buildAppOpenAdLoader(
        context: Context,
        adUnit: DaroAppOpenAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long?
    ): SingleAdLoader = AppOpenAdLoader(
        context = context,
        adUnit = adUnit,
        mediationAdUnitId = mediationAdUnitId,
        adUnitSeqId = adUnitSeqId
    )

    override fun createRewardedAdLoader(
        context: Context,
        adUnit: DaroRewardedAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long?
    ): SingleAdLoader = RewardedAdLoader(
        context = context,
        adUnit = adUnit,
        mediationAdUnitId = mediationAdUnitId,
        adUnitSeqId = adUnitSeqId,
    )

    override fun setUserId(context: Context, userId: String) {
        // Called by initializeSdk with the application, and callable on its own; each call assigns
        // the identifier again.
        AppLovinSdk.getInstance(context).settings.userIdentifier = userId
    }
}
