/*
 * Returns the shared kotlinx KSerializer for ServerInitResultDto; every call yields the same
 * INSTANCE object.
 */
package droom.daro.mediation.sdk.report;

import droom.daro.core.event.ServerInitResultDto;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ServerInitResultAccessor {
    @NotNull
    public final KSerializer<ServerInitResultDto> serializer() {
        return ServerInitResultDtoSerializer.INSTANCE;
    }
}
