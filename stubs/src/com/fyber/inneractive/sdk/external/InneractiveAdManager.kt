/*
 * Stand-in for DT Exchange's privacy API (not the real SDK): keeps what it was told so a run can
 * read it back.
 */
package com.fyber.inneractive.sdk.external

object InneractiveAdManager {
    var gdprConsent: Boolean? = null
        private set
    var gdprConsentString: String? = null
        private set

    @JvmStatic
    fun setGdprConsent(consent: Boolean) {
        gdprConsent = consent
    }

    @JvmStatic
    fun setGdprConsentString(consentString: String) {
        gdprConsentString = consentString
    }
}
