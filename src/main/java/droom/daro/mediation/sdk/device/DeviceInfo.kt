/*
 * Reads device identifiers for the SDK: the Android ID, an advertising ID withheld under COPPA
 * child status, and an uppercased country code from SIM, network or locale.
 */
package droom.daro.mediation.sdk.device

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import droom.daro.core.consent.CoppaStatus
import droom.daro.mediation.sdk.consent.CoppaStatusHolder
import java.util.Locale

internal fun getAndroidId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

/**
 * Under CHILD COPPA status no lookup happens; lookup exceptions and a null id also give an empty
 * string.
 */
internal fun Context.getAdvertisingId(): String = if (CoppaStatusHolder.coppaStatus == CoppaStatus.CHILD) {
    ""
} else {
    try {
        AdvertisingIdClient.getAdvertisingIdInfo(this).id ?: ""
    } catch (e: Exception) {
        ""
    }
}

/**
 * Each source is used only if the earlier ones are empty: with an empty SIM value and network
 * "us", the result is "US".
 */
internal fun Context.getCountryCode(): String {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // 1: Get the country code from the SIM card
    return telephonyManager.simCountryIso
        // 2: Get the country code from the network operator
        .ifEmpty { telephonyManager.networkCountryIso }
        // 3: Get the country code from the user's default locale
        .ifEmpty { Locale.getDefault().country }
        .uppercase()
}
