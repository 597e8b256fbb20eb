package droom.daro.mediation.sdk.adapters

data class SkippedResult(val reason: String) : AdapterResult {
    override fun toString(): String = "Skipped(reason=$reason)"
}
