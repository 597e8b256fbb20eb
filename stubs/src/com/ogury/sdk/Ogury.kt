/*
 * Stand-in for Ogury's SDK entry (not the real SDK): keeps the child privacy level it was told so
 * a run can read it back.
 */
package com.ogury.sdk

object Ogury {
    var childPrivacy: Int? = null
        private set

    @JvmStatic
    fun applyChildPrivacy(level: Int) {
        childPrivacy = level
    }
}
