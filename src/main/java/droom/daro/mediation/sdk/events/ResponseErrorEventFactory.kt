/*
 * Builds a ResponseErrorEvent for a failed ad load and stamps it with a random UUID event id and
 * the current wall-clock time in milliseconds.
 */
package droom.daro.mediation.sdk.events

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroMediationType
import java.util.UUID

internal object ResponseErrorEventFactory {
    fun create(adUnit: DaroAdUnit, type: DaroMediationType?, adError: DaroAdLoadError): ResponseErrorEvent {
        // Each call makes a new id, so repeated failures on one ad unit yield distinct events.
        val eventId = UUID.randomUUID().toString()
        val ts = System.currentTimeMillis()
        return ResponseErrorEvent(
            adUnit = adUnit,
            eventId = eventId,
            mediation = type,
            adError = adError,
            createdAt = ts
        )
    }
}
