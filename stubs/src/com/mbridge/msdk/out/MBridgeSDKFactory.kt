/*
 * Stand-in for Mintegral's SDK entry (not the real SDK): keeps the privacy values it was told so a
 * run can read them back.
 */
package com.mbridge.msdk.out

import android.content.Context

class MBridgeSDK internal constructor() {
    var consentStatus: Int? = null
        private set
    var doNotTrack: Boolean? = null
        private set

    fun setConsentStatus(context: Context, status: Int) {
        consentStatus = status
    }

    fun setDoNotTrackStatus(context: Context, value: Boolean) {
        doNotTrack = value
    }
}

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}
