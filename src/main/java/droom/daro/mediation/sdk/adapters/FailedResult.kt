package droom.daro.mediation.sdk.adapters

data class FailedResult(val message: String) : AdapterResult {
    override fun toString(): String = "Failed(message=$message)"
}
