/*
 * Turns a load error into the two forms that DaroAdLoader.onAdLoadFail passes to its listener: the
 * error as received, and a DaroError.
 */
package droom.daro.loader

import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroErrorCode
import droom.daro.mediation.sdk.result.MediationAdLoadError

internal fun resolveLegacyLoadError(err: DaroAdLoadError): DaroAdLoadError {
    return err
}

internal fun resolveDaroLoadError(err: DaroAdLoadError): DaroError {
    (err as? MediationAdLoadError)?.daroError?.let { return it }
    // An error with no attached DaroError is mapped by code alone: -2 becomes NOT_INITIALIZED and
    // any other code becomes UNSPECIFIED. Message, network name and latency carry over unchanged.
    val code = if (err.code == -2) DaroErrorCode.NOT_INITIALIZED else DaroErrorCode.UNSPECIFIED
    return DaroError(code.code, code, err.message, err.adNetworkName, err.latency)
}
