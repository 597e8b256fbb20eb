package droom.daro.mediation.sdk.crypto

import droom.daro.core.model.DaroMediationType

/**
 * 단일 mediationType 기준 resolve된 페이로드
 */
internal data class DaroAdUnitKeyPayload(
    val version: Int,
    val adUnitSeqId: Long,
    val flag: AdNetwork,
    val adMobAdUnitId: String,
    val appLovinAdUnitId: String
) {
    val resolveMediationType: DaroMediationType
        get() = when (flag) {
            AdNetwork.DARO -> DaroMediationType.Daro
            AdNetwork.DARO_M -> DaroMediationType.DaroM
        }

    /**
     * resolve 후 adUnitMap 구성.
     * 전환 조건:
     * - Daro인 경우: appLovin이 비어있으면("") 전환 없음, "0"으로만 이루어져 있으면 전환 없음, 그 외 값 있으면 전환
     * - DaroM인 경우: adMob이 "/0"으로 끝나면 전환 없음, 비어있으면("") 전환 없음, 값 있으면 전환
     */
    fun buildAdUnitMap(): Map<DaroMediationType, String> =
        buildMap {
            val mediationType = resolveMediationType
            when (mediationType) {
                DaroMediationType.Daro -> {
                    put(DaroMediationType.Daro, adMobAdUnitId)

                    if (appLovinAdUnitId.isNotEmpty() && appLovinAdUnitId.any { char ->
                            char != '0'
                        }) put(DaroMediationType.DaroM, appLovinAdUnitId)
                }

                DaroMediationType.DaroM -> {
                    put(DaroMediationType.DaroM, appLovinAdUnitId)
                    if (adMobAdUnitId.isNotEmpty()
                        && !adMobAdUnitId.endsWith("/0")) put(DaroMediationType.Daro, adMobAdUnitId)
                }
            }
        }
}
