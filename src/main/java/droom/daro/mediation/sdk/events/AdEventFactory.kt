/*
 * Builds an AdLoadSuccess for a loaded ad and stamps it with a fresh event id and the current
 * time.
 */
package droom.daro.mediation.sdk.events

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroMediationType
import java.util.UUID

internal object AdEventFactory {
    fun create(
        adUnit: DaroAdUnit,
        type: DaroMediationType?,
        adResponseInfo: DaroAdInfo,
    ): AdLoadSuccess {
        // A random UUID per call keeps separate loads of the same ad unit distinguishable.
        val eventId = UUID.randomUUID().toString()
        // Wall-clock milliseconds since the epoch become createdAt.
        val ts = System.currentTimeMillis()
        return AdLoadSuccess(
            adUnit,
            eventId,
            type,
            adResponseInfo,
            ts
        )
    }
}
