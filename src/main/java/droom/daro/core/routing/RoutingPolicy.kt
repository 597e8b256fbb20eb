package droom.daro.core.routing

import androidx.annotation.Keep
import droom.daro.core.model.DaroMediationType

/**
 * 미디에이션별 가중치 정책 (불변).
 */
@Keep
data class RoutingPolicy(
    val weights: Map<DaroMediationType, Double>,
) {
    companion object {
        @JvmField
        val DEFAULT_MEDIATION: DaroMediationType = DaroMediationType.DaroM

        /**
         * 서버 가중치 (Map<String, Double>) → 도메인 타입.
         *
         * 알 수 없는 매체, 0 이하, NaN, 무한대 값은 제외하며,
         * 남는 값이 없으면 null 을 반환한다.
         */
        fun fromServerWeights(weights: Map<String, Double>?): RoutingPolicy? {
            val filtered = (weights ?: emptyMap())
                .mapNotNull { (key, raw) ->
                    val type = DaroMediationType.fromString(key) ?: return@mapNotNull null
                    val value = raw.toDouble()
                    if (!value.isFinite() || value <= 0.0) return@mapNotNull null
                    type to value
                }
                .toMap()
            return if (filtered.isEmpty()) null else RoutingPolicy(filtered)
        }
    }
}
