/*
 * Collects the SDK version, Android id, OS release, advertising id, country code and current
 * session id into FetchParams for the running device.
 */
package droom.daro.mediation.sdk.crypto

import android.content.Context
import android.os.Build

import droom.daro.DaroCoreSDK
import droom.daro.mediation.sdk.device.getAdvertisingId
import droom.daro.mediation.sdk.device.getAndroidId
import droom.daro.mediation.sdk.device.getCountryCode
import droom.daro.mediation.sdk.device.sessionId

internal fun Context.createFetchParams(): FetchParams {
    // The elvis operator turns a null release string into an empty one, so osVersion is never
    // null.
    return FetchParams(
        sdkVersion = DaroCoreSDK.sdkVersion,
        deviceId = getAndroidId(this),
        osVersion = Build.VERSION.RELEASE ?: "",
        adId = getAdvertisingId(),
        country = getCountryCode(),
        sessionId = sessionId
    )
}
