/*
 * Implements the abstract database by handing Room an open delegate that creates, migrates and
 * checks the single `AdUnitInfoEntity` table, plus the invalidation tracker and a lazily built
 * DAO. A fresh database gets the full version-4 table from `createAllTables`. An older file goes
 * through the migrations in `AdUnitInfoDatabase`, bracketed by `onPreMigrate` and `onPostMigrate`.
 * `onValidateSchema` then compares the live table with the expected columns, so a migration
 * producing a different shape fails the open.
 */
package droom.daro.core.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("ktlint")
internal class AdUnitInfoDatabase_Impl : AdUnitInfoDatabase() {
  /**
   * Lazy, so the DAO is built once, on the first `adUnitInfoEntityDao` call, and then shared.
   */
  private val _adUnitInfoEntityDao: Lazy<AdUnitInfoEntityDao> = lazy {
    AdUnitInfoEntityDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The version passed here must equal the `@Database` version of 4.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "c4d878e9ec63cd26cb75b0243742183e", "fc48a59672fcb7fe732d83b9958f6571") {
      override fun createAllTables(connection: SQLiteConnection) {
        // Must describe the same columns that migrating from version 1 produces, because
        // validation compares the two.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdUnitInfoEntity` (`daroAdUnitId` TEXT NOT NULL, `sdkKey` TEXT, `mediationAdUnitId` TEXT NOT NULL, `refreshInterval` INTEGER, `type` TEXT, `displayConfig` TEXT, PRIMARY KEY(`daroAdUnitId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the same identity string given to the delegate, so later opens can tell whether
        // the stored schema matches.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4d878e9ec63cd26cb75b0243742183e')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `AdUnitInfoEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Prepares change tracking on each opened connection so observers of `AdUnitInfoEntity`
        // are notified.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step touches the tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAdUnitInfoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, not-null flag, primary-key position (1 for the only key
        // column, 0 elsewhere) and no default value.
        _columnsAdUnitInfoEntity.put("daroAdUnitId", TableInfo.Column("daroAdUnitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdUnitInfoEntity.put("sdkKey", TableInfo.Column("sdkKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdUnitInfoEntity.put("mediationAdUnitId", TableInfo.Column("mediationAdUnitId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdUnitInfoEntity.put("refreshInterval", TableInfo.Column("refreshInterval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdUnitInfoEntity.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdUnitInfoEntity.put("displayConfig", TableInfo.Column("displayConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAdUnitInfoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdUnitInfoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdUnitInfoEntity: TableInfo = TableInfo("AdUnitInfoEntity", _columnsAdUnitInfoEntity, _foreignKeysAdUnitInfoEntity, _indicesAdUnitInfoEntity)
        val _existingAdUnitInfoEntity: TableInfo = read(connection, "AdUnitInfoEntity")
        // Any difference, such as a migrated column with the wrong type or nullability, returns
        // failure with both table descriptions, and the database does not open.
        if (!_infoAdUnitInfoEntity.equals(_existingAdUnitInfoEntity)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            """
            |AdUnitInfoEntity(droom.daro.core.data.database.AdUnitInfoEntity).
            | Expected:
            |""".trimMargin() + _infoAdUnitInfoEntity + """
            |
            | Found:
            |""".trimMargin() + _existingAdUnitInfoEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The shadow-table and view maps are empty, so only `AdUnitInfoEntity` itself is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdUnitInfoEntity")
  }

  public override fun clearAllTables() {
    // Passes false because the table declares no foreign keys.
    performClear(false, "AdUnitInfoEntity")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Converters come from the DAO; this DAO uses only plain String and Int columns.
    _typeConvertersMap.put(AdUnitInfoEntityDao::class, AdUnitInfoEntityDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty, as every schema change is a manual migration.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same DAO instance on every call.
   */
  public override fun adUnitInfoEntityDao(): AdUnitInfoEntityDao = _adUnitInfoEntityDao.value
}
