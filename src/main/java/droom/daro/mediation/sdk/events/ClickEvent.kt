/*
 * Records a click on a mediated ad as a MediationResult that keeps the ad unit, a per-event id,
 * the nullable mediation type, the ad response info and a creation timestamp.
 */
package droom.daro.mediation.sdk.events

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroMediationType

/**
 * DaroMediation click:
 * [adUnit] - current adUnit
 * [mediation] - mediation type
 * [eventId] - internal event id
 * [adResponseInfo] - ad response info
 * [createdAt] - timestamp when click was created
 */
internal data class ClickEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val mediation: DaroMediationType?,
    val adResponseInfo: DaroAdInfo,
    val createdAt: Long
) : MediationResult() {
    /**
     * The inherited unitId reports eventId, and latency reports createdAt.
     */
    override fun getUnitId(): String = eventId
    override fun getMediationType(): DaroMediationType? = mediation
    override fun getLatency(): Long = createdAt

    override fun toString(): String =
        "Click(adUnit=$adUnit, eventId=$eventId, mediation=$mediation, adResponseInfo=$adResponseInfo, createdAt=$createdAt)"
}
