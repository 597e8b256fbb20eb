/*
 * Stand-in for Google Play services' advertising id client (not the real SDK): the id is a random
 * UUID kept for the process, as a device's id stays the same between calls.
 */
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {
    private val deviceAdId = UUID.randomUUID().toString()

    class Info(val id: String?)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context) = Info(deviceAdId)
}
