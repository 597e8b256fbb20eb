/*
 * Serializable config model; a payload lacking the mediationWeights key decodes with
 * mediationWeights set to null.
 */
package droom.daro.core.data.network.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SdkConfigDto(
    @SerialName("mediationWeights") val mediationWeights: MediationWeightsDto? = null,
){
    internal companion object;
}
