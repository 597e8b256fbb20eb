package droom.daro.core.model

/** The corner of a native ad where the ad choices indicator is placed. */
enum class DaroNativeAdChoicePlacement { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
