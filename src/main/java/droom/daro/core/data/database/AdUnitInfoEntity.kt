/*
 * Holds one ad unit row keyed by `daroAdUnitId`. The later-added fields are nullable because
 * migrated rows hold NULL there.
 */
package droom.daro.core.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AdUnitInfoEntity")
internal data class AdUnitInfoEntity(
    @PrimaryKey(autoGenerate = false) val daroAdUnitId: String,
    val sdkKey: String?,
    val mediationAdUnitId: String,
    val refreshInterval: Int?,
    val type: String? = null,
    val displayConfig: String? = null,
)
