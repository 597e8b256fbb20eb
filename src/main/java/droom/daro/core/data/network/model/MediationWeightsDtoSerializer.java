/*
 * Returns the KSerializer for MediationWeightsDto, obtained on every call from the companion
 * object's serializer() method of that class.
 */
package droom.daro.core.data.network.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class MediationWeightsDtoSerializer {
   @NotNull
   public final KSerializer<MediationWeightsDto> serializer() {
      return MediationWeightsDto.Companion.serializer();
   }
}
