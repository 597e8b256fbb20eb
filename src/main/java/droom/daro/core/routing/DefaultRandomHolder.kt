/*
 * Holds one random generator, Kotlin's shared default instance, for routing.
 */
package droom.daro.core.routing

import kotlin.random.Random

/**
 * RNG 홀더.
 */
class DefaultRandomHolder {
    val random: Random = Random.Default
}
