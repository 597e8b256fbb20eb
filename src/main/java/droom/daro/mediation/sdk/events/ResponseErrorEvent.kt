/*
 * Records a failed ad response as a MediationResult that carries the ad unit, a per-event id, the
 * nullable mediation type, the load error and a creation timestamp.
 */
package droom.daro.mediation.sdk.events

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroMediationType

/**
 * DaroMediation response error:
 * [adUnit] - current adUnit
 * [mediation] - mediation type
 * [eventId] - internal event id
 * [adError] - error info
 * [createdAt] - timestamp when response error was created
 */
internal data class ResponseErrorEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val mediation: DaroMediationType?,
    val adError: DaroAdLoadError,
    val createdAt: Long
) : MediationResult() {
    /**
     * As in the click and impression events, unitId reports the event id and latency reports the
     * creation timestamp.
     */
    override fun getUnitId(): String = eventId
    override fun getMediationType(): DaroMediationType? = mediation
    override fun getLatency(): Long = createdAt

    /**
     * Names the event ResponseError in its string form.
     */
    override fun toString(): String =
        "ResponseError(adUnit=$adUnit, eventId=$eventId, mediation=$mediation, adError=$adError, createdAt=$createdAt)"
}
