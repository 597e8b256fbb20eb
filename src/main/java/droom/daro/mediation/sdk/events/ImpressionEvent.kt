/*
 * Records an impression of a mediated ad as a MediationResult that carries the ad unit, a
 * per-event id, the nullable mediation type, the impression info and a creation timestamp.
 */
package droom.daro.mediation.sdk.events

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroMediationType

/**
 * DaroMediation impression
 * [adUnit] - current adUnit
 * [mediation] - mediation type
 * [eventId] - internal event id
 * [adResponseInfo] - impression info
 * [createdAt] - timestamp when impression was created
 */
internal data class ImpressionEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val mediation: DaroMediationType?,
    val adResponseInfo: DaroAdInfo,
    val createdAt: Long
) : MediationResult() {
    /**
     * MediationResult members read this event's own fields: unitId is eventId and latency is
     * createdAt.
     */
    override fun getUnitId(): String = eventId
    override fun getMediationType(): DaroMediationType? = mediation
    override fun getLatency(): Long = createdAt

    /**
     * Labels the event Impression rather than with the class name.
     */
    override fun toString(): String =
        "Impression(adUnit=$adUnit, eventId=$eventId, mediation=$mediation, adResponseInfo=$adResponseInfo, createdAt=$createdAt)"
}
