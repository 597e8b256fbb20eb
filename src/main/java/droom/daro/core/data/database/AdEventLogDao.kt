/*
 * The local queue of ad events waiting to be sent, oldest first by id.
 */
package droom.daro.core.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AdEventLogDao {
    @Insert
    suspend fun insert(entity: AdEventLogEntity)

    @Insert
    suspend fun insertAdEventLog(entity: AdEventLogEntity): Long

    @Query("SELECT COUNT(*) FROM AdEventLogEntity")
    suspend fun getCount(): Int

    @Query("SELECT * FROM AdEventLogEntity ORDER BY id ASC LIMIT :limit")
    suspend fun getOldest(limit: Int): List<AdEventLogEntity>

    @Query("DELETE FROM AdEventLogEntity WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    /** Deletes all but the newest [keep] rows and returns how many were deleted. */
    @Query("DELETE FROM AdEventLogEntity WHERE id NOT IN (SELECT id FROM AdEventLogEntity ORDER BY id DESC LIMIT :keep)")
    suspend fun deleteOldestKeeping(keep: Int): Int

    @Query("DELETE FROM AdEventLogEntity")
    suspend fun deleteAll(): Int
}
