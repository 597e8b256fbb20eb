/*
 * Offers a bulk insert, a full wipe and a full read. Because of REPLACE, inserting an existing
 * `daroAdUnitId` overwrites that row instead of failing.
 */
package droom.daro.core.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface AdUnitInfoEntityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entity: AdUnitInfoEntity)

    @Query("DELETE FROM AdUnitInfoEntity")
    suspend fun deleteAll()

    @Query("SELECT * FROM AdUnitInfoEntity")
    suspend fun getAll(): List<AdUnitInfoEntity>
}
