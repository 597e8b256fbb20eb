/*
 * Returns the KSerializer for SdkConfigDto by delegating each call to the companion's serializer()
 * method.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SdkConfigDtoSerializer {
   @NotNull
   public final KSerializer<SdkConfigDto> serializer() {
      return SdkConfigDto.Companion.serializer();
   }
}
