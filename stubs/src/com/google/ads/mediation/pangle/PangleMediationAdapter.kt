/*
 * Stand-in for the Pangle adapter of Google Mobile Ads (not the real adapter): keeps the consent
 * it was given so a run can read it back.
 */
package com.google.ads.mediation.pangle

object PangleMediationAdapter {
    var paConsent: Int? = null
        private set

    @JvmStatic
    fun setPAConsent(consent: Int) {
        paConsent = consent
    }
}
