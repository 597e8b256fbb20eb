/*
 * Returns the KSerializer for EventPayloadDto.AdRevenueEvent by delegating each call to that
 * class's companion serializer() method.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class AdRevenueEventSerializer {
   @NotNull
   public final KSerializer<EventPayloadDto.AdRevenueEvent> serializer() {
      return EventPayloadDto.AdRevenueEvent.Companion.serializer();
   }
}
