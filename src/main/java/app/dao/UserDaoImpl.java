/*
 * Implements ClinicDao over a Room database for the users table, whose twelve columns map onto
 * VendorRecord fields under other names, for example getCity to designation, getCount to rank and
 * getPhone to image. insertAll and deleteAll each run in their own transaction through statements
 * prepared in the constructor. The three reads bind their arguments to a pooled query and return
 * LiveData that Room re-runs after writes to users, turning each row into a VendorRecord with the
 * same column-to-setter mapping. getById yields one record or null, while getByRange and
 * getFiltered yield lists.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.VendorRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserDaoImpl extends ClinicDao {
  /**
   * The database every statement and query here runs against; transactions are opened and closed
   * on it directly.
   */
  private final RoomDatabase database;

  /**
   * Reusable INSERT OR REPLACE statement for insertAll; its bind method decides which VendorRecord
   * getter feeds each of the twelve placeholders.
   */
  private final EntityInsertionAdapter<VendorRecord> insertionAdapter;

  /**
   * Shared DELETE FROM users statement, acquired and released around each deleteAll call so it can
   * be reused.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Prepares both reusable statements against the given database; neither writes anything until
   * insertAll or deleteAll uses it.
   */
  public UserDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<VendorRecord>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row that collides with an existing one on a unique or primary key
        // replace it rather than fail. The column order fixes placeholder positions: 5 is
        // designation and takes getCity, 9 is rank and takes getCount, 12 is image and takes
        // getPhone, so reordering columns means reordering the bind calls.
        return "INSERT OR REPLACE INTO `users` (`__id`,`id`,`name`,`code`,`designation`,`userRoleId`,`userRoleName`,`marketLevelId`,`rank`,`marketList`,`allMarketIdList`,`image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final VendorRecord entity) {
        // Every field is null-checked first: bindLong takes a primitive long, so unboxing a null
        // Long would throw, and a null field is stored as SQL NULL instead.
        if (entity.getRowKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowKey());
        }
        if (entity.getParentKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParentKey());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
        // Text fields use bindString and the keys at positions 1, 2, 6 and 8 use bindLong,
        // matching how the reads below convert each column.
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
        if (entity.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCity());
        }
        if (entity.getBatchKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getBatchKey());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getOwnerKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getOwnerKey());
        }
        // getCount is widened to long for binding, while the reads take rank back with getInt.
        if (entity.getCount() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCount());
        }
        if (entity.getRegion() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getRegion());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmail());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPhone());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<VendorRecord> items) {
    // Room's guard against use inside a suspending transaction runs before the write transaction
    // is opened.
    database.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it is returned for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<VendorRecord> getById(final Long id) {
    // Each column is aliased to its own name so the lookups in call find it by name. WHERE id=?
    // matches the id column, which maps to parentKey, not the __id column that maps to rowKey.
    final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`marketLevelId` AS `marketLevelId`, `users`.`rank` AS `rank`, `users`.`marketList` AS `marketList`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image` FROM users WHERE id=?";
    // One bind slot; this pooled query keeps its binding for the lifetime of the LiveData and goes
    // back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and id=NULL is never true in SQL, so the LiveData then yields
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Room re-runs the callable after each write to users while the LiveData is observed; false
    // means the query is not wrapped in a transaction of its own.
    return database.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<VendorRecord>() {
      @Override
      public VendorRecord call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name on every run; getColumnIndexOrThrow throws if
          // the result lacks one of the twelve names.
          final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfBatchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final VendorRecord _result;
          // Only the first row is mapped, so extra rows with the same id are ignored; an empty
          // result leaves the result null.
          if(_cursor.moveToFirst()) {
            _result = new VendorRecord();
            final Long _tmpRowKey;
            // Long and Integer columns are checked with isNull first because getLong and getInt
            // return primitives, so a NULL must be kept as null explicitly.
            if (_cursor.isNull(_cursorIndexOfRowKey)) {
              _tmpRowKey = null;
            } else {
              _tmpRowKey = _cursor.getLong(_cursorIndexOfRowKey);
            }
            _result.setRowKey(_tmpRowKey);
            final Long _tmpParentKey;
            if (_cursor.isNull(_cursorIndexOfParentKey)) {
              _tmpParentKey = null;
            } else {
              _tmpParentKey = _cursor.getLong(_cursorIndexOfParentKey);
            }
            _result.setParentKey(_tmpParentKey);
            final String _tmpLabel;
            // Text columns go straight from getString to the setter without an isNull branch.
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result.setCode(_tmpCode);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmpCity);
            final Long _tmpBatchKey;
            if (_cursor.isNull(_cursorIndexOfBatchKey)) {
              _tmpBatchKey = null;
            } else {
              _tmpBatchKey = _cursor.getLong(_cursorIndexOfBatchKey);
            }
            _result.setBatchKey(_tmpBatchKey);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final Long _tmpOwnerKey;
            if (_cursor.isNull(_cursorIndexOfOwnerKey)) {
              _tmpOwnerKey = null;
            } else {
              _tmpOwnerKey = _cursor.getLong(_cursorIndexOfOwnerKey);
            }
            _result.setOwnerKey(_tmpOwnerKey);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            _result.setCount(_tmpCount);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            _result.setRegion(_tmpRegion);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
          } else {
            _result = null;
          }
          // Observers receive null for a missing user rather than an exception.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs once the callable is garbage-collected, because every re-run of the LiveData reuses
        // the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<VendorRecord>> getByRange(final Long id, final Long userRoleId) {
    // Lists users that share a role but have another id: getByRange(5, 2) returns every row whose
    // userRoleId is 2 except the one whose id is 5.
    final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`marketLevelId` AS `marketLevelId`, `users`.`rank` AS `rank`, `users`.`marketList` AS `marketList`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image` FROM users WHERE userRoleId=? AND id!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are bound in query order, so userRoleId fills slot 1 and id slot 2, the reverse
    // of the parameter order.
    int _argIndex = 1;
    // If userRoleId or id is null, the comparison with NULL is never true and the list comes back
    // empty.
    if (userRoleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userRoleId);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Same refresh rule as getById: the query re-runs after writes to users while observed.
    return database.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<VendorRecord>>() {
      @Override
      public List<VendorRecord> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The query has no ORDER BY, so rows arrive in whatever order SQLite returns them.
          final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfBatchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          // Presized from the row count; no matching rows gives an empty list, never null.
          final List<VendorRecord> _result = new ArrayList<VendorRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Each row is mapped with the same column-to-setter pairs as getById.
            final VendorRecord _item = new VendorRecord();
            final Long _tmpRowKey;
            if (_cursor.isNull(_cursorIndexOfRowKey)) {
              _tmpRowKey = null;
            } else {
              _tmpRowKey = _cursor.getLong(_cursorIndexOfRowKey);
            }
            _item.setRowKey(_tmpRowKey);
            final Long _tmpParentKey;
            if (_cursor.isNull(_cursorIndexOfParentKey)) {
              _tmpParentKey = null;
            } else {
              _tmpParentKey = _cursor.getLong(_cursorIndexOfParentKey);
            }
            _item.setParentKey(_tmpParentKey);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final Long _tmpBatchKey;
            if (_cursor.isNull(_cursorIndexOfBatchKey)) {
              _tmpBatchKey = null;
            } else {
              _tmpBatchKey = _cursor.getLong(_cursorIndexOfBatchKey);
            }
            _item.setBatchKey(_tmpBatchKey);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Long _tmpOwnerKey;
            if (_cursor.isNull(_cursorIndexOfOwnerKey)) {
              _tmpOwnerKey = null;
            } else {
              _tmpOwnerKey = _cursor.getLong(_cursorIndexOfOwnerKey);
            }
            _item.setOwnerKey(_tmpOwnerKey);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            _item.setCount(_tmpCount);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            _item.setRegion(_tmpRegion);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            _result.add(_item);
          }
          // A new list is built on every re-run, so earlier emissions are left unchanged.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the two-slot query to the pool once the callable is unreachable.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<VendorRecord>> getFiltered(final Integer rank, final Long userRoleId,
      final String marketId) {
    // Keeps users ranked above the given rank, of the given role or of any role when userRoleId is
    // null, whose allMarketIdList contains marketId as a substring, sorted by name. Example: rank
    // 2, userRoleId null and marketId "7" return rows with rank 3 or more whose allMarketIdList
    // contains 7 anywhere, including one holding 17.
    final String _sql = "SELECT `users`.`__id` AS `__id`, `users`.`id` AS `id`, `users`.`name` AS `name`, `users`.`code` AS `code`, `users`.`designation` AS `designation`, `users`.`userRoleId` AS `userRoleId`, `users`.`userRoleName` AS `userRoleName`, `users`.`marketLevelId` AS `marketLevelId`, `users`.`rank` AS `rank`, `users`.`marketList` AS `marketList`, `users`.`allMarketIdList` AS `allMarketIdList`, `users`.`image` AS `image` FROM users WHERE rank > ? AND (? IS NULL OR userRoleId = ?) AND allMarketIdList LIKE ('%' || ? || '%') ORDER BY name ASC";
    // Four slots for three parameters, because userRoleId is bound twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null rank makes rank > NULL unknown for every row, so nothing matches.
    if (rank == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, rank);
    }
    _argIndex = 2;
    // Slots 2 and 3 get the same value so one NULL switches off the role filter: ? IS NULL is then
    // true for every row.
    if (userRoleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userRoleId);
    }
    _argIndex = 3;
    if (userRoleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userRoleId);
    }
    _argIndex = 4;
    // A null marketId makes the concatenated pattern NULL, so LIKE matches no row.
    if (marketId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, marketId);
    }
    // Re-queried after writes to users while observed, like the other reads.
    return database.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<List<VendorRecord>>() {
      @Override
      public List<VendorRecord> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        // Column positions are resolved again on each run, as in the other reads.
        try {
          final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfBatchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "userRoleName");
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          // Rows arrive sorted by name ascending, and appending in cursor order keeps that sort in
          // the list.
          final List<VendorRecord> _result = new ArrayList<VendorRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VendorRecord _item = new VendorRecord();
            final Long _tmpRowKey;
            if (_cursor.isNull(_cursorIndexOfRowKey)) {
              _tmpRowKey = null;
            } else {
              _tmpRowKey = _cursor.getLong(_cursorIndexOfRowKey);
            }
            _item.setRowKey(_tmpRowKey);
            final Long _tmpParentKey;
            if (_cursor.isNull(_cursorIndexOfParentKey)) {
              _tmpParentKey = null;
            } else {
              _tmpParentKey = _cursor.getLong(_cursorIndexOfParentKey);
            }
            _item.setParentKey(_tmpParentKey);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final Long _tmpBatchKey;
            if (_cursor.isNull(_cursorIndexOfBatchKey)) {
              _tmpBatchKey = null;
            } else {
              _tmpBatchKey = _cursor.getLong(_cursorIndexOfBatchKey);
            }
            _item.setBatchKey(_tmpBatchKey);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Long _tmpOwnerKey;
            if (_cursor.isNull(_cursorIndexOfOwnerKey)) {
              _tmpOwnerKey = null;
            } else {
              _tmpOwnerKey = _cursor.getLong(_cursorIndexOfOwnerKey);
            }
            _item.setOwnerKey(_tmpOwnerKey);
            final Integer _tmpCount;
            // rank is read as an int, matching the Integer type of the count setter.
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            _item.setCount(_tmpCount);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            _item.setRegion(_tmpRegion);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the four-slot query back to the pool once the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
