/*
 * Runs the main SDK start-up as one suspend function. It gets or builds the shared AdUnitCache and
 * restores it, installs the router and routing policy source on DaroCoreSDK, and turns on remote
 * event logging with an upload loop. It then initializes every registered adapter, records how
 * long that took and applies any held COPPA status. Only after those steps does it set readyFlag,
 * and last it fires the init request without waiting for it.
 */
package droom.daro.mediation.sdk.init2

import android.app.Application
import droom.daro.DaroCoreSDK
import droom.daro.SDKConfig
import droom.daro.core.data.database.AdEventLogDatabase
import droom.daro.core.data.database.AdUnitInfoDatabase
import droom.daro.core.routing.MediationReadiness
import droom.daro.core.routing.RoutingPolicy
import droom.daro.core.routing.RoutingPolicySource
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.adapters.AdapterUtils
import droom.daro.mediation.sdk.cache.AdUnitCache
import droom.daro.mediation.sdk.cache.AdUnitCacheRestore
import droom.daro.mediation.sdk.consent.CoppaStatusHolder
import droom.daro.mediation.sdk.crypto.InitRequestJob
import droom.daro.mediation.sdk.crypto.Initializer
import droom.daro.mediation.sdk.crypto.ResolverFactory
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory
import droom.daro.mediation.sdk.report.EventUploadLoop
import droom.daro.mediation.sdk.report.InitReporter
import droom.daro.mediation.sdk.report.RemoteAdEventLogger
import droom.daro.mediation.sdk.routing.withSingleMediationFallback
import droom.daro.mediation.sdk.preference.SdkPreferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SDK 메인 초기화 흐름
 * */
class MainInitLambda (
    private val appContext: Application,
    private val mediator: MediationAdLoaderFactory,
    private val config: SDKConfig,
    private val readyFlag: Ref.BooleanRef,
) {

    suspend fun run() {
        // Double-checked creation: the unlocked read skips the lock once an instance exists, and
        // the second read inside the lock stops two concurrent callers from each building a cache.
        val adUnitCache = AdUnitCache.instance ?: synchronized(AdUnitCache) {
            AdUnitCache.instance ?: run {
                val database = AdUnitInfoDatabase.getInstance(appContext)
                val preferences = SdkPreferences(appContext.applicationContext)
                val cache = AdUnitCache(database, preferences)
                AdUnitCache.instance = cache
                cache
            }
        }

        val initializer = Initializer(
            application = appContext,
            cache = adUnitCache,
        )

        // withContext suspends until the restore finishes, so the router below is built from the
        // restored cache.
        withContext(Dispatchers.IO) {
            AdUnitCacheRestore(adUnitCache).restore()
        }

        DaroCoreSDK.router = ResolverFactory.createResolver(appContext, adUnitCache, initializer)
        // The lambda resolves the policy on every call of the source rather than once here, so it
        // reflects later cache contents and mediation readiness.
        DaroCoreSDK.routingPolicySource = RoutingPolicySource { resolveRoutingPolicy(adUnitCache) }

        // The logger fields are set before enabled is turned on and before the first logEvent call
        // below.
        RemoteAdEventLogger.mediationPlatformName = mediator.logName
        RemoteAdEventLogger.application = appContext
        RemoteAdEventLogger.adEventLogDao = AdEventLogDatabase.getInstance(appContext).adEventLogDao()
        RemoteAdEventLogger.enabled = true
        MainScope().launch {
            EventUploadLoop()()
        }

        RemoteAdEventLogger.logEvent("client_sdk_init_start")
        val mediationInitStart = System.currentTimeMillis()

        DaroCoreSDK.initAllAdapters(
            adapters = DaroCoreSDK.adapters.values,
            application = appContext,
            sdkConfig = config,
        )

        // 미디에이션 초기화 소요 시간 기록
        InitReporter.elapsedMillis = System.currentTimeMillis() - mediationInitStart

        // Nothing is applied when no COPPA status is held; otherwise setCoppa is called once for
        // each entry of the distinct network list.
        CoppaStatusHolder.coppaStatus?.let { status ->
            for (adapter in AdapterUtils.getDistinctNetworks(DaroCoreSDK.adapters.values)) {
                adapter.setCoppa(appContext, status)
            }
        }

        DebugLog.logTagged("DARO SDK", "[Daro-init] SDK init SUCCESS — gated on mediation init complete (init API not awaited)")
        // Readiness depends only on adapter initialization finishing; the init request launched
        // below is not awaited.
        readyFlag.element = true

        // Fire init API asynchronously — cache refresh only, not blocking
        DebugLog.logTagged("DARO SDK", "[Daro-init] Triggering init API asynchronously (cache refresh only, not awaited)")
        initializer.appContext = appContext.applicationContext
        val existingInit = initializer.initJob
        // A new request starts only when none exists or the previous job is no longer active, so
        // repeated runs do not stack concurrent requests.
        if (existingInit == null || !existingInit.isActive) {
            initializer.initJob = initializer.scope.launch {
                InitRequestJob(initializer, appContext).run()
            }
        }
    }


    companion object {
        private fun resolveRoutingPolicy(
            cache: AdUnitCache,
        ): RoutingPolicy? {
            // Returns null when the cache has no routing policy; otherwise the fallback is applied
            // against the mediations ready at this moment.
            val policy = cache.routingPolicy ?: return null
            return policy.withSingleMediationFallback(MediationReadiness.readyMediations())
        }
    }
}
