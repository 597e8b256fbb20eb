/*
 * Exposes the kotlinx serializer for EventPayloadDto as a no-argument function.
 */
package droom.daro.mediation.sdk.event

import droom.daro.core.data.network.model.EventPayloadDto
import kotlinx.serialization.KSerializer

internal object EventPayloadSerializerProvider: () -> KSerializer<EventPayloadDto> {
    override fun invoke(): KSerializer<EventPayloadDto> {
        return EventPayloadDto.serializer()
    }
}
