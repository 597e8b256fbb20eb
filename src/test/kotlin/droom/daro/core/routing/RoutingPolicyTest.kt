/*
 * Checks that server routing weights are kept only for known mediation names with positive, finite
 * values, and that a null map or one with nothing valid gives no policy.
 */
package droom.daro.core.routing

import droom.daro.core.model.DaroMediationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RoutingPolicyTest {
    @Test
    fun fromServerWeightsKeepsOnlyKnownPositiveFiniteWeights() {
        val policy = RoutingPolicy.fromServerWeights(
            mapOf("daro" to 2.0, "darom" to 0.0, "other" to 5.0)
        )
        // "darom" is dropped for its zero weight and "other" for being an unknown name, so only
        // Daro at 2.0 remains.
        assertEquals(mapOf(DaroMediationType.Daro to 2.0), policy?.weights)
        assertNull(RoutingPolicy.fromServerWeights(mapOf("daro" to Double.NaN, "darom" to Double.POSITIVE_INFINITY)))
        assertNull(RoutingPolicy.fromServerWeights(null))
    }
}
