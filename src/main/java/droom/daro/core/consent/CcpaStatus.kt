package droom.daro.core.consent

/** The user's CCPA choice; OPT_OUT is a do-not-sell request. */
enum class CcpaStatus { OPT_IN, OPT_OUT, NOT_APPLICABLE }
