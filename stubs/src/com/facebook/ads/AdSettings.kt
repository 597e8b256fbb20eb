/*
 * Stand-in for Meta Audience Network's settings API (not the real SDK): keeps what it was told so
 * a run can read it back.
 */
package com.facebook.ads

object AdSettings {
    var dataProcessingOptions: List<String>? = null
        private set
    var mixedAudience: Boolean? = null
        private set

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>) {
        dataProcessingOptions = options.toList()
    }

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>, country: Int, state: Int) {
        dataProcessingOptions = options.toList()
    }

    @JvmStatic
    fun setMixedAudience(value: Boolean) {
        mixedAudience = value
    }
}
