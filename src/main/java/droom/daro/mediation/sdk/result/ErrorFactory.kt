/*
 * Builds a DaroError that takes its numeric code from the DaroErrorCode, with null and 0 filling
 * the rest.
 */
package droom.daro.mediation.sdk.result

import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroErrorCode

object ErrorFactory {
    fun createError(code: DaroErrorCode, message: String) =
        DaroError(code.code, code, message, null, 0)
}
