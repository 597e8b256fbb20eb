package droom.daro.core.model


/**
 * 광고 로드 콜백의 error 전달.
 */
@Deprecated("Use onAdLoadFail(DaroError)")
abstract class DaroAdLoadError {
    companion object {

        /**
         * 지정되지 않은 error code.
         */
        const val UNSPECIFIED = -1

        /**
         * 초기화 전에 로드가 요청된 경우의 error code.
         */
        const val INIT_NOT_CALLED = -2
    }

    /**
     * 실패의 numeric code.
     */
    abstract val code: Int

    /**
     * 사람이 읽을 수 있는 설명.
     */
    abstract val message: String

    /**
     * 로드에 참여한 매체의 식별자.
     */
    abstract val networkName: String?

    /**
     * 로드 지연 시간.
     */
    abstract val latency: Int

    internal val adNetworkName: String?
        get() = networkName
}
