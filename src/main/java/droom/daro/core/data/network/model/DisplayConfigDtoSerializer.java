/*
 * Returns the KSerializer for DisplayConfigDto by delegating each call to the companion's
 * serializer() method.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class DisplayConfigDtoSerializer {
   @NotNull
   public final KSerializer<DisplayConfigDto> serializer() {
      return DisplayConfigDto.Companion.serializer();
   }
}
