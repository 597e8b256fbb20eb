/*
 * Models ad lifecycle and client log events as one sealed family of serializable payloads, each
 * variant tagged by its own serial name. Every variant carries the mediation platform, and
 * getEventName returns a name equal to that variant's serial name.
 */
package droom.daro.core.data.network.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed interface EventPayloadDto {
    val mediationPlatform: String

    fun getEventName(): String {
        return when (this) {
            is AdRequestEvent -> "ad_request"
            is AdResponse -> "ad_response"
            is AdResponseError -> "ad_response_error"
            is ImpressionEvent -> "ad_impression"
            is ClickEvent -> "ad_click"
            is AdRevenueEvent -> "ad_revenue"
            is ClientLogEvent -> "client_log"
        }
    }

    @Keep
    @Serializable
    @SerialName("ad_request")
    data class AdRequestEvent(
        val adUnitId: String,
        val adFormat: String,
        override val mediationPlatform: String
    ) : EventPayloadDto

    @Keep
    @Serializable
    @SerialName("ad_response")
    data class AdResponse(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
        val latency: Int,
        override val mediationPlatform: String,
    ) : EventPayloadDto

    /**
     * Compared with AdResponse, this adds the error code and message.
     */
    @Keep
    @Serializable
    @SerialName("ad_response_error")
    data class AdResponseError(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
        val latency: Int,
        val code: Int,
        val message: String,
        override val mediationPlatform: String,
    ) : EventPayloadDto

    @Keep
    @Serializable
    @SerialName("ad_impression")
    data class ImpressionEvent(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
        override val mediationPlatform: String
    ) : EventPayloadDto

    @Keep
    @Serializable
    @SerialName("ad_click")
    data class ClickEvent(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
        override val mediationPlatform: String
    ) : EventPayloadDto

    /**
     * Both raw and net revenue are whole Long micros, while commissionRate is the only Float.
     */
    @Keep
    @Serializable
    @SerialName("ad_revenue")
    data class AdRevenueEvent(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
        val currency: String,
        val commissionRate: Float,
        val rawRevenueMicros: Long, // 원본
        val netRevenueMicros: Long,
        override val mediationPlatform: String,
        val precision: Int
    ) : EventPayloadDto

    /**
     * The JSON key for clientEventName is eventName. Type, message and payload default to null, so
     * they can be absent when decoding.
     */
    @Keep
    @Serializable
    @SerialName("client_log")
    data class ClientLogEvent(
        @SerialName("eventName") val clientEventName: String,
        val type: String? = null,
        val message: String? = null,
        val payload: String? = null,
        override val mediationPlatform: String
    ) : EventPayloadDto
}
