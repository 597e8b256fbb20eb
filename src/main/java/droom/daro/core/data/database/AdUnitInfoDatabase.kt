/*
 * Keeps one database instance per process holding ad unit rows, built on first `getInstance` call
 * from the application context so no shorter-lived context is retained. Three migrations each
 * append one nullable TEXT column, chaining schema versions 1 to 4 so existing rows survive an
 * upgrade.
 */
package droom.daro.core.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Raising this version requires a matching migration in `addMigrations`; otherwise Room cannot
 * open an older file.
 */
@Database(
    entities = [AdUnitInfoEntity::class],
    version = 4,
)
internal abstract class AdUnitInfoDatabase : RoomDatabase() {
    abstract fun adUnitInfoEntityDao(): AdUnitInfoEntityDao

    companion object {
        /**
         * Volatile so the unlocked first read sees an instance published by another thread.
         */
        @Volatile
        private var INSTANCE: AdUnitInfoDatabase? = null

        fun getInstance(context: Context): AdUnitInfoDatabase {
            return INSTANCE ?: synchronized(AdUnitInfoDatabase::class) {
                // Re-check under the lock so only one instance is ever built
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AdUnitInfoDatabase::class.java,
                    DATABASE_NAME,
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    .build()
                    .also { INSTANCE = it }
            }
        }

        private const val DATABASE_NAME = "ad_unit_info_database"

        val MIGRATION_1_2 = object : Migration(
            startVersion = 1,
            endVersion = 2,
        ) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Added nullable, so rows already stored get NULL rather than needing a default.
                db.execSQL("ALTER TABLE AdUnitInfoEntity ADD COLUMN sdkKey TEXT")
            }
        }

        val MIGRATION_2_3 = object : Migration(
            startVersion = 2,
            endVersion = 3,
        ) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE AdUnitInfoEntity ADD COLUMN type TEXT")
            }
        }

        val MIGRATION_3_4 = object : Migration(
            startVersion = 3,
            endVersion = 4,
        ) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE AdUnitInfoEntity ADD COLUMN displayConfig TEXT")
            }
        }
    }
}
