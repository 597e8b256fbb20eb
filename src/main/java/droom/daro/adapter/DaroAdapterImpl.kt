/*
 * Adapts the ad-network adapters plus the AdMob manager into one mediation loader factory.
 * initializeSdk first stores a non-blank user ID in private SharedPreferences, then starts network
 * initialization on a background scope without blocking. The resulting Job is kept in a volatile
 * field so awaitInitialized can wait for it. Each build method returns a format-specific
 * SingleAdLoader, and the rewarded loader reads the stored user ID when it is created.
 */
package droom.daro.adapter

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.core.content.edit
import com.google.android.gms.ads.MobileAds
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.mediation.sdk.adapters.AdmobAdapterManager
import droom.daro.mediation.sdk.adapters.AdapterInitResult
import droom.daro.mediation.sdk.adapters.AppLovinAdapter
import droom.daro.mediation.sdk.adapters.DaroBidAdapter
import droom.daro.mediation.sdk.adapters.DtExchangeAdapter
import droom.daro.mediation.sdk.adapters.FailedResult
import droom.daro.mediation.sdk.adapters.SuccessResult
import droom.daro.mediation.sdk.adapters.InmobiAdapter
import droom.daro.mediation.sdk.adapters.IronSourceAdapter
import droom.daro.mediation.sdk.adapters.LiftOffAdapter
import droom.daro.mediation.sdk.adapters.LineManager
import droom.daro.mediation.sdk.adapters.MetaAdapter
import droom.daro.mediation.sdk.adapters.MintegralAdapter
import droom.daro.mediation.sdk.adapters.MolocoAdapter
import droom.daro.mediation.sdk.adapters.NetworkAdapter
import droom.daro.mediation.sdk.adapters.PangleAdapterManager
import droom.daro.mediation.sdk.adapters.PubmaticManager
import droom.daro.mediation.sdk.adapters.SkippedResult
import droom.daro.mediation.sdk.adapters.UnityAdapterManager
import droom.daro.mediation.sdk.appopen.AppOpenAdLoader
import droom.daro.mediation.sdk.filter.NativeAdLoader
import droom.daro.mediation.sdk.rewarded2.RewardedMediationLoader
import droom.daro.mediation.sdk.interstitial.InterstitialAdLoader
import droom.daro.mediation.sdk.sizing.BannerAdLoader
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory
import droom.daro.mediation.sdk.loader.SingleAdLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Keep
public class DaroAdapterImpl : MediationAdLoaderFactory() {
    companion object {
        /**
         * The first constant names the preferences file and the second names the key inside it, so
         * both are needed to reach the stored ID.
         */
        private const val PREF_USER_ID = "DARO_USER_ID"
        private const val PREF_USER_ID_KEY = "user_id"
    }

    internal val adNetworksSdk: List<NetworkAdapter> = listOf(
        AppLovinAdapter,
        DaroBidAdapter,
        DtExchangeAdapter,
        InmobiAdapter,
        IronSourceAdapter,
        LiftOffAdapter,
        LineManager.instance,
        MetaAdapter,
        MintegralAdapter,
        MolocoAdapter,
        PangleAdapterManager,
        PubmaticManager.instance,
        UnityAdapterManager
    )

    private val mediationSdk: AdmobAdapterManager = AdmobAdapterManager

    override val mediationType: DaroMediationType = DaroMediationType.Daro
    val adapterName: String = "daro"
    override val logName: String = "admob"
    /**
     * The AdMob manager is appended after all the networks, and this combined list is what
     * networks exposes.
     */
    private val sdkManagers: List<NetworkAdapter> = adNetworksSdk + mediationSdk
    override val networks: List<NetworkAdapter> = sdkManagers

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope. The IO dispatcher
     * keeps blocking SDK setup off the caller's thread.
     */
    private val coroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile lets awaitInitialized, possibly on another thread, see the Job written by
     * initializeInternal. The field stays null until initializeSdk runs.
     */
    @Volatile
    private var mediationSdkInitJob: Job? = null


    /**
     * Prefixes the adapter name to skip or failure text, so an adapter named X skipping with
     * reason r yields "X: r". Any other result collapses to the shared SuccessResult. Thrown
     * exceptions become FailedResult, except cancellation, which is rethrown.
     */
    internal suspend fun NetworkAdapter.initSafely(
        application: Application,
        sdkConfig: SDKConfig
    ): AdapterInitResult = try {
        when (val result = initialize(application, sdkConfig)) {
            is SkippedResult -> SkippedResult("$name: ${result.reason}")

            is FailedResult -> FailedResult("$name: init failed - ${result.message}")

            else -> SuccessResult.instance
        }
    } catch (ce: CancellationException) {
        // 구조적 취소 전파
        throw ce
    } catch (e: Exception) {
        // If the exception has no message, the text reads "X: null".
        FailedResult("$name: ${e.message}")
    }


    /**
     * launch returns at once. A repeat call starts a second job and overwrites the reference, so
     * awaitInitialized then joins only the newest job.
     */
    private fun initializeInternal(
        application: Application,
        sdkConfig: SDKConfig,
    ) {
        val mediationJob = coroutineScope.launch {
            initAllLambda(application, sdkConfig)
        }
        mediationSdkInitJob = mediationJob
    }

    private fun getUserIdPreference(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_USER_ID, Context.MODE_PRIVATE)

    public override fun initializeSdk(
        application: Application,
        sdkConfig: SDKConfig,
    ) {
        val userId = sdkConfig.userId
        // A null or blank ID is ignored, so any ID stored earlier stays in place.
        if (!userId.isNullOrBlank()) {
            this.setUserId(application, userId)
        }
        // The ID is saved before initialization is launched, so rewarded loaders built afterwards
        // can already read it.
        initializeInternal(application, sdkConfig)
    }

    public override suspend fun awaitInitialized() {
        // Returns immediately if initializeSdk was never called. join returns normally even if the
        // job failed or was cancelled.
        mediationSdkInitJob?.join()
    }

    public override fun setAppMuted(isMute: Boolean) {
        // Muting goes through the Google Mobile Ads SDK for the whole process.
        MobileAds.setAppMuted(isMute)
    }

    public override fun openDebugger(context: Context) {
        // The empty callback discards the inspector's close or error result.
        MobileAds.openAdInspector(context) { }
    }

    public override fun buildInternalBannerSingleLoader(
        context: Context,
        adUnit: DaroBannerAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long?,
    ): SingleAdLoader {
        return BannerAdLoader(
            context = context,
            adUnit = adUnit,
            mediationAdUnitId = mediationAdUnitId
        )
    }

    public override fun buildInternalNativeSingleLoader(
        context: Context,
        adUnit: DaroNativeAdUnit,
        mediationAdUnitId: String,
        adChoicePlacement: DaroNativeAdChoicePlacement,
        adUnitSeqId: Long?,
    ): SingleAdLoader {
        return NativeAdLoader(
            context = context,
            adUnit = adUnit,
            mediationAdUnitId = mediationAdUnitId,
            adChoicePlacement = adChoicePlacement
        )
    }

    public override fun buildInternalInterstitialSingleLoader(
        context: Context,
        adUnit: DaroInterstitialAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long?,
    ): SingleAdLoader {
        return InterstitialAdLoader(
            context = context,
            adUnit = adUnit,
            mediationAdUnitId = mediationAdUnitId,
        )
    }

    public override fun buildAppOpenAdLoader(
        context: Context,
        adUnit: DaroAppOpenAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long?,
    ): SingleAdLoader {
        return AppOpenAdLoader(
            context = context,
            adUnit = adUnit,
            mediationAdUnitId = mediationAdUnitId,
        )
    }

    public override fun createRewardedAdLoader(
        context: Context,
        adUnit: DaroRewardedAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long?,
    ): SingleAdLoader {
        // customData is read from preferences when the loader is built and is null if no ID was
        // ever stored.
        return RewardedMediationLoader(
            context = context,
            adUnit = adUnit,
            mediationAdUnitId = mediationAdUnitId,
            customData = this.getUserId(context)
        )
    }

    internal fun getUserId(context: Context): String? {
        return this.getUserIdPreference(context).getString(PREF_USER_ID_KEY, null)
    }

    public override fun setUserId(context: Context, userId: String) {
        // The core-ktx edit block applies asynchronously by default, and the new value is visible
        // to getUserId right away through the in-memory preferences.
        this.getUserIdPreference(context).edit { putString(PREF_USER_ID_KEY, userId) }
    }
}
