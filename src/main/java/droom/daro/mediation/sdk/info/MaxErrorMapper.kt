package droom.daro.mediation.sdk.info

import com.applovin.mediation.MaxError
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroErrorCode
import droom.daro.mediation.sdk.result.MediationAdLoadError

/**
 * Maps a Max load error to a mediation load error, matching the Daro error code by its numeric code.
 */
fun MaxError.toLoadError(): MediationAdLoadError {
    val errorCode = DaroErrorCode.entries.find { it.code == code }
        ?: DaroErrorCode.UNSPECIFIED
    return MediationAdLoadError(
        code,
        message,
        null,
        requestLatencyMillis.toInt(),
        DaroError(
            errorCode.code,
            errorCode,
            message,
            null,
            requestLatencyMillis.toInt()
        )
    )
}
