/*
 * Turns a message and a DaroErrorCode into a MediationAdLoadError.
 */
package droom.daro.mediation.sdk.result

import droom.daro.core.model.DaroErrorCode

object AdLoadErrorFactory {
    /**
     * The outer code is always -1, the network name null and the latency 0, so the real code lives
     * only in daroError.
     */
    fun createLoadError(
        message: String,
        code: DaroErrorCode,
    ): MediationAdLoadError = MediationAdLoadError(
        code = -1,
        message = message,
        networkName = null,
        latency = 0,
        daroError = ErrorFactory.createError(code, message),
    )
}
