package droom.daro.core.model

import droom.daro.mediation.sdk.result.EmptyAdInfo

/**
 * 광고의 네트워크 / 매체 등의 정보.
 */
abstract class DaroAdInfo {

    companion object {

        /**
         * 광고 정보를 나타내지 않는 비어 있는 [DaroAdInfo] 인스턴스.
         */
        @JvmField
        val EMPTY: DaroAdInfo = EmptyAdInfo()
    }

    /**
     * 광고를 실제로 로드한 매체 사업자의 식별자.
     */
    abstract val networkName: String

    /**
     * 광고 요청 지연 시간.
     */
    abstract val latency: Int

    /**
     * The mediation platform of this ad, or null.
     */
    open val mediation: DaroMediationType? = null

    /** Public name of [mediation], or null when there is none. */
    val mediationPlatform: String? get() = mediation?.publicName

    /** [networkName], or null when it is empty. */
    val adNetwork: String? get() = if (networkName.isNotEmpty()) networkName else null

    internal val adNetworkName: String
            get() = networkName
}
