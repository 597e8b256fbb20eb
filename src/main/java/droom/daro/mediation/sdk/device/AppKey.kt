/*
 * Reads the DARO_APP_KEY string from the application's manifest metadata, returning an empty
 * string when the metadata or key is absent.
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
