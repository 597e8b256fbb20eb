/*
 * Decides whether an init report counts as a success. Every mediation entry except the duration
 * must decode with result true (an empty map passes), and the server status code must fall in
 * 200..299.
 */
package droom.daro.mediation.sdk.report

import droom.daro.core.event.InitReportDto
import droom.daro.core.event.MediationInitResultDto
import droom.daro.mediation.sdk.device.json

internal object InitReportChecker {

    fun isSuccessful(dto: InitReportDto): Boolean {
        // "elapsed" holds the init duration, not a mediation result.
        val mediationOk = dto.mediationResult
            .filterKeys { it != "elapsed" }
            .all { (_, value) ->
                json.decodeFromJsonElement(
                    MediationInitResultDto.serializer(),
                    value
                ).result
            }

        // A missing server result or missing status code counts as failure. For example, 204
        // passes and 302 fails.
        val serverOk = dto.serverResult?.statusCode?.let {
            it.toInt() in 200..299
        } ?: false

        return mediationOk && serverOk
    }
}
