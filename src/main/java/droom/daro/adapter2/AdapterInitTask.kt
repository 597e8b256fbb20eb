/*
 * Starts every ad network SDK of the adapter at the same time, then starts its mediation SDK, and
 * publishes one combined outcome. Any FailedResult marks the mediation not ready and records the
 * failure messages. Otherwise it is reported ready, with any skipped reasons attached.
 */
package droom.daro.adapter2

import android.app.Application
import droom.daro.SDKConfig
import droom.daro.core.event.MediationInitResultDto
import droom.daro.core.routing.MediationReadiness
import droom.daro.mediation.sdk.adapters.FailedResult
import droom.daro.mediation.sdk.adapters.SkippedResult
import droom.daro.mediation.sdk.report.InitReporter
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun runAdapterInitTask(adapter: DaroAdapterImpl, application: Application, sdkConfig: SDKConfig) {
    // coroutineScope returns only after every async network init has finished, so the mediation
    // SDK below starts after all of them.
    val results = coroutineScope {
        adapter.adNetworksSdk.map {
            async { with(adapter) { it.initSafely(application, sdkConfig) } }
        }.awaitAll()
    }.toMutableList()
    val mediationInitResult = with(adapter) { mediationSdk.initSafely(application, sdkConfig) }
    results.add(mediationInitResult)
    val failedResults = results.filterIsInstance<FailedResult>()
    val skippedResults = results.filterIsInstance<SkippedResult>()
    // One failure from a network or the mediation SDK outweighs any number of successes. Skips
    // alone still count as ready: their reasons are joined with ", " (for example "a, b"), or the
    // result holds null when there are none.
    if (failedResults.isEmpty()) {
        MediationReadiness.report(adapter.mediationType, true)
        InitReporter.mediationResults[adapter.mediationType.mediationPlatformName] = MediationInitResultDto(
            true,
            skippedResults.takeIf { it.isNotEmpty() }?.joinToString { it.reason },
        )
    } else {
        MediationReadiness.report(adapter.mediationType, false)
        InitReporter.mediationResults[adapter.mediationType.mediationPlatformName] = MediationInitResultDto(
            false,
            failedResults.joinToString { it.message },
        )
    }
}
