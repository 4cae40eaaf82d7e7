/*
 * Reads Hymn rows, each holding an id, a title and three nullable numbers named cish, advh and
 * sdah. Three list methods return every hymn that has a value in one of those columns, sorted by
 * that column. Three lookup methods return the single hymn whose column equals a given number.
 * Every method runs on the caller's thread without a transaction, maps the cursor into Hymn
 * objects, and in a finally block closes the cursor and releases the statement.
 */
package xyz.zaldanix.praiseapp.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.zaldanix.praiseapp.data.model.Hymn;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HymnDao_Impl implements HymnDao {
  // Used only for queries. This class writes nothing.
  private final RoomDatabase database;

  public HymnDao_Impl(RoomDatabase database) {
    this.database = database;
  }

  // Returns an empty list, because no method here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Hymn> findCISHymns() {
    // The aliases fix the positions 0 to 4 that the loop reads. NOT NULL works as a postfix test,
    // so for example cish values 3, NULL and 1 give two hymns, in the order 1 then 3.
    final String _sql = "SELECT `Hymn`.`id` AS `id`, `Hymn`.`title` AS `title`, `Hymn`.`cish` AS `cish`, `Hymn`.`advh` AS `advh`, `Hymn`.`sdah` AS `sdah` FROM Hymn WHERE cish NOT NULL ORDER BY cish";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against running this blocking query from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is sized from the row count, and it is empty when no hymn has a cish value.
      final List<Hymn> _result = new ArrayList<Hymn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Hymn _item;
        final int _tmpId;
        // id is read as a primitive int, while the three numbers below stay as Integer so that
        // NULL survives as null.
        _tmpId = _cursor.getInt(0);
        final String _tmpTitle;
        if (_cursor.isNull(1)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(1);
        }
        final Integer _tmpCish;
        if (_cursor.isNull(2)) {
          _tmpCish = null;
        } else {
          _tmpCish = _cursor.getInt(2);
        }
        final Integer _tmpAdvh;
        if (_cursor.isNull(3)) {
          _tmpAdvh = null;
        } else {
          _tmpAdvh = _cursor.getInt(3);
        }
        final Integer _tmpSdah;
        if (_cursor.isNull(4)) {
          _tmpSdah = null;
        } else {
          _tmpSdah = _cursor.getInt(4);
        }
        _item = new Hymn(_tmpId,_tmpTitle,_tmpCish,_tmpAdvh,_tmpSdah);
        _result.add(_item);
      }
      // The finally block still closes the cursor and releases the pooled statement after this
      // return.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Hymn> findSdaHymns() {
    // Same mapping as findCISHymns, but it keeps rows with a non-NULL sdah and sorts them by sdah
    // in ascending order.
    final String _sql = "SELECT `Hymn`.`id` AS `id`, `Hymn`.`title` AS `title`, `Hymn`.`cish` AS `cish`, `Hymn`.`advh` AS `advh`, `Hymn`.`sdah` AS `sdah` FROM Hymn WHERE sdah NOT NULL ORDER BY sdah";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Hymn> _result = new ArrayList<Hymn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Hymn _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpTitle;
        if (_cursor.isNull(1)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(1);
        }
        final Integer _tmpCish;
        if (_cursor.isNull(2)) {
          _tmpCish = null;
        } else {
          _tmpCish = _cursor.getInt(2);
        }
        final Integer _tmpAdvh;
        if (_cursor.isNull(3)) {
          _tmpAdvh = null;
        } else {
          _tmpAdvh = _cursor.getInt(3);
        }
        final Integer _tmpSdah;
        if (_cursor.isNull(4)) {
          _tmpSdah = null;
        } else {
          _tmpSdah = _cursor.getInt(4);
        }
        _item = new Hymn(_tmpId,_tmpTitle,_tmpCish,_tmpAdvh,_tmpSdah);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Hymn> findAdventHymns() {
    // Same mapping as findCISHymns, but it keeps rows with a non-NULL advh and sorts them by advh
    // in ascending order.
    final String _sql = "SELECT `Hymn`.`id` AS `id`, `Hymn`.`title` AS `title`, `Hymn`.`cish` AS `cish`, `Hymn`.`advh` AS `advh`, `Hymn`.`sdah` AS `sdah` FROM Hymn WHERE advh NOT NULL ORDER BY advh";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Hymn> _result = new ArrayList<Hymn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Hymn _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpTitle;
        if (_cursor.isNull(1)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(1);
        }
        final Integer _tmpCish;
        if (_cursor.isNull(2)) {
          _tmpCish = null;
        } else {
          _tmpCish = _cursor.getInt(2);
        }
        final Integer _tmpAdvh;
        if (_cursor.isNull(3)) {
          _tmpAdvh = null;
        } else {
          _tmpAdvh = _cursor.getInt(3);
        }
        final Integer _tmpSdah;
        if (_cursor.isNull(4)) {
          _tmpSdah = null;
        } else {
          _tmpSdah = _cursor.getInt(4);
        }
        _item = new Hymn(_tmpId,_tmpTitle,_tmpCish,_tmpAdvh,_tmpSdah);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Hymn findCISHymn(Integer number) {
    // SELECT with star gives no fixed column positions, so the indices are looked up by name and
    // getColumnIndexOrThrow throws if a column is missing.
    final String _sql = "SELECT * FROM Hymn WHERE cish = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number is bound as NULL, and in SQL cish = NULL is never true, so a null argument
    // always returns null.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, number);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCish = CursorUtil.getColumnIndexOrThrow(_cursor, "cish");
      final int _cursorIndexOfAdvh = CursorUtil.getColumnIndexOrThrow(_cursor, "advh");
      final int _cursorIndexOfSdah = CursorUtil.getColumnIndexOrThrow(_cursor, "sdah");
      final Hymn _result;
      // Only the first matching row is used. If several hymns share a cish value, the query has no
      // ORDER BY to decide which one is returned.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpCish;
        if (_cursor.isNull(_cursorIndexOfCish)) {
          _tmpCish = null;
        } else {
          _tmpCish = _cursor.getInt(_cursorIndexOfCish);
        }
        final Integer _tmpAdvh;
        if (_cursor.isNull(_cursorIndexOfAdvh)) {
          _tmpAdvh = null;
        } else {
          _tmpAdvh = _cursor.getInt(_cursorIndexOfAdvh);
        }
        final Integer _tmpSdah;
        if (_cursor.isNull(_cursorIndexOfSdah)) {
          _tmpSdah = null;
        } else {
          _tmpSdah = _cursor.getInt(_cursorIndexOfSdah);
        }
        _result = new Hymn(_tmpId,_tmpTitle,_tmpCish,_tmpAdvh,_tmpSdah);
      } else {
        // No hymn has this cish value, so null is returned rather than an exception being thrown.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Hymn findSdaHymn(Integer number) {
    // Same lookup as findCISHymn but on sdah, including the rule that a null number matches
    // nothing.
    final String _sql = "SELECT * FROM Hymn WHERE sdah = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, number);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCish = CursorUtil.getColumnIndexOrThrow(_cursor, "cish");
      final int _cursorIndexOfAdvh = CursorUtil.getColumnIndexOrThrow(_cursor, "advh");
      final int _cursorIndexOfSdah = CursorUtil.getColumnIndexOrThrow(_cursor, "sdah");
      final Hymn _result;
      // Only the first row is mapped, and an empty result returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpCish;
        if (_cursor.isNull(_cursorIndexOfCish)) {
          _tmpCish = null;
        } else {
          _tmpCish = _cursor.getInt(_cursorIndexOfCish);
        }
        final Integer _tmpAdvh;
        if (_cursor.isNull(_cursorIndexOfAdvh)) {
          _tmpAdvh = null;
        } else {
          _tmpAdvh = _cursor.getInt(_cursorIndexOfAdvh);
        }
        final Integer _tmpSdah;
        if (_cursor.isNull(_cursorIndexOfSdah)) {
          _tmpSdah = null;
        } else {
          _tmpSdah = _cursor.getInt(_cursorIndexOfSdah);
        }
        _result = new Hymn(_tmpId,_tmpTitle,_tmpCish,_tmpAdvh,_tmpSdah);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Hymn findAdventHymn(Integer number) {
    // Same lookup as findCISHymn but on advh, including the rule that a null number matches
    // nothing.
    final String _sql = "SELECT * FROM Hymn WHERE advh = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, number);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCish = CursorUtil.getColumnIndexOrThrow(_cursor, "cish");
      final int _cursorIndexOfAdvh = CursorUtil.getColumnIndexOrThrow(_cursor, "advh");
      final int _cursorIndexOfSdah = CursorUtil.getColumnIndexOrThrow(_cursor, "sdah");
      final Hymn _result;
      // Only the first row is mapped, and an empty result returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpCish;
        if (_cursor.isNull(_cursorIndexOfCish)) {
          _tmpCish = null;
        } else {
          _tmpCish = _cursor.getInt(_cursorIndexOfCish);
        }
        final Integer _tmpAdvh;
        if (_cursor.isNull(_cursorIndexOfAdvh)) {
          _tmpAdvh = null;
        } else {
          _tmpAdvh = _cursor.getInt(_cursorIndexOfAdvh);
        }
        final Integer _tmpSdah;
        if (_cursor.isNull(_cursorIndexOfSdah)) {
          _tmpSdah = null;
        } else {
          _tmpSdah = _cursor.getInt(_cursorIndexOfSdah);
        }
        _result = new Hymn(_tmpId,_tmpTitle,_tmpCish,_tmpAdvh,_tmpSdah);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
