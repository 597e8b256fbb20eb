/*
 * Keeps the ad event queue in the AdEventLogEntity table through suspending calls, in the style of
 * the code Room generates: writes run in a transaction, reads read-only, and each query closes the
 * statement it prepares. Values are always bound as parameters.
 */
package droom.daro.core.data.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("LocalVariableName")
public class AdEventLogDao_Impl(
  __db: RoomDatabase,
) : AdEventLogDao {
  private val __db: RoomDatabase = __db

  // id 0 binds NULL, so SQLite assigns the next id.
  private val __insertAdapterOfAdEventLogEntity: EntityInsertAdapter<AdEventLogEntity> = object : EntityInsertAdapter<AdEventLogEntity>() {
    // On a constraint conflict, OR ABORT fails the statement and the call throws.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `AdEventLogEntity` (`id`,`eventJson`) VALUES (nullif(?, 0),?)"

    protected override fun bind(statement: SQLiteStatement, entity: AdEventLogEntity) {
      // Parameters are 1-based: position 1 is the id and position 2 is the event JSON.
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.eventJson)
    }
  }

  public override suspend fun insert(entity: AdEventLogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAdEventLogEntity.insert(_connection, entity)
  }

  /**
   * insertAndReturnId hands back the row id that SQLite assigned to the new row.
   */
  public override suspend fun insertAdEventLog(entity: AdEventLogEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAdEventLogEntity.insertAndReturnId(_connection, entity)
  }

  public override suspend fun getCount(): Int = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM AdEventLogEntity")
    try {
      // COUNT(*) always yields one row; the 0 branch covers only a step that finds none.
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getOldest(limit: Int): List<AdEventLogEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdEventLogEntity ORDER BY id ASC LIMIT ?")
    try {
      // A limit of 0 gives an empty list, and SQLite reads a negative limit as no limit.
      _stmt.bindLong(1, limit.toLong())
      // Columns are looked up by name once, before stepping, so an absent column throws instead of
      // reading the wrong index.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfEventJson: Int = getColumnIndexOrThrow(_stmt, "eventJson")
      val _result: MutableList<AdEventLogEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(AdEventLogEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfEventJson)))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteByIds(ids: List<Long>): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql = StringBuilder("DELETE FROM AdEventLogEntity WHERE id IN (")
    // One placeholder per id, so three ids give "IN (?,?,?)", and the loop below binds them at
    // positions 1 to 3.
    appendPlaceholders(_sql, ids.size)
    _sql.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_sql.toString())
    try {
      ids.forEachIndexed { _index, _id -> _stmt.bindLong(_index + 1, _id) }
      // A single step runs the DELETE, which returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Example: with ids 1 to 10 and keep 3, the subquery picks 10, 9 and 8, so rows 1 to 7 are
   * deleted and 7 is returned.
   */
  public override suspend fun deleteOldestKeeping(keep: Int): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(
      "DELETE FROM AdEventLogEntity WHERE id NOT IN (SELECT id FROM AdEventLogEntity ORDER BY id DESC LIMIT ?)")
    try {
      _stmt.bindLong(1, keep.toLong())
      _stmt.step()
      // Read after step, it counts the rows this DELETE changed on the connection.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM AdEventLogEntity")
    try {
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, because the entity's fields are bound as a Long and a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
