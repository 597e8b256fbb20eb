/*
 * Stand-in for Liftoff (Vungle)'s privacy API (not the real SDK): keeps what it was told so a run
 * can read it back.
 */
package com.vungle.ads

object VunglePrivacySettings {
    var gdprOptIn: Boolean? = null
        private set
    var ccpaOptIn: Boolean? = null
        private set
    var coppa: Boolean? = null
        private set

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String) {
        gdprOptIn = optIn
    }

    @JvmStatic
    fun setCCPAStatus(optIn: Boolean) {
        ccpaOptIn = optIn
    }

    @JvmStatic
    fun setCOPPAStatus(isUserCoppa: Boolean) {
        coppa = isUserCoppa
    }
}
