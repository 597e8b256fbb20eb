package droom.daro.core.routing

import androidx.annotation.Keep
import droom.daro.core.model.DaroMediationType
import java.util.concurrent.ConcurrentHashMap

/**
 * Thread-safe tracker for mediation SDK initialization readiness.
 */
@Keep
object MediationReadiness {
    private val states = ConcurrentHashMap<DaroMediationType, Boolean>()

    fun report(mediation: DaroMediationType, isReady: Boolean) {
        states[mediation] = isReady
    }

    fun isReady(mediation: DaroMediationType): Boolean? = states[mediation]

    internal fun readyMediations(): Set<DaroMediationType> =
        states.filter { it.value }.keys.toSet()

    // 내부 전용 리셋 (public API 아님)
    internal fun reset() = states.clear()
}
