/*
 * Maps CatalogRecord objects to and from the chemists table of a Room database. The constructor
 * prepares one insert adapter and two shared delete statements against __db. Write methods wrap
 * them in a transaction, and read methods wrap a query in LiveData that the invalidation tracker
 * re-runs whenever the chemists table changes. getById reads one row by id and insists on every
 * column, getByQuery runs a caller-built query and fills only the columns it returns, and count
 * reports the row count. replaceById runs ChamberDao's steps inside this object's transaction.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.CatalogRecord;

/**
 * Room DAO for chemists; ChemistListRepository builds the filtered queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChemistDaoImpl extends ChamberDao {
  // The database every statement here is prepared against; inserts and deletes also open and close
  // their transactions on it.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by both insert and insertAll.
  private final EntityInsertionAdapter<CatalogRecord> __insertionAdapterOfCatalogRecord;

  // Shared statements hand out one compiled statement at a time through acquire and expect it back
  // through release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChemistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogRecord = new EntityInsertionAdapter<CatalogRecord>(__db) {
      @Override
      public String createQuery() {
        // bind fills the 32 placeholders in the order of this column list, so adding, removing or
        // moving a column means changing the list and the bind indexes together. OR REPLACE makes
        // a row that clashes with an existing unique or primary key overwrite the old row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `chemists` (`__id`,`id`,`code`,`secondaryCode`,`name`,`address`,`latitude`,`longitude`,`mobile`,`phone`,`email`,`ownerName`,`chemistTypeId`,`chemistTypeName`,`productPriceListId`,`image`,`balance`,`creditLimit`,`division`,`district`,`thana`,`union`,`subSegmentList`,`torbeViaId`,`lantaTorId`,`lantaTorName`,`marketList`,`allMarketIdList`,`isApproved`,`canEdit`,`canApprove`,`approvalListJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogRecord value) {
        // Each nullable field binds SQL NULL when absent, and a boxed value is unboxed only after
        // the null test, so a missing value can't throw here. The owner key fills __id and the
        // parent key fills id, the column that getById and deleteById match on.
        if (value.getOwnerKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOwnerKey());
        }
        if (value.getParentKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentKey());
        }
        // From here the record's getters map onto the chemists columns by position, not by name:
        // label goes to code, slug to secondaryCode, section name to name, status to address, and
        // so on down the list.
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSlug());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        // Width and height go in as doubles, into latitude and longitude.
        if (value.getWidth() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getHeight());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNotes());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSummary());
        }
        if (value.getTagline() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTagline());
        }
        // The serial key is unboxed into a long for chemistTypeId; the same pattern repeats for
        // the start, batch and row keys at placeholders 15, 24 and 25.
        if (value.getSerialKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSerialKey());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEmail());
        }
        if (value.getStartKey() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getStartKey());
        }
        if (value.getReference() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReference());
        }
        // Rating and score fill balance and creditLimit as doubles.
        if (value.getRating() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRating());
        }
        if (value.getScore() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getScore());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRegion());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCountry());
        }
        if (value.getState() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getState());
        }
        if (value.getPostcode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPostcode());
        }
        // Title goes to subSegmentList as plain text, and caption and header below likewise fill
        // marketList and allMarketIdList with whatever string the record holds.
        if (value.getTitle() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTitle());
        }
        if (value.getBatchKey() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBatchKey());
        }
        if (value.getRowKey() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getRowKey());
        }
        if (value.getFooter() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFooter());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCaption());
        }
        if (value.getHeader() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getHeader());
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0 and null stays NULL.
        // These are the three states getById and getByQuery read back.
        final Integer _tmpVisible = value.getVisible() == null ? null : (value.getVisible() ? 1 : 0);
        if (_tmpVisible == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmpVisible);
        }
        final Integer _tmpEnabled = value.getEnabled() == null ? null : (value.getEnabled() ? 1 : 0);
        if (_tmpEnabled == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmpEnabled);
        }
        final Integer _tmpArchived = value.getArchived() == null ? null : (value.getArchived() ? 1 : 0);
        if (_tmpArchived == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmpArchived);
        }
        // Placeholder 32, the last one, so the number of binds matches the 32 question marks in
        // the insert.
        if (value.getSubtitle() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSubtitle());
        }
      }
    };
    // Matches on id, not __id. Binding NULL deletes nothing, because id = NULL is never true in
    // SQL.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chemists WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of chemists is removed.
        final String _query = "DELETE FROM chemists";
        return _query;
      }
    };
  }

  @Override
  public LiveData<CatalogRecord> getById(final Long id) {
    // Every column is selected under an alias equal to its own name, so the cursor's columns carry
    // the plain names the index lookups below search for.
    final String _sql = "SELECT `chemists`.`__id` AS `__id`, `chemists`.`id` AS `id`, `chemists`.`code` AS `code`, `chemists`.`secondaryCode` AS `secondaryCode`, `chemists`.`name` AS `name`, `chemists`.`address` AS `address`, `chemists`.`latitude` AS `latitude`, `chemists`.`longitude` AS `longitude`, `chemists`.`mobile` AS `mobile`, `chemists`.`phone` AS `phone`, `chemists`.`email` AS `email`, `chemists`.`ownerName` AS `ownerName`, `chemists`.`chemistTypeId` AS `chemistTypeId`, `chemists`.`chemistTypeName` AS `chemistTypeName`, `chemists`.`productPriceListId` AS `productPriceListId`, `chemists`.`image` AS `image`, `chemists`.`balance` AS `balance`, `chemists`.`creditLimit` AS `creditLimit`, `chemists`.`division` AS `division`, `chemists`.`district` AS `district`, `chemists`.`thana` AS `thana`, `chemists`.`union` AS `union`, `chemists`.`subSegmentList` AS `subSegmentList`, `chemists`.`torbeViaId` AS `torbeViaId`, `chemists`.`lantaTorId` AS `lantaTorId`, `chemists`.`lantaTorName` AS `lantaTorName`, `chemists`.`marketList` AS `marketList`, `chemists`.`allMarketIdList` AS `allMarketIdList`, `chemists`.`isApproved` AS `isApproved`, `chemists`.`canEdit` AS `canEdit`, `chemists`.`canApprove` AS `canApprove`, `chemists`.`approvalListJson` AS `approvalListJson` FROM chemists WHERE id = ?";
    // Taken from Room's shared query pool with one bind slot; the finalize below hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which matches no row, so the LiveData emits null for it.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    // The false argument means the query runs outside a transaction. The callable re-runs each
    // time the chemists table is invalidated while the LiveData has active observers, reusing the
    // same bound statement on every run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"chemists"}, false, new Callable<CatalogRecord>() {
      @Override
      public CatalogRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // OrThrow raises IllegalArgumentException for a missing column, which can't happen here
          // because the SQL above always selects all 32.
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryCode");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          // Each index pairs a CatalogRecord field with the column it was bound to on insert, for
          // example notes with mobile and category with phone.
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTagline = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
          final int _cursorIndexOfSerialKey = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistTypeId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistTypeName");
          final int _cursorIndexOfStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "productPriceListId");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "creditLimit");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "union");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subSegmentList");
          final int _cursorIndexOfBatchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "torbeViaId");
          final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "lantaTorId");
          final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "lantaTorName");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "marketList");
          final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "canEdit");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "canApprove");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "approvalListJson");
          final CatalogRecord _result;
          // Only the first row is read, so if several rows share the id the rest are ignored; no
          // row gives null.
          if (_cursor.moveToFirst()) {
            _result = new CatalogRecord();
            // isNull is checked before getLong and getDouble, because those return 0 for NULL and
            // would turn a missing key into 0.
            _result.setOwnerKey(_cursor.isNull(_cursorIndexOfOwnerKey) ? null : _cursor.getLong(_cursorIndexOfOwnerKey));
            _result.setParentKey(_cursor.isNull(_cursorIndexOfParentKey) ? null : _cursor.getLong(_cursorIndexOfParentKey));
            // getString already returns null for a NULL column, so text fields need no isNull
            // test.
            _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
            _result.setSlug(_cursor.getString(_cursorIndexOfSlug));
            _result.setSectionName(_cursor.getString(_cursorIndexOfSectionName));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _result.setWidth(_cursor.isNull(_cursorIndexOfWidth) ? null : _cursor.getDouble(_cursorIndexOfWidth));
            _result.setHeight(_cursor.isNull(_cursorIndexOfHeight) ? null : _cursor.getDouble(_cursorIndexOfHeight));
            _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
            _result.setSummary(_cursor.getString(_cursorIndexOfSummary));
            _result.setTagline(_cursor.getString(_cursorIndexOfTagline));
            _result.setSerialKey(_cursor.isNull(_cursorIndexOfSerialKey) ? null : _cursor.getLong(_cursorIndexOfSerialKey));
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setStartKey(_cursor.isNull(_cursorIndexOfStartKey) ? null : _cursor.getLong(_cursorIndexOfStartKey));
            _result.setReference(_cursor.getString(_cursorIndexOfReference));
            _result.setRating(_cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getDouble(_cursorIndexOfRating));
            _result.setScore(_cursor.isNull(_cursorIndexOfScore) ? null : _cursor.getDouble(_cursorIndexOfScore));
            _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
            _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _result.setState(_cursor.getString(_cursorIndexOfState));
            _result.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setBatchKey(_cursor.isNull(_cursorIndexOfBatchKey) ? null : _cursor.getLong(_cursorIndexOfBatchKey));
            _result.setRowKey(_cursor.isNull(_cursorIndexOfRowKey) ? null : _cursor.getLong(_cursorIndexOfRowKey));
            _result.setFooter(_cursor.getString(_cursorIndexOfFooter));
            _result.setCaption(_cursor.getString(_cursorIndexOfCaption));
            _result.setHeader(_cursor.getString(_cursorIndexOfHeader));
            final Integer _tmpVisible = _cursor.isNull(_cursorIndexOfVisible) ? null : _cursor.getInt(_cursorIndexOfVisible);
            // Any nonzero integer reads as true, so a stored 2 becomes true, while NULL stays
            // null.
            _result.setVisible(_tmpVisible == null ? null : _tmpVisible != 0);
            final Integer _tmpEnabled = _cursor.isNull(_cursorIndexOfEnabled) ? null : _cursor.getInt(_cursorIndexOfEnabled);
            _result.setEnabled(_tmpEnabled == null ? null : _tmpEnabled != 0);
            final Integer _tmpArchived = _cursor.isNull(_cursorIndexOfArchived) ? null : _cursor.getInt(_cursorIndexOfArchived);
            _result.setArchived(_tmpArchived == null ? null : _tmpArchived != 0);
            _result.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when mapping a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the garbage collector reclaims the callable and returns the pooled statement
        // for reuse; until then it stays bound to this id.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CatalogRecord>> getByQuery(final SupportSQLiteQuery query) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"chemists"}, false, new Callable<List<CatalogRecord>>() {
      @Override
      public List<CatalogRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // getColumnIndex returns -1 for a column the query didn't select, so a query may return
          // any subset of the 32 columns. For example, SELECT id, name FROM chemists fills only
          // the parent key and section name.
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndex(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "code");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "secondaryCode");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "address");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "latitude");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "longitude");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(_cursor, "mobile");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "phone");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndex(_cursor, "email");
          final int _cursorIndexOfTagline = CursorUtil.getColumnIndex(_cursor, "ownerName");
          final int _cursorIndexOfSerialKey = CursorUtil.getColumnIndex(_cursor, "chemistTypeId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "chemistTypeName");
          final int _cursorIndexOfStartKey = CursorUtil.getColumnIndex(_cursor, "productPriceListId");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndex(_cursor, "image");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndex(_cursor, "balance");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndex(_cursor, "creditLimit");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndex(_cursor, "division");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "district");
          final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "thana");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndex(_cursor, "union");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "subSegmentList");
          final int _cursorIndexOfBatchKey = CursorUtil.getColumnIndex(_cursor, "torbeViaId");
          final int _cursorIndexOfRowKey = CursorUtil.getColumnIndex(_cursor, "lantaTorId");
          final int _cursorIndexOfFooter = CursorUtil.getColumnIndex(_cursor, "lantaTorName");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndex(_cursor, "marketList");
          final int _cursorIndexOfHeader = CursorUtil.getColumnIndex(_cursor, "allMarketIdList");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndex(_cursor, "isApproved");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndex(_cursor, "canEdit");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndex(_cursor, "canApprove");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndex(_cursor, "approvalListJson");
          // Sized from the row count; an empty result yields an empty list, never null.
          final List<CatalogRecord> _result = new ArrayList<CatalogRecord>(_cursor.getCount());
          // Starting from before the first row, moveToNext visits every row once in cursor order.
          while (_cursor.moveToNext()) {
            final CatalogRecord _item = new CatalogRecord();
            // A field whose column is absent is skipped and keeps whatever a new CatalogRecord
            // starts with.
            if (_cursorIndexOfOwnerKey != -1) {
              _item.setOwnerKey(_cursor.isNull(_cursorIndexOfOwnerKey) ? null : _cursor.getLong(_cursorIndexOfOwnerKey));
            }
            if (_cursorIndexOfParentKey != -1) {
              _item.setParentKey(_cursor.isNull(_cursorIndexOfParentKey) ? null : _cursor.getLong(_cursorIndexOfParentKey));
            }
            if (_cursorIndexOfLabel != -1) {
              _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
            }
            if (_cursorIndexOfSlug != -1) {
              _item.setSlug(_cursor.getString(_cursorIndexOfSlug));
            }
            if (_cursorIndexOfSectionName != -1) {
              _item.setSectionName(_cursor.getString(_cursorIndexOfSectionName));
            }
            if (_cursorIndexOfStatus != -1) {
              _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            if (_cursorIndexOfWidth != -1) {
              // Nullable numbers test isNull before reading for the same reason as in getById,
              // since a NULL would otherwise read as 0.
              _item.setWidth(_cursor.isNull(_cursorIndexOfWidth) ? null : _cursor.getDouble(_cursorIndexOfWidth));
            }
            if (_cursorIndexOfHeight != -1) {
              _item.setHeight(_cursor.isNull(_cursorIndexOfHeight) ? null : _cursor.getDouble(_cursorIndexOfHeight));
            }
            if (_cursorIndexOfNotes != -1) {
              _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            }
            if (_cursorIndexOfCategory != -1) {
              _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
            }
            if (_cursorIndexOfSummary != -1) {
              _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
            }
            if (_cursorIndexOfTagline != -1) {
              _item.setTagline(_cursor.getString(_cursorIndexOfTagline));
            }
            if (_cursorIndexOfSerialKey != -1) {
              _item.setSerialKey(_cursor.isNull(_cursorIndexOfSerialKey) ? null : _cursor.getLong(_cursorIndexOfSerialKey));
            }
            if (_cursorIndexOfEmail != -1) {
              _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
            }
            if (_cursorIndexOfStartKey != -1) {
              _item.setStartKey(_cursor.isNull(_cursorIndexOfStartKey) ? null : _cursor.getLong(_cursorIndexOfStartKey));
            }
            if (_cursorIndexOfReference != -1) {
              _item.setReference(_cursor.getString(_cursorIndexOfReference));
            }
            if (_cursorIndexOfRating != -1) {
              _item.setRating(_cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getDouble(_cursorIndexOfRating));
            }
            if (_cursorIndexOfScore != -1) {
              _item.setScore(_cursor.isNull(_cursorIndexOfScore) ? null : _cursor.getDouble(_cursorIndexOfScore));
            }
            if (_cursorIndexOfRegion != -1) {
              _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
            }
            if (_cursorIndexOfCountry != -1) {
              _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            }
            if (_cursorIndexOfState != -1) {
              _item.setState(_cursor.getString(_cursorIndexOfState));
            }
            if (_cursorIndexOfPostcode != -1) {
              _item.setPostcode(_cursor.getString(_cursorIndexOfPostcode));
            }
            if (_cursorIndexOfTitle != -1) {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            if (_cursorIndexOfBatchKey != -1) {
              _item.setBatchKey(_cursor.isNull(_cursorIndexOfBatchKey) ? null : _cursor.getLong(_cursorIndexOfBatchKey));
            }
            if (_cursorIndexOfRowKey != -1) {
              _item.setRowKey(_cursor.isNull(_cursorIndexOfRowKey) ? null : _cursor.getLong(_cursorIndexOfRowKey));
            }
            if (_cursorIndexOfFooter != -1) {
              _item.setFooter(_cursor.getString(_cursorIndexOfFooter));
            }
            if (_cursorIndexOfCaption != -1) {
              _item.setCaption(_cursor.getString(_cursorIndexOfCaption));
            }
            if (_cursorIndexOfHeader != -1) {
              _item.setHeader(_cursor.getString(_cursorIndexOfHeader));
            }
            if (_cursorIndexOfVisible != -1) {
              // The same integer-to-Boolean reading as in getById, done per row.
              final Integer _tmpVisible = _cursor.isNull(_cursorIndexOfVisible) ? null : _cursor.getInt(_cursorIndexOfVisible);
              _item.setVisible(_tmpVisible == null ? null : _tmpVisible != 0);
            }
            if (_cursorIndexOfEnabled != -1) {
              final Integer _tmpEnabled = _cursor.isNull(_cursorIndexOfEnabled) ? null : _cursor.getInt(_cursorIndexOfEnabled);
              _item.setEnabled(_tmpEnabled == null ? null : _tmpEnabled != 0);
            }
            if (_cursorIndexOfArchived != -1) {
              final Integer _tmpArchived = _cursor.isNull(_cursorIndexOfArchived) ? null : _cursor.getInt(_cursorIndexOfArchived);
              _item.setArchived(_tmpArchived == null ? null : _tmpArchived != 0);
            }
            if (_cursorIndexOfSubtitle != -1) {
              _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            }
            // Every row yields one item, even one whose selected columns are all NULL.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void insert(CatalogRecord item) {
    // Room's check that this blocking write is not being run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful ran first; otherwise it rolls back,
    // so an insert that throws leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCatalogRecord.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<CatalogRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in under one transaction, so either every row is written or, if one fails,
      // none is. An empty list writes nothing and still commits.
      __insertionAdapterOfCatalogRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(Long value) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding because the shared statement goes to one caller at a time. The
    // release in finally returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, value);
    }
    __db.beginTransaction();
    try {
      // The number of rows removed is returned but discarded, so callers can't tell whether any
      // row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement is reused only once this delete has
      // finished.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears the table in one statement, and the row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceById(Long id, CatalogRecord row) {
    // ChamberDao's steps run inside one transaction here, so they commit together or, if any of
    // them throws, roll back together.
    __db.beginTransaction();
    try {
      super.replaceById(id, row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Integer> count() {
    final String _sql = "SELECT COUNT(*) FROM chemists";
    // No bind slots; the same pooled statement serves every re-run until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-counted whenever the chemists table changes, so observers see inserts and deletes made
    // through this DAO.
    return __db.getInvalidationTracker().createLiveData(new String[] {"chemists"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, so an empty table gives 0 rather than null.
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
          } else {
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
}
