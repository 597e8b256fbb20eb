package droom.daro.mediation.sdk.crypto

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroErrorCode
import droom.daro.mediation.sdk.result.AdLoadErrorFactory
import droom.daro.mediation.sdk.result.MediationAdLoadError

/** Rejects an ad unit whose type on the server is another format than the one requested. */
internal object AdUnitTypeValidator {
    fun validate(format: DaroAdUnit.Format, type: String?): MediationAdLoadError? =
        if (type == null || type == format.logName) null
        else AdLoadErrorFactory.createLoadError(
            "Ad unit of type $type cannot load as ${format.logName}",
            DaroErrorCode.INVALID_AD_UNIT_IDENTIFIER,
        )
}
