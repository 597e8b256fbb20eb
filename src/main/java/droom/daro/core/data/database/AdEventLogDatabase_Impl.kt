/*
 * Implements AdEventLogDatabase for Room: it creates, drops and validates the single
 * AdEventLogEntity table and supplies its DAO. createOpenDelegate returns the object Room calls
 * when it opens the file: createAllTables on first creation, onValidateSchema to check the on-disk
 * table against the expected columns, and onOpen to start change tracking. The type-converter and
 * auto-migration methods describe what the DAO and the schema need, and both migration lists are
 * empty.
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

internal class AdEventLogDatabase_Impl : AdEventLogDatabase() {
  /**
   * lazy builds the DAO once, on first access, and every later adEventLogDao call returns that
   * same object.
   */
  private val _adEventLogDao: Lazy<AdEventLogDao> = lazy {
    AdEventLogDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 passed here matches the version in @Database. The first string is the value
    // written to room_master_table in createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "d3d6e7d4e94054cf1bb36b07e748b7dd", "c52c860b5b9227a65083296bf2b1ce46") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdEventLogEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventJson` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema's identity hash in a fixed row (id 42). INSERT OR REPLACE keeps it as
        // a single row across repeated runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3d6e7d4e94054cf1bb36b07e748b7dd')")
      }

      // Only the entity table is dropped. Destructive fallback then calls createAllTables to
      // rebuild it empty.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `AdEventLogEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts the invalidation tracker on this connection so that observers of AdEventLogEntity
      // are told about writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit =
          dropFtsSyncTriggers(connection)

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table description, with id as INTEGER NOT NULL at primary-key position
      // 1 and eventJson as TEXT NOT NULL outside the key (position 0), and no foreign keys or
      // indices. It then reads the real table and compares the two. On a mismatch it returns false
      // with both descriptions in the message.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsAdEventLogEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdEventLogEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdEventLogEntity.put("eventJson", TableInfo.Column("eventJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAdEventLogEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdEventLogEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdEventLogEntity: TableInfo = TableInfo("AdEventLogEntity", _columnsAdEventLogEntity,
            _foreignKeysAdEventLogEntity, _indicesAdEventLogEntity)
        val _existingAdEventLogEntity: TableInfo = read(connection, "AdEventLogEntity")
        if (!_infoAdEventLogEntity.equals(_existingAdEventLogEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AdEventLogEntity(droom.daro.core.data.database.AdEventLogEntity).
              | Expected:
              |""".trimMargin() + _infoAdEventLogEntity + """
              |
              | Found:
              |""".trimMargin() + _existingAdEventLogEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * There are no shadow or view tables, so only AdEventLogEntity is tracked.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdEventLogEntity")
  }

  public override fun clearAllTables() {
    performClear(false, "AdEventLogEntity")
  }

  public override
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, @JvmSuppressWildcards List<KClass<*>>>
      {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes the DAO requires, so they can be checked when the database is
    // built.
    _typeConvertersMap.put(AdEventLogDao::class, AdEventLogDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty, so no AutoMigrationSpec has to be supplied.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out
      AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No automatic migrations exist, so a version change falls back to the destructive migration
    // set in getInstance.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun adEventLogDao(): AdEventLogDao = _adEventLogDao.value
}
