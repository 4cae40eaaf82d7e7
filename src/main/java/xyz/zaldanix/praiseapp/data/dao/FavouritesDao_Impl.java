/*
 * Stores and reads favourite hymns, kept in a Favourite table of hymnId and date, over the
 * RoomDatabase given to the constructor. The constructor builds two statement adapters: add
 * inserts a row through one, and remove deletes by hymnId through the other. Each write runs
 * through CoroutinesRoom.execute in its own transaction, so callers suspend instead of blocking.
 * The two find methods join Hymn to Favourite and rebuild each row into a FavouriteHymn that pairs
 * the Hymn with its Favourite. They run on the caller's thread inside a transaction, and one
 * Converters instance turns dates into Long timestamps and back for both writes and reads.
 */
package xyz.zaldanix.praiseapp.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import xyz.zaldanix.praiseapp.data.Converters;
import xyz.zaldanix.praiseapp.data.model.Favourite;
import xyz.zaldanix.praiseapp.data.model.FavouriteHymn;
import xyz.zaldanix.praiseapp.data.model.Hymn;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouritesDao_Impl implements FavouritesDao {
  private final RoomDatabase database;

  // Binds hymnId and the converted date into an INSERT OR ABORT, so a constraint violation makes
  // the insert throw, and add's transaction is then rolled back instead of committed.
  private final EntityInsertionAdapter<Favourite> insertionAdapter;

  // Shared by the insertion adapter and both find methods, so a Date is written and read back
  // through the same timestamp conversion.
  private final Converters converters = new Converters();

  // Matches rows by hymnId alone, so the date of the Favourite passed to remove plays no part in
  // which row is deleted.
  private final EntityDeletionOrUpdateAdapter<Favourite> deletionAdapter;

  public FavouritesDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Favourite>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Favourite` (`hymnId`,`date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourite entity) {
        stmt.bindLong(1, entity.getHymnId());
        final Long _tmp;
        // The date is stored as the Long that the converter returns, not as a Date.
        _tmp = converters.dateToTimestamp(entity.getDate());
        // A null timestamp is bound as SQL NULL, because unboxing it for bindLong would throw
        // NullPointerException.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Favourite>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Favourite` WHERE `hymnId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourite entity) {
        stmt.bindLong(1, entity.getHymnId());
      }
    };
  }

  // Returns an empty list, so no converter has to be supplied from outside; the Converters used
  // here is created by this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object add(final Favourite favourite, Continuation<? super Unit> continuation) {
    // The true flag runs the callable in a transaction on Room's executor. The returned Object
    // follows the Kotlin continuation convention for a suspend function.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(favourite);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object remove(final Favourite favourite, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // A Favourite whose hymnId has no row deletes nothing and raises no error, and the
          // transaction still commits.
          deletionAdapter.handle(favourite);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<FavouriteHymn> findAll() {
    // The aliases fix the column positions from 0 to 6 that the loop below reads by index. Newest
    // dates come first, and the inner join drops any favourite whose hymnId has no matching Hymn.
    final String _sql = "SELECT `Hymn`.`id` AS `id`, `Hymn`.`title` AS `title`, `Hymn`.`cish` AS `cish`, `Hymn`.`advh` AS `advh`, `Hymn`.`sdah` AS `sdah`, `Favourite`.`hymnId` AS `hymnId`, `Favourite`.`date` AS `date` FROM Hymn INNER JOIN Favourite ON Hymn.id = Favourite.hymnId ORDER BY Favourite.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The whole read runs in one transaction, which is marked successful only after every row has
    // been mapped.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final List<FavouriteHymn> _result = new ArrayList<FavouriteHymn>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FavouriteHymn _item;
          final Hymn _tmpHymn;
          // A Hymn is built unless all five of its columns are NULL. The join condition Hymn.id =
          // Favourite.hymnId can only hold when both values are non-NULL, so id is never NULL here
          // and this branch, like the Favourite one below, always builds an object.
          if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4))) {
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
            _tmpHymn = new Hymn(_tmpId,_tmpTitle,_tmpCish,_tmpAdvh,_tmpSdah);
          }  else  {
            _tmpHymn = null;
          }
          final Favourite _tmpFavourite;
          if (! (_cursor.isNull(5) && _cursor.isNull(6))) {
            final int _tmpHymnId;
            _tmpHymnId = _cursor.getInt(5);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(6);
            }
            // A NULL date column reaches the converter as a null Long, and whatever the converter
            // returns becomes the Favourite's date.
            _tmpDate = converters.fromTimestamp(_tmp);
            _tmpFavourite = new Favourite(_tmpHymnId,_tmpDate);
          }  else  {
            _tmpFavourite = null;
          }
          _item = new FavouriteHymn(_tmpHymn,_tmpFavourite);
          _result.add(_item);
        }
        // The cursor is closed and the statement released in the inner finally block, before
        // endTransaction runs in the outer one.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Hands the query back to Room's shared statement pool, so _statement must not be used
        // after this.
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public FavouriteHymn findByHymnId(int hymnId) {
    // SELECT with star gives no fixed column positions, so each index is looked up by name below.
    // A hymnId with no Favourite row, or no Hymn row, matches nothing.
    final String _sql = "SELECT Hymn.*, Favourite.* FROM Hymn INNER JOIN Favourite ON Hymn.id = Favourite.hymnId WHERE Favourite.hymnId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hymnId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // getColumnIndexOrThrow throws if a named column is missing from the result, so renaming a
        // table column breaks this method at run time.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfCish = CursorUtil.getColumnIndexOrThrow(_cursor, "cish");
        final int _cursorIndexOfAdvh = CursorUtil.getColumnIndexOrThrow(_cursor, "advh");
        final int _cursorIndexOfSdah = CursorUtil.getColumnIndexOrThrow(_cursor, "sdah");
        final int _cursorIndexOfHymnId = CursorUtil.getColumnIndexOrThrow(_cursor, "hymnId");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final FavouriteHymn _result;
        // Only the first row is read. For example, if hymn 5 is not a favourite the cursor is
        // empty and the method returns null.
        if(_cursor.moveToFirst()) {
          final Hymn _tmpHymn;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfCish) && _cursor.isNull(_cursorIndexOfAdvh) && _cursor.isNull(_cursorIndexOfSdah))) {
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
            _tmpHymn = new Hymn(_tmpId,_tmpTitle,_tmpCish,_tmpAdvh,_tmpSdah);
          }  else  {
            _tmpHymn = null;
          }
          final Favourite _tmpFavourite;
          if (! (_cursor.isNull(_cursorIndexOfHymnId) && _cursor.isNull(_cursorIndexOfDate))) {
            final int _tmpHymnId;
            _tmpHymnId = _cursor.getInt(_cursorIndexOfHymnId);
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = converters.fromTimestamp(_tmp);
            _tmpFavourite = new Favourite(_tmpHymnId,_tmpDate);
          }  else  {
            _tmpFavourite = null;
          }
          _result = new FavouriteHymn(_tmpHymn,_tmpFavourite);
        } else {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }
}
