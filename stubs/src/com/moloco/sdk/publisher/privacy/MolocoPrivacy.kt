/*
 * Stand-in for Moloco's privacy API (not the real SDK): keeps the settings it was given so a run
 * can read them back.
 */
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    class PrivacySettings(
        val isUserConsent: Boolean? = null,
        val isAgeRestrictedUser: Boolean? = null,
        val isDoNotSell: Boolean? = null,
    )

    private var settings = PrivacySettings()

    @JvmStatic
    fun getPrivacySettings(): PrivacySettings = settings

    @JvmStatic
    fun setPrivacy(value: PrivacySettings) {
        settings = value
    }
}
