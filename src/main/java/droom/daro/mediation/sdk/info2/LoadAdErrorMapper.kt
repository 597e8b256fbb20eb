/*
 * Converts a Google Mobile Ads LoadAdError into a MediationAdLoadError that keeps the raw code and
 * message and also carries a DaroError built from a mapped DaroErrorCode. Network name and summed
 * latency come from the error's response info and are shared by both error objects.
 */
package droom.daro.mediation.sdk.info2

import com.google.android.gms.ads.LoadAdError
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroErrorCode
import droom.daro.mediation.sdk.result.MediationAdLoadError

abstract class LoadAdErrorMapper {
    companion object {
        @JvmStatic
        fun toLoadError(error: LoadAdError): MediationAdLoadError {
            val networkName = error.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            // Adds up every adapter response's latency, so responses of 120 and 80 ms give 200.
            // When there is no response info, the result is 0.
            val latency = error.responseInfo?.adapterResponses?.fold(0L) { acc, item ->  acc + item.latencyMillis}?.toInt()?: 0
            val errorCode = error.code
            val errorMessage = error.message
            // Maps the Google Mobile Ads load error code to a DaroErrorCode
            val daroErrorCode = when (errorCode) {
                0 -> DaroErrorCode.UNSPECIFIED
                1 -> DaroErrorCode.INVALID_AD_UNIT_IDENTIFIER
                2 -> DaroErrorCode.NETWORK_ERROR
                3 -> DaroErrorCode.NO_FILL
                8 -> DaroErrorCode.INITIALIZATION_FAILED
                // Both 3 and 9 yield NO_FILL. Codes 0, 10 and 11, and any code not listed, yield
                // UNSPECIFIED.
                9 -> DaroErrorCode.NO_FILL
                10 -> DaroErrorCode.UNSPECIFIED
                11 -> DaroErrorCode.UNSPECIFIED
                else -> DaroErrorCode.UNSPECIFIED
            }
            val daroError = DaroError(daroErrorCode.code, daroErrorCode, errorMessage, networkName, latency)
            return MediationAdLoadError(errorCode, errorMessage, networkName, latency, daroError)
        }
    }
}
