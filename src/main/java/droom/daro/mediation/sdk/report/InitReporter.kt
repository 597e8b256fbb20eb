/*
 * Collects init outcomes in shared state and sends them once as a client log event. Callers fill
 * mediationResults and elapsedMillis, then call reportResult or reportError, which store the
 * server result and trigger sendReport. Only the first sendReport call builds the report, merging
 * each mediation result with an "elapsed" key. It passes the success flag, JSON text and server
 * error message to clientLogger.
 */
package droom.daro.mediation.sdk.report

import droom.daro.core.event.InitReportDto
import droom.daro.core.event.MediationInitResultDto
import droom.daro.core.event.ServerInitResultDto
import droom.daro.mediation.sdk.device.json
import droom.daro.mediation.sdk.log.DebugLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object InitReporter {
    /**
     * Each entry becomes one key of the report's mediation_result object. The map is concurrent,
     * so writers and the forEach in sendReport may overlap.
     */
    val mediationResults = ConcurrentHashMap<String, MediationInitResultDto>()
    @Volatile var elapsedMillis: Long = 0L
    @Volatile var serverResult: ServerInitResultDto? = null
    val reported = AtomicBoolean(false)

    val clientLogger: (Boolean, String?, String?) -> Unit = SendClientLogReference()

    fun reportError(message: String) {
        // A reported error always carries elapsed 0.
        serverResult = ServerInitResultDto(errorMessage = message, elapsed = 0L)
        sendReport()
    }

    fun reportResult(result: ServerInitResultDto) {
        serverResult = result
        sendReport()
    }

    fun sendReport() {
        // The init report is sent at most once.
        if (!reported.compareAndSet(false, true)) return

        val mediationResult = buildJsonObject {
            mediationResults.forEach { (key, value) ->
                put(key, json.encodeToJsonElement(MediationInitResultDto.serializer(), value))
            }
            // InitReportChecker skips this key when judging success.
            put("elapsed", elapsedMillis)
        }

        val dto = InitReportDto(
            mediationResult = mediationResult,
            serverResult = serverResult
        )

        // An encoding failure yields a null payload instead of throwing.
        val payloadText = runCatching {
            json.encodeToString(InitReportDto.serializer(), dto)
        }.getOrNull()
        DebugLog.log(
            "[Daro-init] client_log succeeded=${InitReportChecker.isSuccessful(dto)} payload=$payloadText"
        )
        clientLogger(
            InitReportChecker.isSuccessful(dto),
            payloadText,
            dto.serverResult?.errorMessage
        )
    }
}
