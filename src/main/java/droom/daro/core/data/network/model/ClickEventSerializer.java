/*
 * Returns the KSerializer for EventPayloadDto.ClickEvent, fetched on every call from the companion
 * object's serializer() method of that class.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ClickEventSerializer {
   @NotNull
   public final KSerializer<EventPayloadDto.ClickEvent> serializer() {
      return EventPayloadDto.ClickEvent.Companion.serializer();
   }
}
