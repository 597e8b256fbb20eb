/*
 * Stand-in for Unity Ads' metadata API (not the real SDK): committed values are kept so a run can
 * read them back.
 */
package com.unity3d.ads.metadata

import android.content.Context

class MetaData(context: Context) {
    private val pending = mutableMapOf<String, Any>()

    fun set(key: String, value: Any): Boolean {
        pending[key] = value
        return true
    }

    fun commit() {
        committed.putAll(pending)
    }

    companion object {
        val committed = mutableMapOf<String, Any>()
    }
}
