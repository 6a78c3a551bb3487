/*
 * Stores and reads SiteRecord rows in the sites table through Room. The constructor builds one
 * insertion adapter and two reusable delete statements over the shared RoomDatabase. Each write
 * checks it is not inside a suspending transaction, opens a transaction, runs its statement and
 * marks success before ending it, so a thrown error rolls the write back. Reads return LiveData
 * bound to the invalidation tracker for sites, so they re-run and re-map every column after each
 * change to that table. replaceOne and replaceAll wrap the superclass logic in a single
 * transaction.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.SiteRecord;

/**
 * Room DAO for sites; getFiltered matches approval, site type, owner type and a market id pattern.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SiteDaoImpl extends DoctorDao {
  // Owns the connection, transactions and invalidation tracking that every method here relies on.
  private final RoomDatabase __db;

  // Writes SiteRecord rows with INSERT OR REPLACE, so a row that clashes on a unique or primary
  // key replaces the stored row instead of failing.
  private final EntityInsertionAdapter<SiteRecord> __insertionAdapterOfProductRecord2;

  // Shared compiled statement; every acquire must be paired with a release so the statement can be
  // reused by later calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Same acquire and release pairing as the delete-by-id statement, but the statement takes no
  // parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SiteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductRecord2 = new EntityInsertionAdapter<SiteRecord>(__db) {
      @Override
      public String createQuery() {
        // Nineteen columns and nineteen placeholders; bind below must fill positions 1 to 19 in
        // exactly this column order.
        return "INSERT OR REPLACE INTO `sites` (`__id`,`id`,`name`,`code`,`secondaryCode`,`address`,`mobile`,`latitude`,`longitude`,`siteTypeId`,`siteTypeName`,`ownerTypeId`,`ownerTypeName`,`ownerName`,`marketList`,`allMarketIdList`,`image`,`isApproved`,`canApprove`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Maps each getter to a fixed position: getServerId to __id, getLocalId to id, getTitle to
      // name, and so on through getHidden to canApprove. A null value is bound as SQL NULL, never
      // skipped, so a value left from an earlier row cannot linger in that slot of the reused
      // statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, SiteRecord value) {
        if (value.getServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getServerId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLocalId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategory());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubtitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(8);
        } else {
          // bindDouble keeps latitude and longitude as REAL values rather than truncating them.
          stmt.bindDouble(8, value.getWeight());
        }
        if (value.getVolume() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getVolume());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getOwnerId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCode());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getParentId());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRegion());
        }
        if (value.getCity() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCity());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStreet());
        }
        if (value.getPostcode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPostcode());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCountry());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0, while null stays
        // NULL; the column therefore holds three states.
        final Integer _tmpPublished = value.getPublished() == null ? null : (value.getPublished() ? 1 : 0);
        if (_tmpPublished == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmpPublished);
        }
        final Integer _tmpHidden = value.getHidden() == null ? null : (value.getHidden() ? 1 : 0);
        if (_tmpHidden == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmpHidden);
        }
      }
    };
    // One-parameter DELETE, compiled once and shared between calls.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sites WHERE id = ?";
        return _query;
      }
    };
    // Unconditional DELETE, also compiled once and shared.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sites";
        return _query;
      }
    };
  }

  @Override
  public void insert(SiteRecord item) {
    // Fails fast when called from inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert does not throw; otherwise
      // endTransaction rolls the write back.
      __insertionAdapterOfProductRecord2.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<SiteRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every item lands or, on an
      // exception, none does; an empty list writes nothing.
      __insertionAdapterOfProductRecord2.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(Long value) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally after the transaction ends, so it is returned for reuse
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null argument binds NULL, and id = NULL is never true in SQL, so a null value deletes no
    // rows.
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, value);
    }
    __db.beginTransaction();
    try {
      // Deletes every row whose id matches; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes all rows from sites; the table itself remains.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Each nullable filter appears twice in the SQL, as ? IS NULL OR column = ?, so passing null
  // switches that clause off. isPublished filters isApproved, categoryId filters siteTypeId and
  // specialtyId filters ownerTypeId. queryLike is always applied to allMarketIdList with LIKE, so
  // a null pattern matches no row. Example: (true, 5, null, "%3%") keeps approved sites of site
  // type 5 whose market list text contains 3, with any owner type, sorted by name.
  @Override
  public LiveData<List<SiteRecord>> getFiltered(final Boolean isPublished, final Long categoryId, final Long specialtyId, final String queryLike) {
    final String _sql = "SELECT `sites`.`__id` AS `__id`, `sites`.`id` AS `id`, `sites`.`name` AS `name`, `sites`.`code` AS `code`, `sites`.`secondaryCode` AS `secondaryCode`, `sites`.`address` AS `address`, `sites`.`mobile` AS `mobile`, `sites`.`latitude` AS `latitude`, `sites`.`longitude` AS `longitude`, `sites`.`siteTypeId` AS `siteTypeId`, `sites`.`siteTypeName` AS `siteTypeName`, `sites`.`ownerTypeId` AS `ownerTypeId`, `sites`.`ownerTypeName` AS `ownerTypeName`, `sites`.`ownerName` AS `ownerName`, `sites`.`marketList` AS `marketList`, `sites`.`allMarketIdList` AS `allMarketIdList`, `sites`.`image` AS `image`, `sites`.`isApproved` AS `isApproved`, `sites`.`canApprove` AS `canApprove` FROM sites WHERE (? IS NULL OR isApproved = ?) AND (? IS NULL OR siteTypeId = ?) AND (? IS NULL OR ownerTypeId = ?) AND allMarketIdList LIKE ? ORDER BY name ASC";
    // Seven placeholders: a pair for each of the three nullable filters plus one LIKE pattern; the
    // count must match the bind calls below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    // Positions 1 and 2 both receive isPublished, true as 1 and false as 0, so the IS NULL test
    // and the equality test see the same value.
    if (isPublished == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, isPublished ? 1 : 0);
    }
    if (isPublished == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, isPublished ? 1 : 0);
    }
    // Positions 3 and 4 carry categoryId, which is compared with siteTypeId.
    if (categoryId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, categoryId);
    }
    if (categoryId == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindLong(4, categoryId);
    }
    // Positions 5 and 6 carry specialtyId, which is compared with ownerTypeId.
    if (specialtyId == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindLong(5, specialtyId);
    }
    if (specialtyId == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindLong(6, specialtyId);
    }
    // The pattern is bound as given; callers must supply any % or _ wildcards themselves.
    if (queryLike == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, queryLike);
    }
    // The LiveData calls the Callable again after every change to sites; false means each query
    // run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sites"}, false, new Callable<List<SiteRecord>>() {
      @Override
      public List<SiteRecord> call() throws Exception {
        // The same bound _statement is reused on every re-run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column alias on each run; a missing column throws instead of
          // reading the wrong data.
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryCode");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteTypeId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "siteTypeName");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTypeId");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTypeName");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "canApprove");
          // Presized to the row count; no matches yields an empty list, never null.
          final List<SiteRecord> _result = new ArrayList<SiteRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SiteRecord _item = new SiteRecord();
            // Numeric columns are checked with isNull so a stored NULL becomes null rather than 0;
            // the string getters return null for NULL directly.
            _item.setServerId(_cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getLong(_cursorIndexOfServerId));
            _item.setLocalId(_cursor.isNull(_cursorIndexOfLocalId) ? null : _cursor.getLong(_cursorIndexOfLocalId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setWeight(_cursor.isNull(_cursorIndexOfWeight) ? null : _cursor.getDouble(_cursorIndexOfWeight));
            _item.setVolume(_cursor.isNull(_cursorIndexOfVolume) ? null : _cursor.getDouble(_cursorIndexOfVolume));
            _item.setOwnerId(_cursor.isNull(_cursorIndexOfOwnerId) ? null : _cursor.getLong(_cursorIndexOfOwnerId));
            _item.setCode(_cursor.getString(_cursorIndexOfCode));
            _item.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId));
            _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
            _item.setCity(_cursor.getString(_cursorIndexOfCity));
            _item.setStreet(_cursor.getString(_cursorIndexOfStreet));
            _item.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            // Reverses the write mapping: any non-zero integer reads as true, and NULL stays null.
            final Integer _tmpPublished = _cursor.isNull(_cursorIndexOfPublished) ? null : _cursor.getInt(_cursorIndexOfPublished);
            _item.setPublished(_tmpPublished == null ? null : _tmpPublished != 0);
            final Integer _tmpHidden = _cursor.isNull(_cursorIndexOfHidden) ? null : _cursor.getInt(_cursorIndexOfHidden);
            _item.setHidden(_tmpHidden == null ? null : _tmpHidden != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a mapping step
          // throws.
          _cursor.close();
        }
      }

      // The query goes back to Room's pool only when this Callable is collected, because the
      // LiveData may re-run it at any point until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same column mapping as getFiltered, but for the row whose id equals the argument. A null id
  // binds NULL and never matches. The LiveData emits null when no row matches and re-runs after
  // every change to sites.
  @Override
  public LiveData<SiteRecord> getById(final Long id) {
    final String _sql = "SELECT `sites`.`__id` AS `__id`, `sites`.`id` AS `id`, `sites`.`name` AS `name`, `sites`.`code` AS `code`, `sites`.`secondaryCode` AS `secondaryCode`, `sites`.`address` AS `address`, `sites`.`mobile` AS `mobile`, `sites`.`latitude` AS `latitude`, `sites`.`longitude` AS `longitude`, `sites`.`siteTypeId` AS `siteTypeId`, `sites`.`siteTypeName` AS `siteTypeName`, `sites`.`ownerTypeId` AS `ownerTypeId`, `sites`.`ownerTypeName` AS `ownerTypeName`, `sites`.`ownerName` AS `ownerName`, `sites`.`marketList` AS `marketList`, `sites`.`allMarketIdList` AS `allMarketIdList`, `sites`.`image` AS `image`, `sites`.`isApproved` AS `isApproved`, `sites`.`canApprove` AS `canApprove` FROM sites WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"sites"}, false, new Callable<SiteRecord>() {
      @Override
      public SiteRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryCode");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteTypeId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "siteTypeName");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTypeId");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTypeName");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "canApprove");
          final SiteRecord _result;
          // Only the first row is mapped; if several rows share the id, the rest are ignored.
          if (_cursor.moveToFirst()) {
            _result = new SiteRecord();
            _result.setServerId(_cursor.isNull(_cursorIndexOfServerId) ? null : _cursor.getLong(_cursorIndexOfServerId));
            _result.setLocalId(_cursor.isNull(_cursorIndexOfLocalId) ? null : _cursor.getLong(_cursorIndexOfLocalId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _result.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _result.setWeight(_cursor.isNull(_cursorIndexOfWeight) ? null : _cursor.getDouble(_cursorIndexOfWeight));
            _result.setVolume(_cursor.isNull(_cursorIndexOfVolume) ? null : _cursor.getDouble(_cursorIndexOfVolume));
            _result.setOwnerId(_cursor.isNull(_cursorIndexOfOwnerId) ? null : _cursor.getLong(_cursorIndexOfOwnerId));
            _result.setCode(_cursor.getString(_cursorIndexOfCode));
            _result.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId));
            _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
            _result.setCity(_cursor.getString(_cursorIndexOfCity));
            _result.setStreet(_cursor.getString(_cursorIndexOfStreet));
            _result.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
            _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
            final Integer _tmpPublished = _cursor.isNull(_cursorIndexOfPublished) ? null : _cursor.getInt(_cursorIndexOfPublished);
            _result.setPublished(_tmpPublished == null ? null : _tmpPublished != 0);
            final Integer _tmpHidden = _cursor.isNull(_cursorIndexOfHidden) ? null : _cursor.getInt(_cursorIndexOfHidden);
            _result.setHidden(_tmpHidden == null ? null : _tmpHidden != 0);
          } else {
            // With no matching row the LiveData value is null, so observers must handle that case.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the superclass replaceOne inside one transaction, so whatever writes it makes either all
  // commit or all roll back if it throws. Transactions opened by the insert or delete methods it
  // calls nest inside this one.
  @Override
  public void replaceOne(Long id, SiteRecord record) {
    __db.beginTransaction();
    try {
      super.replaceOne(id, record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same single-transaction wrapping for the superclass replaceAll, so a failure partway through
  // the list leaves the table unchanged.
  @Override
  public void replaceAll(List<SiteRecord> items) {
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
