package droom.daro.mediation.sdk.adapters

data class SkippedResult(val reason: String) : AdapterMarker {
    override fun toString(): String = "Skipped(reason=$reason)"
}
