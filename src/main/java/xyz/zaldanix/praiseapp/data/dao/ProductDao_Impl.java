/*
 * Reads Product rows made of four text fields: sku, type, amount and description. One method
 * returns every row and the other returns the row with a given sku. Both run on the caller's
 * thread without a transaction, map each column to a nullable String, and in a finally block close
 * the cursor and release the pooled statement.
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

import xyz.zaldanix.praiseapp.data.model.Product;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase database;

  public ProductDao_Impl(RoomDatabase database) {
    this.database = database;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Product> findProducts() {
    // With no ORDER BY, rows come back in whatever order SQLite returns them. The aliases fix the
    // positions 0 to 3 read below.
    final String _sql = "Select `Product`.`sku` AS `sku`, `Product`.`type` AS `type`, `Product`.`amount` AS `amount`, `Product`.`description` AS `description` from Product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        final String _tmpSku;
        // Each of the four columns may be NULL, and it becomes a null field in the Product rather
        // than an empty string.
        if (_cursor.isNull(0)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(0);
        }
        final String _tmpType;
        if (_cursor.isNull(1)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(1);
        }
        final String _tmpAmount;
        if (_cursor.isNull(2)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getString(2);
        }
        final String _tmpDescription;
        if (_cursor.isNull(3)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(3);
        }
        _item = new Product(_tmpSku,_tmpType,_tmpAmount,_tmpDescription);
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Product findProductBySku(int sku) {
    // SELECT with star gives no fixed column positions, so each index is found by name, and
    // getColumnIndexOrThrow throws if a column is missing.
    final String _sql = "Select * from Product where sku = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sku);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final Product _result;
      // Only the first matching row is mapped. When no product has this sku, the method returns
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result = new Product(_tmpSku,_tmpType,_tmpAmount,_tmpDescription);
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
