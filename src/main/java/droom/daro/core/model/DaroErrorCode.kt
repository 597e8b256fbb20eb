package droom.daro.core.model

/**
 * Load error codes reported in [DaroError]. A MAX error whose code equals one of these maps to it.
 */
enum class DaroErrorCode(val code: Int) {
    UNSPECIFIED(-1),
    NOT_INITIALIZED(-2),
    INITIALIZATION_FAILED(-3),
    INVALID_AD_UNIT_IDENTIFIER(-5603),
    NO_FILL(204),
    NETWORK_ERROR(-1000),
}
