/*
 * Stand-in for ironSource LevelPlay's privacy API (not the real SDK): keeps what it was told so a
 * run can read it back.
 */
package com.unity3d.mediation

object LevelPlay {
    var consent: Boolean? = null
        private set
    val metaData = mutableMapOf<String, String>()

    @JvmStatic
    fun setConsent(value: Boolean) {
        consent = value
    }

    @JvmStatic
    fun setMetaData(key: String, value: String) {
        metaData[key] = value
    }
}
