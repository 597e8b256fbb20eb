/*
 * Declares the Room database at schema version 1 that holds the ad event log table, and gives out
 * one shared instance per process through getInstance.
 */
package droom.daro.core.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [AdEventLogEntity::class],
    version = 1
)
abstract class AdEventLogDatabase : RoomDatabase() {
    abstract fun adEventLogDao(): AdEventLogDao

    companion object {
        @Volatile
        private var INSTANCE: AdEventLogDatabase? = null

        /**
         * The first read of the volatile field skips locking once the instance exists, and the
         * check inside synchronized stops two threads from both building one.
         * fallbackToDestructiveMigration drops and recreates the table, losing stored events, when
         * the version changes and no migration is provided.
         */
        fun getInstance(context: Context): AdEventLogDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AdEventLogDatabase::class.java,
                    "ad_event_log_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
