/*
 * Returns the shared kotlinx KSerializer for ServerMediationWeightsDto; every call yields the same
 * INSTANCE object.
 */
package droom.daro.mediation.sdk.report;

import droom.daro.core.event.ServerMediationWeightsDto;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ServerMediationWeightsAccessor {
    @NotNull
    public final KSerializer<ServerMediationWeightsDto> serializer() {
        return ServerMediationWeightsDtoSerializer.INSTANCE;
    }
}
