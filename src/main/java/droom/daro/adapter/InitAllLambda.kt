/*
 * Initializes each network SDK of the adapter concurrently, then the AdMob manager, and records
 * one combined result. Results are typed Any?, and only FailedResult and SkippedResult values are
 * inspected. Every other value counts as success. Readiness and an init-result entry under the
 * platform name are reported, with success only when no failure occurred.
 */
package droom.daro.adapter

import android.app.Application
import droom.daro.SDKConfig
import droom.daro.core.event.MediationInitResultDto
import droom.daro.core.routing.MediationReadiness
import droom.daro.mediation.sdk.adapters.AdmobAdapterManager
import droom.daro.mediation.sdk.adapters.FailedResult
import droom.daro.mediation.sdk.adapters.SkippedResult
import droom.daro.mediation.sdk.report.InitReporter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun DaroAdapterImpl.initAllLambda(
    application: Application,
    sdkConfig: SDKConfig
) {
    // The scope returns only after every async child finishes. An exception in any child cancels
    // the others and is rethrown.
    coroutineScope {
        val adapters = adNetworksSdk

        val adapterInitDeferred = ArrayList<Deferred<Any?>>()

        adapters.forEach { adapterSdk ->
            adapterInitDeferred.add(async {
                adapterSdk.initSafely(application, sdkConfig)
            })
        }

        // Network adapters run in parallel; this one is initialized after all of them
        val adapterInitResults = mutableListOf<Any?>().apply {
            addAll(adapterInitDeferred.awaitAll())
            add(AdmobAdapterManager.initSafely(application, sdkConfig))
        }

        // Example: results with no failures and two skips whose reasons are a and b report success
        // with the text "a, b".
        val failedResults = adapterInitResults.filterIsInstance<FailedResult>()
        val skippedResults = adapterInitResults.filterIsInstance<SkippedResult>()

        if (failedResults.isEmpty()) {
            MediationReadiness.report(mediationType, true)
            InitReporter.mediationResults.put(
                mediationType.mediationPlatformName,
                MediationInitResultDto(
                    true,
                    skippedResults.ifEmpty { null }?.joinToString(
                        separator = ", "
                    ) {
                        it.reason
                    }
                )
            )
        } else {
            // A single failure marks the whole mediation type as not ready, even if the others
            // succeeded. Skip reasons are not included in this case.
            MediationReadiness.report(mediationType, false)
            val failedReasons = failedResults.joinToString(
                separator = ", "
            ) {
                it.message
            }
            InitReporter.mediationResults.put(
                mediationType.mediationPlatformName,
                MediationInitResultDto(
                    false,
                    failedReasons
                )
            )
        }
    }
}
