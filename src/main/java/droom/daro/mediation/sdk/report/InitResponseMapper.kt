/*
 * Converts the network InitResponseDto into the report's ServerInitResponseDto. It keeps the fee
 * rate, a flag for null or empty ad units, and the two mediation weights.
 */
package droom.daro.mediation.sdk.report

import droom.daro.core.data.network.model.InitResponseDto
import droom.daro.core.event.ServerInitResponseDto
import droom.daro.core.event.ServerMediationWeightsDto
import droom.daro.core.event.ServerSdkConfigDto

object InitResponseMapper {
    fun InitResponseDto.toServerInitResponseDto(): ServerInitResponseDto {
        return ServerInitResponseDto(
            feeRate = this.feeRate,
            isAdUnitsEmpty = this.adUnits.isNullOrEmpty(),
            sdkConfig = ServerSdkConfigDto(
                mediationWeights = this.sdkConfig?.mediationWeights?.let {
                    ServerMediationWeightsDto(
                        daro = it.daro,
                        darom = it.darom
                    )
                }
            )
        )
    }
}
