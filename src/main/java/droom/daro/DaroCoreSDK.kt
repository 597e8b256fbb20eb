/*
 * Holds process-wide SDK state and runs a gated, foreground-only initialization. init posts to the
 * main thread, which either starts initAdapter on an IO coroutine when the process is at least
 * STARTED or registers an InitOnForegroundObserver to wait. initAdapter registers the factory in
 * adapters, builds the Retrofit service, runs MainInitLambda and marks initCompleted whether that
 * succeeded or threw. Consent, user-id and debugger calls act on whatever factories are in
 * adapters at call time, so they reach only adapters registered before the call.
 */
package droom.daro

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.data.network.DaroService
import droom.daro.core.model.DaroMediationType
import droom.daro.core.routing.DefaultRandomHolder
import droom.daro.core.routing.RoutingPolicySource
import droom.daro.mediation.sdk.adapters.AdapterUtils
import droom.daro.mediation.sdk.consent.CoppaStatusHolder
import droom.daro.mediation.sdk.crypto.AdRouter
import droom.daro.mediation.sdk.crypto.NoOpCacheStore
import droom.daro.mediation.sdk.device.getDaroApiUrl
import droom.daro.mediation.sdk.device.getDaroAppKey
import droom.daro.mediation.sdk.device.json
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.init2.InitOnForegroundObserver
import droom.daro.mediation.sdk.init2.MainInitLambda
import droom.daro.mediation.sdk.init2.MediationTypeComparator
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory
import droom.daro.mediation.sdk.network.DaroHttpClientFactory
import droom.daro.mediation.sdk.network.DaroNetworkClient
import droom.daro.mediation.sdk.report.InitReporter
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Entry point for the DARO SDK. Singleton to hold centralized configuration,
 * adapter registry, routing policy source, and lifecycle state.
 */
object DaroCoreSDK {

    /**
     * Empty until initAdapter passes its foreground check and stores the version it was given.
     */
    var sdkVersion = ""

    /**
     * Cleared by the first init call so later calls only log. initAdapter sets it back to true
     * when it finds the app backgrounded before any attempt completed, which lets init run again.
     */
    var initPending = true

    /**
     * Set to true in initAdapter's finally block, so it means an attempt finished, not that it
     * succeeded. Use initAdapter's return value for success.
     */
    val initCompleted = MutableStateFlow(false)

    @Volatile
    internal var router: AdRouter = NoOpCacheStore

    /**
     * The default source yields a null policy, which makes openMediationDebugger use empty weights
     * and fall back to the lowest ordinal.
     */
    @Volatile
    var routingPolicySource: RoutingPolicySource = RoutingPolicySource { null }

    /**
     * Keyed by mediation type, so registering a second factory of the same type replaces the
     * first. It is a concurrent map because initAdapter writes from an IO coroutine while other
     * calls may iterate it.
     */
    val adapters = ConcurrentHashMap<DaroMediationType, MediationAdLoaderFactory>()

    /**
     * When set, it is used as the debugger target without checking that it is registered. An
     * unregistered value makes openDebuggerFor log and return.
     */
    @Volatile
    var debugMediationType: DaroMediationType? = null

    val randomHolder: DefaultRandomHolder = DefaultRandomHolder()

    fun getAdapter(mediation: DaroMediationType): MediationAdLoaderFactory {
        // Throws instead of returning null, so callers must ask only for types already registered
        // through initAdapter.
        return adapters[mediation] ?: throw IllegalStateException("adapter for $mediation is not registered")
    }

    // <editor-fold defaultstate="true" desc="Facade Interfaces">
    interface Bridge {
        fun init(application: Application, sdkConfig: SDKConfig = SDKConfig.Builder().build())

        suspend fun initAsync(application: Application, sdkConfig: SDKConfig = SDKConfig.Builder().build()): Boolean
        /** Sets whether ads are muted */
        fun setAppMuted(isMute: Boolean)

        fun grantGdpr(context: Context, consentString: String)

        fun rejectGdpr(context: Context, consentString: String)

        fun grantCCPA(context: Context, consentString: String)

        fun rejectCCPA(context: Context, consentString: String)

        fun grantCOPPA(context: Context)

        fun rejectCOPPA(context: Context)

        fun setUserId(context: Context, userId: String)

        /** Open debugger with configured adapters */
        fun openDebugger(context: Context)
    }
    // </editor-fold>

    fun propagateGdpr(context: Context, status: GdprStatus, consentString: String) {
        // Consent is sent to the networks that AdapterUtils.getDistinctNetworks returns from the
        // factories, while propagateUserId calls every registered factory directly.
        for (adapter in AdapterUtils.getDistinctNetworks(adapters.values)) {
            adapter.setGdpr(context, status, consentString)
        }
    }

    fun propagateCcpa(context: Context, status: CcpaStatus, consentString: String) {
        for (adapter in AdapterUtils.getDistinctNetworks(adapters.values)) {
            adapter.setCcpa(context, status, consentString)
        }
    }

    fun propagateCoppa(context: Context, status: CoppaStatus) {
        // COPPA status is also stored in CoppaStatusHolder before forwarding; GDPR and CCPA status
        // is only forwarded.
        CoppaStatusHolder.coppaStatus = status
        for (adapter in AdapterUtils.getDistinctNetworks(adapters.values)) {
            adapter.setCoppa(context, status)
        }
    }

    fun propagateUserId(context: Context, userId: String) {
        for (adapter in adapters.values) {
            adapter.setUserId(context, userId)
        }
    }

    fun openMediationDebugger(context: Context) {
        val target = debugMediationType ?: run {
            // 라우팅 가중치가 가장 큰 등록 mediation 우선, 없으면 ordinal 이 가장 작은 mediation
            val weights = routingPolicySource.currentPolicy()?.weights ?: emptyMap()
            // Example: weights {A=0.7, B=0.3, C=0.9} with only A and B registered drop C and pick
            // A. If no weighted type is registered, the lowest ordinal is used. With no adapters
            // at all, the result is null.
            val top = weights.filterKeys { it in adapters.keys }.maxByOrNull { it.value }?.key
            top ?: adapters.keys.minByOrNull { it.ordinal }
        }
        if (target == null) {
            DebugLog.logTagged("DARO SDK", "openDebugger ignored - no adapter registered")
            return
        }
        openDebuggerFor(context, target)
    }

    fun openDebuggerFor(context: Context, mediationType: DaroMediationType) {
        val adapter = adapters[mediationType] ?: run {
            DebugLog.logTagged("DARO SDK", "openDebugger ignored - $mediationType is not registered")
            return
        }
        // Posting to the context's main looper runs openDebugger on the main thread whatever
        // thread the caller is on.
        Handler(context.mainLooper).post {
            adapter.openDebugger(context)
        }
    }

    fun init(daroAdapter: MediationAdLoaderFactory, application: Application, sdkVersion: String, sdkConfig: SDKConfig) {
        if (initPending) {
            initPending = false
            // The lifecycle check and observer registration are deferred to the main thread, where
            // ProcessLifecycleOwner's lifecycle is queried and observed.
            Handler(Looper.getMainLooper()).post {
                launchAdapterInit(daroAdapter, application, sdkVersion, sdkConfig)
            }
        } else {
            DebugLog.logTagged("DARO SDK", "Init is already called")
        }
    }

    /**
     * Initialize the ad adapter. However, it won't be initialized until app enters
     * the foreground state.
     */
    private fun launchAdapterInit(adapter: MediationAdLoaderFactory, application: Application, sdkVersion: String, sdkConfig: SDKConfig) {
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // The app is already foregrounded, so initialization starts at once on the IO
            // dispatcher.
            CoroutineScope(Dispatchers.IO).launch { initAdapter(adapter, application, sdkVersion, sdkConfig) }
        } else {
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                InitOnForegroundObserver(adapter, application, sdkVersion, sdkConfig)
            )
        }
    }

    private fun setupDaroService(application: Application, sdkVersion: String) {
        val appKey = application.getDaroAppKey()
        val daroServiceBuilder = DaroHttpClientFactory(application, appKey, sdkVersion)

        // The base URL comes from getDaroApiUrl with the given default. Bodies are parsed with the
        // shared json instance as application/json, and the sandwich adapter lets DaroService
        // methods return ApiResponse.
        val apiRetrofit = Retrofit.Builder()
            .baseUrl(application.getDaroApiUrl("https://api.mediation.example/"))
            .client(daroServiceBuilder.createClient())
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        // Stored globally and replaced on every initAdapter call that reaches setup.
        DaroNetworkClient.service = apiRetrofit.create(DaroService::class.java)
    }

    internal suspend fun initAdapter(adapter: MediationAdLoaderFactory, application: Application, sdkVersion: String, sdkConfig: SDKConfig): Boolean {
        // This is rechecked because the app may have gone to the background between scheduling and
        // running. The method then returns false, touching nothing but initPending.
        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            DebugLog.logTagged("DARO SDK", "App is not in foreground, try after app resumes")
            if (initCompleted.value.not()) {
                initPending = true
            }
            return false
        }
        this.sdkVersion = sdkVersion
        // The factory is registered before network setup, so it stays registered even if setup or
        // MainInitLambda throws.
        adapters[adapter.mediationType] = adapter
        initPending = false

        DebugLog.enabled = sdkConfig.isDebugMode
        DebugLog.log("sdkVersion: $sdkVersion, appKey: ${application.getDaroAppKey()}")

        var init = false
        try {
            // Setup runs inside the try block, so a failure building the client or service is
            // logged and reported like any other initialization failure.
            setupDaroService(application, sdkVersion)
            withContext(Dispatchers.IO) {
                // init becomes true only if run() returns without throwing. A fresh BooleanRef is
                // passed on every attempt.
                MainInitLambda(application, adapter, sdkConfig, Ref.BooleanRef()).run()
                init = true
            }
        } catch (e: Exception) {
            init = false
            DebugLog.logTagged("DARO SDK", "Initialization failed: ${e.javaClass.simpleName}(${e.message})")
            InitReporter.reportError("${e.javaClass.simpleName}(${e.message})")
        } finally {
            // This runs after both success and failure, so anything waiting on initCompleted is
            // released either way.
            initCompleted.value = true
        }
        return init
    }

    /**
     * 정렬 순서대로 mediation 을 하나씩 init 하고, 각 mediation 의 `awaitInitialized()` 로 완료를 기다린다.
     */
    suspend fun initAllAdapters(
        adapters: Collection<MediationAdLoaderFactory>,
        application: Application,
        sdkConfig: SDKConfig,
    ) {
        // Factories start one at a time in MediationTypeComparator order, and each is awaited
        // before the next begins. A factory whose awaitInitialized never completes therefore
        // blocks all later ones.
        val sorted = adapters.sortedWith(MediationTypeComparator())
        for (adapter in sorted) {
            withContext(Dispatchers.Main) {
                // Only initializeSdk is switched to Main. awaitInitialized suspends in the
                // caller's context.
                adapter.initializeSdk(application, sdkConfig)
            }
            adapter.awaitInitialized()
            DebugLog.logTagged("DARO SDK", "[Daro-init] ${adapter.mediationType.name} init complete")
        }
    }
}
