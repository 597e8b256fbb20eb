/*
 * Returns the shared kotlinx KSerializer for InitReportDto; every call yields the same INSTANCE.
 */
package droom.daro.mediation.sdk.report;

import droom.daro.core.event.InitReportDto;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class InitReportAccessor {
    @NotNull
    public final KSerializer<InitReportDto> serializer() {
        return InitReportDtoSerializer.INSTANCE;
    }
}
