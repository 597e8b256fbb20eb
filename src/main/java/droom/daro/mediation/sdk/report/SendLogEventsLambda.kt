/*
 * Uploads a batch of ad events through the shared network service.
 */
package droom.daro.mediation.sdk.report

import droom.daro.core.data.network.model.AdEventsDto
import droom.daro.mediation.sdk.network.DaroNetworkClient

class SendLogEventsLambda(private val events: AdEventsDto) {
    /**
     * Throws IllegalStateException while DaroNetworkClient.service is null; otherwise returns the
     * result of sendLogEvents.
     */
    suspend operator fun invoke(attempt: Int, operationName: String?) =
        (DaroNetworkClient.service
            ?: throw IllegalStateException("DaroNetworkClient is not initialized"))
            .sendLogEvents(events)
}
