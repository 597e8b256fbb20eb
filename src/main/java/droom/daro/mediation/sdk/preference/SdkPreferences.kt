/*
 * Keeps SDK settings in one private SharedPreferences file: a fee rate and the mediation weights,
 * stored as JSON text. The weights are written by setMediationWeights and read back by
 * getMediationWeights with the same json instance, and passing null deletes the entry.
 */
package droom.daro.mediation.sdk.preference

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import droom.daro.core.data.network.model.MediationWeightsDto
import droom.daro.mediation.sdk.device.json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

internal class SdkPreferences(context: Context) {
    companion object {
        private const val PREF_NAME: String = "DARO_SDK_PREF"
        private const val PREF_MEDIATION_WEIGHTS: String = "mediation_weights"
    }

    // On API 24+ preferences live in device-protected storage; existing ones are moved there
    val preferences: SharedPreferences =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val deviceContext = context.applicationContext.createDeviceProtectedStorageContext()
            // Moves any file of this name from the default storage, so values saved before the
            // switch stay readable.
            deviceContext.moveSharedPreferencesFrom(context, PREF_NAME)
            deviceContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        }

    /**
     * edit {} applies by default, so the write may not be on disk yet when this returns.
     */
    fun setFeeRate(feeRate: Float) = preferences.edit {
        putFloat("fee_rate", feeRate)
    }

    fun getMediationWeights(): MediationWeightsDto? =
        preferences
            .getString(PREF_MEDIATION_WEIGHTS, null)
            ?.let {
                // Stored JSON that cannot be decoded gives null instead of throwing, just as a
                // missing entry does.
                runCatching {
                    json.decodeFromString<MediationWeightsDto>(it)
                }.getOrNull()
            }

    fun setMediationWeights(dto: MediationWeightsDto?) = preferences.edit {
        if (dto == null) remove(PREF_MEDIATION_WEIGHTS)
        else putString(PREF_MEDIATION_WEIGHTS, json.encodeToString(dto))
    }
}
