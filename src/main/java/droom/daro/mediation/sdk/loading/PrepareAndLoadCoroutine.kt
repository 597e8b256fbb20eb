/*
 * Prepares a load attempt, optionally reports a request event with a fresh request id, then starts
 * the load.
 */
package droom.daro.mediation.sdk.loading

import droom.daro.loader.DaroAdLoader
import droom.daro.mediation.sdk.events.AdLoadRequest
import droom.daro.mediation.sdk.report.RemoteAdEventLogger
import java.util.UUID

suspend fun prepareAndLoad(loader: DaroAdLoader<*, *, *>) {
    loader.prepareAttempt()
    if (loader.sendEventLog) {
        val requestEvent = AdLoadRequest(
            loader.adUnit,
            UUID.randomUUID().toString(),
            loader.routedMediation,
            System.currentTimeMillis()
        )
        RemoteAdEventLogger.logAdEvent(requestEvent)
    }
    // The event reads routedMediation only after prepareAttempt has run.
    loader.loadAdOnceInternal()
}
