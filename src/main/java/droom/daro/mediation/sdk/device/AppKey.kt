/*
 * Reads the DARO_APP_KEY string from the application's manifest metadata, returning an empty
 * string when the metadata or key is absent, and the server's URL set there.
 */
package droom.daro.mediation.sdk.device

import android.app.Application
import android.content.pm.PackageManager

internal fun Application.getDaroAppKey(): String {
    val key = "DARO_APP_KEY"
    val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    val metadata = info.metaData
    return metadata?.getString(key) ?: ""
}

/** The server's base URL: the DARO_API_URL manifest value, else [default]. */
internal fun Application.getDaroApiUrl(default: String): String =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("DARO_API_URL") ?: default
