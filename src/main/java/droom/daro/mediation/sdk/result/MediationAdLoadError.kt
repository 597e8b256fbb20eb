package droom.daro.mediation.sdk.result

import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroError

class MediationAdLoadError(
    override val code: Int,
    override val message: String,
    override val networkName: String?,
    override val latency: Int,
    val daroError: DaroError,
) : DaroAdLoadError() {

    var shown: Boolean = false
        internal set

    /** An error that a retry cannot mend: the ad unit itself was refused. */
    fun isNonRetryable(): Boolean = shown

}
