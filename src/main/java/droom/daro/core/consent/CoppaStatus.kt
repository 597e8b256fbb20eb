package droom.daro.core.consent

/** The user's COPPA status, CHILD when the app is directed at the user as a child. */
enum class CoppaStatus { CHILD, NOT_CHILD }
