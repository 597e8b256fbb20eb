/*
 * Each row holds one ad event as JSON text. The default id of 0 lets SQLite assign the key on
 * insert.
 */
package droom.daro.core.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AdEventLogEntity")
data class AdEventLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val eventJson: String
)
