/*
 * Returns the shared kotlinx KSerializer for MediationInitResultDto; every call yields the same
 * INSTANCE object.
 */
package droom.daro.mediation.sdk.report;

import droom.daro.core.event.MediationInitResultDto;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class MediationInitResultAccessor {
    @NotNull
    public final KSerializer<MediationInitResultDto> serializer() {
        return MediationInitResultDtoSerializer.INSTANCE;
    }
}
