/*
 * Returns the shared kotlinx KSerializer for ServerInitResponseDto; every call yields the same
 * INSTANCE object.
 */
package droom.daro.mediation.sdk.report;

import droom.daro.core.event.ServerInitResponseDto;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ServerInitResponseAccessor {
    @NotNull
    public final KSerializer<ServerInitResponseDto> serializer() {
        return ServerInitResponseSerializer.INSTANCE;
    }
}
