/*
 * Returns the KSerializer for EventPayloadDto.ImpressionEvent by delegating each call to that
 * class's companion serializer() method.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ImpressionEventSerializer {
   @NotNull
   public final KSerializer<EventPayloadDto.ImpressionEvent> serializer() {
      return EventPayloadDto.ImpressionEvent.Companion.serializer();
   }
}
