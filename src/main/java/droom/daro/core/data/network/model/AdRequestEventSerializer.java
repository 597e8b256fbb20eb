/*
 * Returns the KSerializer for EventPayloadDto.AdRequestEvent by delegating each call to that
 * class's companion serializer() method.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class AdRequestEventSerializer {
   @NotNull
   public final KSerializer<EventPayloadDto.AdRequestEvent> serializer() {
      return EventPayloadDto.AdRequestEvent.Companion.serializer();
   }
}
