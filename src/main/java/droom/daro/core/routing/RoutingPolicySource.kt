package droom.daro.core.routing

/** Supplies the routing policy currently in force, or null when there is none. */
fun interface RoutingPolicySource {
    fun currentPolicy(): RoutingPolicy?
}
