package droom.daro.mediation.sdk.adapters

data class SkippedResult(val reason: String) : AdapterInitResult {
    override fun toString(): String = "Skipped(reason=$reason)"
}
