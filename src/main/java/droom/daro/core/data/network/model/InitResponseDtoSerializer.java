/*
 * Returns the KSerializer for InitResponseDto by forwarding each call to the companion object's
 * serializer() method.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class InitResponseDtoSerializer {
   @NotNull
   public final KSerializer<InitResponseDto> serializer() {
      return InitResponseDto.Companion.serializer();
   }
}
