package droom.daro.mediation.sdk.log

import android.util.Log

internal object DebugLog {
    var enabled: Boolean = false

    private const val TAG = "DARO SDK"

    /**
     * 기본 로그
     * [DARO SDK] message
     */
    fun log(message: String) {
        logTagged(TAG, message)
    }

    /**
     * 태그 포함 로그
     * [DARO SDK] [tag] message
     */
    fun logTagged(tag: String, message: String) {
        if (!enabled) return
        Log.d(TAG, "[$tag] $message")
    }

    /**
     * 광고 단위 정보 포함 로그
     * [DARO SDK] [tag][adUnitKey] message
     */
    fun logWithAdUnit(tag: String, adUnitKey: String, message: String) {
        if (!enabled) return
        Log.d(TAG, "[$tag][$adUnitKey] $message")
    }
}
