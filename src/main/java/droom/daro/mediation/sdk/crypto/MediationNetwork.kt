package droom.daro.mediation.sdk.crypto

/** The mediation SDKs behind the two back-ends. */
enum class MediationNetwork { APPLOVIN, ADMOB }
