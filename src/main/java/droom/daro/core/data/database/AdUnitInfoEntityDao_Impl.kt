/*
 * Keeps ad unit records in the AdUnitInfoEntity table of a Room database through suspending calls.
 * An insert adapter is built once in the constructor and reused by insertAll for every element; it
 * binds an entity's six fields to a replace-on-conflict statement. getAll reads every row back
 * into entities by column name, and deleteAll empties the table. Writes run in a transaction and
 * the read runs read-only, and each query closes the statement it prepares.
 */
package droom.daro.core.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "ConvertToStringTemplate", "LocalVariableName", "RemoveRedundantQualifierName")
internal class AdUnitInfoEntityDao_Impl(
  __db: RoomDatabase,
) : AdUnitInfoEntityDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAdUnitInfoEntity: EntityInsertAdapter<AdUnitInfoEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAdUnitInfoEntity = object : EntityInsertAdapter<AdUnitInfoEntity>() {
      // OR REPLACE lets a row that clashes on a key or unique constraint replace the stored one,
      // so if an id repeats within one array the last entity is kept. The six placeholders must
      // stay in the order that bind uses.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `AdUnitInfoEntity` (`daroAdUnitId`,`sdkKey`,`mediationAdUnitId`,`refreshInterval`,`type`,`displayConfig`) VALUES (?,?,?,?,?,?)"

      // Indices are 1-based and follow the column list above. Nullable fields bind SQL NULL, which
      // getAll turns back into Kotlin null, while the two ids always bind as text.
      protected override fun bind(statement: SQLiteStatement, entity: AdUnitInfoEntity) {
        statement.bindText(1, entity.daroAdUnitId)
        val _tmpSdkKey: String? = entity.sdkKey
        if (_tmpSdkKey == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSdkKey)
        }
        statement.bindText(3, entity.mediationAdUnitId)
        val _tmpRefreshInterval: Int? = entity.refreshInterval
        if (_tmpRefreshInterval == null) {
          statement.bindNull(4)
        } else {
          // SQLite stores integers as 64-bit values, so the Int widens to Long here and getAll
          // narrows it back with toInt.
          statement.bindLong(4, _tmpRefreshInterval.toLong())
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpType)
        }
        val _tmpDisplayConfig: String? = entity.displayConfig
        if (_tmpDisplayConfig == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDisplayConfig)
        }
      }
    }
  }

  /**
   * Runs as one write transaction, so if a row fails, the rows written before it are rolled back.
   * An empty array writes nothing.
   */
  public override suspend fun insertAll(vararg entity: AdUnitInfoEntity): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfAdUnitInfoEntity.insert(_connection, entity)
  }

  public override suspend fun getAll(): List<AdUnitInfoEntity> {
    val _sql: String = "SELECT * FROM AdUnitInfoEntity"
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each column is looked up by name once before stepping, so the table's column order does
        // not matter. A missing column throws.
        val _columnIndexOfDaroAdUnitId: Int = getColumnIndexOrThrow(_stmt, "daroAdUnitId")
        val _columnIndexOfSdkKey: Int = getColumnIndexOrThrow(_stmt, "sdkKey")
        val _columnIndexOfMediationAdUnitId: Int = getColumnIndexOrThrow(_stmt, "mediationAdUnitId")
        val _columnIndexOfRefreshInterval: Int = getColumnIndexOrThrow(_stmt, "refreshInterval")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDisplayConfig: Int = getColumnIndexOrThrow(_stmt, "displayConfig")
        val _result: MutableList<AdUnitInfoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AdUnitInfoEntity
          val _tmpDaroAdUnitId: String
          _tmpDaroAdUnitId = _stmt.getText(_columnIndexOfDaroAdUnitId)
          val _tmpSdkKey: String?
          if (_stmt.isNull(_columnIndexOfSdkKey)) {
            _tmpSdkKey = null
          } else {
            _tmpSdkKey = _stmt.getText(_columnIndexOfSdkKey)
          }
          val _tmpMediationAdUnitId: String
          _tmpMediationAdUnitId = _stmt.getText(_columnIndexOfMediationAdUnitId)
          val _tmpRefreshInterval: Int?
          if (_stmt.isNull(_columnIndexOfRefreshInterval)) {
            _tmpRefreshInterval = null
          } else {
            _tmpRefreshInterval = _stmt.getLong(_columnIndexOfRefreshInterval).toInt()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpDisplayConfig: String?
          if (_stmt.isNull(_columnIndexOfDisplayConfig)) {
            _tmpDisplayConfig = null
          } else {
            _tmpDisplayConfig = _stmt.getText(_columnIndexOfDisplayConfig)
          }
          // The arguments are positional and must follow the entity's constructor order.
          _item = AdUnitInfoEntity(_tmpDaroAdUnitId,_tmpSdkKey,_tmpMediationAdUnitId,_tmpRefreshInterval,_tmpType,_tmpDisplayConfig)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM AdUnitInfoEntity"
    return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, and with no WHERE clause every row is removed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column here is plain text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
