/*
 * Returns the shared kotlinx KSerializer for ServerSdkConfigDto; every call yields the same
 * INSTANCE.
 */
package droom.daro.mediation.sdk.report;

import droom.daro.core.event.ServerSdkConfigDto;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ServerSdkConfigAccessor {
    @NotNull
    public final KSerializer<ServerSdkConfigDto> serializer() {
        return ServerSdkConfigDtoSerializer.INSTANCE;
    }
}
