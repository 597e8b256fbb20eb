/*
 * Returns the KSerializer for EventPayloadDto.ClientLogEvent by forwarding each call to the
 * companion serializer() of that nested payload class.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ClientLogEventSerializer {
   @NotNull
   public final KSerializer<EventPayloadDto.ClientLogEvent> serializer() {
      return EventPayloadDto.ClientLogEvent.Companion.serializer();
   }
}
