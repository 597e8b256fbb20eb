package droom.daro.mediation.sdk.result

/** How a light popup lays out its ad. */
enum class PopupStyle { STANDARD, EXPERIENCE, ENGAGEMENT }
