package droom.daro.mediation.sdk.crypto

/** The mediation flag carried by an ad-unit key. */
internal enum class AdNetwork { DARO, DARO_M }
