package droom.daro.core.consent

/** The user's GDPR consent. */
enum class GdprStatus { OPT_IN, OPT_OUT, NOT_APPLICABLE, UNKNOWN }
