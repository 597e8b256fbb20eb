/*
 * Sends the init request once: builds fetch params from the application context, asks the owner to
 * initialize, times the call and reports the result through InitReporter, whether the call
 * succeeded or threw.
 */
package droom.daro.mediation.sdk.crypto

import android.content.Context

import droom.daro.core.event.ServerInitResultDto
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.report.InitReporter

internal class InitRequestJob(
  private val owner: Initializer,
  private val context: Context
) {
  internal suspend fun run() {
    DebugLog.log("[Daro-init] Init API request START (async)")
    val startTime = System.currentTimeMillis()
    // A Throwable from building params or from initialize becomes a failed FetchResult that holds
    // only the error text, so the report below still runs.
    val fetchResult = try {
      val fetchParams = context.applicationContext.createFetchParams()

      owner.initialize(
        fetchParams
      )
    } catch (t: Throwable) {
      FetchResult(
        isApiSuccess = false, errorMessage = t.toString()
      )
    }
    DebugLog.log("[Daro-init] Init API request DONE (async): success=${fetchResult.isApiSuccess}")

    // The elapsed time covers building the params, the initialize call and the DONE log, measured
    // in wall-clock milliseconds.
    val durationMs = System.currentTimeMillis() - startTime
    InitReporter.reportResult(
      result = ServerInitResultDto(
        statusCode = fetchResult.statusCode,
        serverResponse = fetchResult.response,
        serverMessage = fetchResult.serverMessage,
        errorMessage = fetchResult.errorMessage,
        elapsed = durationMs
      )
    )
  }
}
