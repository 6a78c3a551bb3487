/*
 * Implements RouteDao over a Room database for the distribution_routes table. The constructor
 * builds two reusable statements, an INSERT OR REPLACE adapter and a shared DELETE, which
 * insertAll and deleteAll each run inside their own transaction. getRoutesByTorbeVia binds a
 * pooled query once and hands Room's invalidation tracker a callable that rereads the matching
 * rows into LantaTor objects whenever the table changes.
 */
package app.model2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hand-written Room DAO. It binds and reads columns by name and position, so the SQL strings must
 * stay in step with LantaTor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteDaoImpl extends RouteDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<LantaTor> insertionAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public RouteDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LantaTor>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing key overwrite it instead of
        // failing, so inserting the same routes again refreshes them. The five placeholders follow
        // the column list, and bind must fill them in that order.
        return "INSERT OR REPLACE INTO `distribution_routes` (`__id`,`id`,`name`,`code`,`torbeViaId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LantaTor value) {
        // bindLong takes a primitive long, so unboxing a null Long would throw; nulls are bound as
        // SQL NULL instead, and the same pattern repeats for every column.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }

        if (value.getRouteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRouteId());
        }

        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }

        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }

        if (value.getTorbeViaId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTorbeViaId());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM distribution_routes";
      }
    };
  }

  @Override
  public void insertAll(final List<LantaTor> routes) {
    database.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any row throws, endTransaction runs without
    // setTransactionSuccessful and none of the rows are kept. An empty list commits nothing.
    database.beginTransaction();
    try {
      insertionAdapter.insert(routes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after it ends, in the finally block, so
    // the shared statement goes back to the pool even when the delete throws.
    final SupportSQLiteStatement stmt = deleteAdapter.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(stmt);
    }
  }

  @Override
  public LiveData<List<LantaTor>> getRoutesByTorbeVia(Long centerId) {
    // WHERE torbeViaId = ? never matches NULL in SQL, so a null centerId returns an empty list.
    final String sql = "SELECT `distribution_routes`.`__id` AS `__id`, `distribution_routes`.`id` AS `id`, `distribution_routes`.`name` AS `name`, `distribution_routes`.`code` AS `code`, `distribution_routes`.`torbeViaId` AS `torbeViaId` FROM distribution_routes WHERE torbeViaId = ?";
    // Pooled query sized for one bind argument; it is bound here once and reused by every rerun of
    // the callable below.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    if (centerId == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, centerId);
    }
    // Watches distribution_routes, so Room reruns the callable whenever that table is invalidated,
    // for example after insertAll or deleteAll; false means the query is not wrapped in a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"distribution_routes"}, false, new Callable<List<LantaTor>>() {
      @Override
      public List<LantaTor> call() {
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
          // Positions are looked up by the aliases in the SELECT, so a renamed column makes this
          // throw rather than read the wrong field.
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
          final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
          final int _cursorIndexOfTorbeViaId = CursorUtil.getColumnIndexOrThrow(cursor, "torbeViaId");
          final List<LantaTor> _result = new ArrayList<LantaTor>(cursor.getCount());
          while(cursor.moveToNext()) {
            final LantaTor _item;
            _item = new LantaTor();
            final Long _tmpRowId;
            // Cursor.getLong returns 0 for NULL, so this isNull check is what keeps a missing id
            // as null instead of 0.
            if (cursor.isNull(_cursorIndexOfRowId)) {
              _tmpRowId = null;
            } else {
              _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
            }
            _item.setRowId(_tmpRowId);
            final Long _tmpRouteId;
            if (cursor.isNull(_cursorIndexOfRouteId)) {
              _tmpRouteId = null;
            } else {
              _tmpRouteId = cursor.getLong(_cursorIndexOfRouteId);
            }
            _item.setRouteId(_tmpRouteId);
            final String _tmpName;
            // getString already returns null for a NULL column, so no isNull check is needed.
            _tmpName = cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCode;
            _tmpCode = cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Long _tmpTorbeViaId;
            if (cursor.isNull(_cursorIndexOfTorbeViaId)) {
              _tmpTorbeViaId = null;
            } else {
              _tmpTorbeViaId = cursor.getLong(_cursorIndexOfTorbeViaId);
            }
            _item.setTorbeViaId(_tmpTorbeViaId);
            _result.add(_item);
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is garbage-collected, because
        // every refresh of the LiveData needs it still bound.
        statement.release();
      }
    });
  }
}
