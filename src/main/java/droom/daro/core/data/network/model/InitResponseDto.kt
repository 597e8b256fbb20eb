/*
 * Serializable init response carrying ad units, mediation platform, fee rate and SDK config; each
 * field has a default, so missing keys still decode, with feeRate falling back to 0.2.
 */
package droom.daro.core.data.network.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class InitResponseDto(
    /**
     * 광고 유닛 리스트입니다.
     */
    val adUnits: List<AdUnitDto>? = null,

    /**
     * 메디에이션 플랫폼 입니다.
     */
    val mediationPlatform: String = "",

    /**
     * 수수료율입니다.
     */
    val feeRate: Float = 0.2f,

    /**
     * SDK 설정입니다.
     */
    val sdkConfig: SdkConfigDto? = null,
)
