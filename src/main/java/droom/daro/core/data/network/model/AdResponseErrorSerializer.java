/*
 * Returns the KSerializer for EventPayloadDto.AdResponseError, obtained on every call from the
 * companion object's serializer() method of that class.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class AdResponseErrorSerializer {
   @NotNull
   public final KSerializer<EventPayloadDto.AdResponseError> serializer() {
      return EventPayloadDto.AdResponseError.Companion.serializer();
   }
}
