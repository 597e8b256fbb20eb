/*
 * Init outcome for a failure; toString prints Failed(message=...).
 */
package droom.daro.mediation.sdk.adapters

data class FailedResult(val message: String) : AdapterInitResult {
    override fun toString(): String = "Failed(message=$message)"
}
