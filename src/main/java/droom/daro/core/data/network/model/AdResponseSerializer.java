/*
 * Returns the KSerializer for EventPayloadDto.AdResponse by forwarding each call to the companion
 * serializer() of that nested payload class.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class AdResponseSerializer {
   @NotNull
   public final KSerializer<EventPayloadDto.AdResponse> serializer() {
      return EventPayloadDto.AdResponse.Companion.serializer();
   }
}
