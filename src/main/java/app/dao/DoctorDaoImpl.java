/*
 * Stores and reads doctor rows in the `doctors` table of a Room database, along with chamber and
 * doctor-market rows attached by doctor id. Writes go through one insert adapter and two reusable
 * delete statements, and each write runs in its own transaction on the shared RoomDatabase. Reads
 * return LiveData whose Callable reruns the SQL whenever an observed table changes. getFiltered
 * runs a caller-supplied query, collects the distinct doctor ids, fills a list per id through
 * loadChambers and loadDoctorMarkets, and then pairs each doctor row with its lists. Properties
 * are paired with columns by position, and that pairing must match between the insert binder and
 * every reader.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model4.DoctorRecord;
import app.model2.DoctorRowRecord;
import app.model2.PeriodRecord;
import app.model2.ProductRecord;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A concrete StoreDao whose methods all share one RoomDatabase. Every write method wraps its work
 * in beginTransaction, setTransactionSuccessful and endTransaction. If the work throws, the
 * success mark is skipped and endTransaction rolls the change back.
 */
public final class DoctorDaoImpl extends StoreDao {
  /**
   * Every statement, cursor and LiveData in this class runs against this database. It also
   * supplies the invalidation tracker that reruns the observable queries after writes to the
   * tables they name.
   */
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused by both insert and insertAll. It turns each
   * DoctorRowRecord into one execution of the INSERT OR REPLACE text, calling bind once per
   * entity.
   */
  private final EntityInsertionAdapter<DoctorRowRecord> insertionAdapter;

  /**
   * A reusable DELETE with no parameters. deleteAll acquires it and releases it in a finally
   * block, so the same compiled statement can serve later calls.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * A reusable DELETE with one parameter, the doctor id. deleteById binds the id afresh on every
   * acquire, so no value carries over between calls.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Stores the database and builds the three statement holders; no SQL is executed here. Each
   * createQuery below only returns the text that its holder uses.
   */
  public DoctorDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<DoctorRowRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key overwrites the stored row
        // instead of failing. nullif(?, 0) sends a sequence of 0 to SQLite as NULL, while a
        // sequence of 42 is bound as 42. The 38 listed columns are matched to the bind indexes
        // below strictly by position.
        return "INSERT OR REPLACE INTO `doctors` (`__id`,`id`,`code`,`name`,`image`,`degreeList`,`degreeListJson`,`jalleZaId`,`jalleZaName`,`specialityList`,`specialityListJson`,`subSpecialityList`,`subSpecialityListJson`,`brandList`,`brandListJson`,`categoryList`,`instituteListJson`,`instituteListCsvForDisplay`,`chamberTypeId`,`chamberTypeName`,`chamberAddress`,`division`,`district`,`thana`,`union`,`remarks`,`isApproved`,`canEdit`,`canApprove`,`allMarketIdList`,`subSegmentListJson`,`doctorContactListJson`,`doctorImageListJson`,`additionalFieldsJson`,`maritalStatus`,`religion`,`hobby`,`yearlyBusinessCapacity`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DoctorRowRecord entity) {
        // The sequence is bound without a null check, unlike the properties that follow. Because
        // of the nullif above, 0 is the one value that reaches the `__id` column as NULL.
        stmt.bindLong(1, entity.getSequence());
        // Each nullable property follows the same rule: null becomes SQL NULL, and any other value
        // is bound with the call that fits its type. The bind index is the column's place in the
        // INSERT list, so ownerId lands in `id`.
        if (entity.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getOwnerId());
        }
        if (entity.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getCode());
        }
        if (entity.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getName());
        }
        // Property names differ from column names, and the pairing is purely by index: kind goes
        // to index 5, `image`, and color goes to 6, `degreeList`. getById, getFiltered and getAll
        // read back with the same pairing, so a reorder here must be mirrored in all three.
        if (entity.getKind() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getKind());
        }
        if (entity.getColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getColor());
        }
        if (entity.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getSize());
        }
        if (entity.getGroupId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getGroupId());
        }
        if (entity.getStage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getStage());
        }
        if (entity.getAlias() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getAlias());
        }
        if (entity.getZone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getZone());
        }
        if (entity.getRegion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getRegion());
        }
        if (entity.getDistrict() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getDistrict());
        }
        if (entity.getStreet() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getStreet());
        }
        if (entity.getCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getCity());
        }
        if (entity.getProvince() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getProvince());
        }
        if (entity.getCountry() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getCountry());
        }
        if (entity.getPostal() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getPostal());
        }
        if (entity.getPriorityId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.getPriorityId());
        }
        if (entity.getPhone() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getPhone());
        }
        if (entity.getEmail() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getEmail());
        }
        if (entity.getWebsite() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getWebsite());
        }
        if (entity.getFax() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getFax());
        }
        if (entity.getMobile() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getMobile());
        }
        if (entity.getPager() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getPager());
        }
        if (entity.getTelex() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getTelex());
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL.
        // enabled goes to `isApproved`, the column that getAll filters on and that getCount tests
        // for NULL.
        final Integer _tmp;
        final Boolean _tmpC;
        _tmpC = entity.getEnabled();
        if (_tmpC == null) {
          _tmp = null;
        } else {
          _tmp = _tmpC ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp);
        }
        // visible uses the same three-way encoding and is written to `canEdit`.
        final Integer _tmp_1;
        final Boolean _tmpG;
        _tmpG = entity.getVisible();
        if (_tmpG == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmpG ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_1);
        }
        // selected uses the same encoding and is written to `canApprove`; the readers restore it
        // through setSelected.
        final Integer _tmp_2;
        final Boolean _tmpF;
        _tmpF = entity.getSelected();
        if (_tmpF == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmpF ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_2);
        }
        // Indexes 30 to 37 pair title, subtitle, summary, caption, heading, footer, header and
        // tagline, in that order, with the columns from `allMarketIdList` through `hobby`.
        if (entity.getTitle() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getSubtitle());
        }
        if (entity.getSummary() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getSummary());
        }
        if (entity.getCaption() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getCaption());
        }
        if (entity.getHeading() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.getHeading());
        }
        if (entity.getFooter() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.getFooter());
        }
        if (entity.getHeader() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.getHeader());
        }
        if (entity.getTagline() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.getTagline());
        }
        // The last column is the only one bound as a double. A null score stores NULL, and the
        // readers return it as a nullable Double.
        if (entity.getScore() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindDouble(38, entity.getScore());
        }
      }
    };
    // Has no WHERE clause, so executing it empties the doctors table. This statement does not
    // touch chambers or doctor_markets.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctors";
        return _query;
      }
    };
    // Matches on `id`, not on `__id`. When the bound value is null, the comparison with NULL is
    // never true in SQL, so nothing is deleted.
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctors WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Fills the lists already stored in _map with the chamber rows whose doctorId equals each list's
   * key. The caller owns these lists and reads them afterwards, which is why the method returns
   * nothing. A key with no chambers keeps its empty list.
   */
  private void loadChambers(final LongSparseArray<ArrayList<ProductRecord>> _map) {
    // An empty map would produce `IN ()`, so the method returns before building any SQL.
    if (_map.isEmpty()) {
      return;
    }
    // When there are more keys than the bind limit, they are copied into sub-maps of at most that
    // many entries, and a recursive call loads each one. With a limit of 999, 2500 keys run as
    // chunks of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Load in chunks so each query stays within the bind parameter limit.
      LongSparseArray<ArrayList<ProductRecord>> _tmpInnerMap = new LongSparseArray<ArrayList<ProductRecord>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Only references are copied: the sub-map holds the very lists from _map, so rows added
        // during the recursive call appear in the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is loaded at once and replaced with a fresh sub-map. Reusing the old
        // sub-map would send its keys a second time.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadChambers(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ProductRecord>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the partial last chunk. When the key count is an exact multiple of the limit, this
      // counter is 0 and no extra call is made.
      if(_tmpIndex > 0) {
        loadChambers(_tmpInnerMap);
      }
      // The recursive calls have already done all the work, so the method must not fall through to
      // the single-query code below.
      return;
    }
    // Builds an `IN (...)` list with one placeholder per key, so the key values are bound as
    // parameters rather than written into the SQL text.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `__id`,`id`,`doctorId`,`chamberTypeId`,`chamberTypeName`,`name`,`address`,`phone`,`practiceDayCount`,`remarks`,`latitude`,`longitude`,`image` FROM `chambers` WHERE `doctorId` IN (");
    final int _inputSize = _map.size();
    // For three keys this appends `?,?,?`, which gives three bind slots.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, and RoomSQLiteQuery.acquire sizes its
    // argument slots from it.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's own order, which LongSparseArray keeps ascending. Indexes start
    // at 1, as SQLite parameters do.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Without a doctorId column, no row can be matched to a list, so the method returns and
      // leaves every list as it was. The finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "doctorId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining indexes come from getColumnIndex, which gives -1 for an absent column. Each
      // setter below is skipped when its index is -1, so the record keeps its default for that
      // property.
      final int _cursorIndexOfRowSequence = CursorUtil.getColumnIndex(_cursor, "__id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "doctorId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "chamberTypeId");
      final int _cursorIndexOfStage = CursorUtil.getColumnIndex(_cursor, "chamberTypeName");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "address");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndex(_cursor, "phone");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndex(_cursor, "practiceDayCount");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "remarks");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndex(_cursor, "latitude");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "longitude");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(_cursor, "image");
      while (_cursor.moveToNext()) {
        // A chamber row with a NULL doctorId cannot belong to any key, so it is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Looks up the list for this doctor. A null result means this id was not requested, and
          // the row is dropped.
          final ArrayList<ProductRecord> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ProductRecord _item_1;
            _item_1 = new ProductRecord();
            // Chamber columns map to setters as follows: `__id` to rowKey, `id` to batchKey,
            // `doctorId` to ownerKey and `chamberTypeId` to parentKey. Each of these integers is
            // checked with isNull first, so NULL becomes a null Long instead of 0.
            if (_cursorIndexOfRowSequence != -1) {
              final Long _tmpRowSequence;
              if (_cursor.isNull(_cursorIndexOfRowSequence)) {
                _tmpRowSequence = null;
              } else {
                _tmpRowSequence = _cursor.getLong(_cursorIndexOfRowSequence);
              }
              _item_1.setRowKey(_tmpRowSequence);
            }
            if (_cursorIndexOfId != -1) {
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              _item_1.setBatchKey(_tmpId);
            }
            if (_cursorIndexOfOwnerId != -1) {
              final Long _tmpOwnerId;
              if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                _tmpOwnerId = null;
              } else {
                _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
              }
              _item_1.setOwnerKey(_tmpOwnerId);
            }
            if (_cursorIndexOfGroupId != -1) {
              final Long _tmpGroupId;
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
              } else {
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
              }
              _item_1.setParentKey(_tmpGroupId);
            }
            // `chamberTypeName` goes to label, `name` to description, `address` to sku and `phone`
            // to unitName. These are read with getString and passed to the setter without an
            // isNull test.
            if (_cursorIndexOfStage != -1) {
              final String _tmpStage;
              _tmpStage = _cursor.getString(_cursorIndexOfStage);
              _item_1.setLabel(_tmpStage);
            }
            if (_cursorIndexOfAlias != -1) {
              final String _tmpAlias;
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
              _item_1.setDescription(_tmpAlias);
            }
            if (_cursorIndexOfZone != -1) {
              final String _tmpZone;
              _tmpZone = _cursor.getString(_cursorIndexOfZone);
              _item_1.setSku(_tmpZone);
            }
            if (_cursorIndexOfRegion != -1) {
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              _item_1.setUnitName(_tmpRegion);
            }
            // `practiceDayCount` is read as an int into a nullable Integer and stored as count,
            // with NULL kept as null. `remarks` goes to category.
            if (_cursorIndexOfDistrict != -1) {
              final Integer _tmpDistrict;
              if (_cursor.isNull(_cursorIndexOfDistrict)) {
                _tmpDistrict = null;
              } else {
                _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
              }
              _item_1.setCount(_tmpDistrict);
            }
            if (_cursorIndexOfCategory != -1) {
              final String _tmpCategory;
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
              _item_1.setCategory(_tmpCategory);
            }
            // `latitude` and `longitude` are read as doubles into price and weight, and a NULL in
            // either is kept as null.
            if (_cursorIndexOfPrice != -1) {
              final Double _tmpPrice;
              if (_cursor.isNull(_cursorIndexOfPrice)) {
                _tmpPrice = null;
              } else {
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
              }
              _item_1.setPrice(_tmpPrice);
            }
            if (_cursorIndexOfWeight != -1) {
              final Double _tmpWeight;
              if (_cursor.isNull(_cursorIndexOfWeight)) {
                _tmpWeight = null;
              } else {
                _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
              }
              _item_1.setWeight(_tmpWeight);
            }
            if (_cursorIndexOfNotes != -1) {
              final String _tmpNotes;
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
              _item_1.setNotes(_tmpNotes);
            }
            // Rows are appended in cursor order, so a doctor's chambers follow whatever order
            // SQLite returns them in; the query has no ORDER BY.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closing the cursor in finally releases it even when a setter throws partway through a row.
      _cursor.close();
    }
  }

  /**
   * Uses the same fill-in-place contract as loadChambers, with the same early return for an empty
   * map and the same chunking. Here doctor_markets rows are added to PeriodRecord lists keyed by
   * doctorId.
   */
  private void loadDoctorMarkets(final LongSparseArray<ArrayList<PeriodRecord>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Load in chunks so each query stays within the bind parameter limit.
      LongSparseArray<ArrayList<PeriodRecord>> _tmpInnerMap = new LongSparseArray<ArrayList<PeriodRecord>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadDoctorMarkets(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PeriodRecord>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        loadDoctorMarkets(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects ten columns from doctor_markets. Any change to this list must keep the
    // getColumnIndex lookups below in step with it.
    _stringBuilder.append("SELECT `__id`,`id`,`doctorId`,`marketId`,`marketCode`,`marketName`,`categoryId`,`averagePrescriptionCount`,`categoryName`,`topDoctor` FROM `doctor_markets` WHERE `doctorId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Without a doctorId column, the rows cannot be routed to any list, so the method returns
      // and leaves the lists untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "doctorId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRowSequence = CursorUtil.getColumnIndex(_cursor, "__id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndex(_cursor, "doctorId");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndex(_cursor, "marketId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "marketCode");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "marketName");
      final int _cursorIndexOfStartId = CursorUtil.getColumnIndex(_cursor, "categoryId");
      final int _cursorIndexOfEndId = CursorUtil.getColumnIndex(_cursor, "averagePrescriptionCount");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "categoryName");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndex(_cursor, "topDoctor");
      // As in loadChambers, a row with a NULL doctorId, or with an id that is not in _map, is
      // skipped.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PeriodRecord> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PeriodRecord _item_1;
            _item_1 = new PeriodRecord();
            // `__id` goes to rowId, `id` to parentId, `doctorId` to ownerId and `marketId` to
            // batchId. Each NULL is kept as null rather than read as 0.
            if (_cursorIndexOfRowSequence != -1) {
              final Long _tmpRowSequence;
              if (_cursor.isNull(_cursorIndexOfRowSequence)) {
                _tmpRowSequence = null;
              } else {
                _tmpRowSequence = _cursor.getLong(_cursorIndexOfRowSequence);
              }
              _item_1.setRowId(_tmpRowSequence);
            }
            if (_cursorIndexOfParentId != -1) {
              final Long _tmpParentId;
              if (_cursor.isNull(_cursorIndexOfParentId)) {
                _tmpParentId = null;
              } else {
                _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
              }
              _item_1.setParentId(_tmpParentId);
            }
            if (_cursorIndexOfOwnerId != -1) {
              final Long _tmpOwnerId;
              if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                _tmpOwnerId = null;
              } else {
                _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
              }
              _item_1.setOwnerId(_tmpOwnerId);
            }
            if (_cursorIndexOfBatchId != -1) {
              final Long _tmpBatchId;
              if (_cursor.isNull(_cursorIndexOfBatchId)) {
                _tmpBatchId = null;
              } else {
                _tmpBatchId = _cursor.getLong(_cursorIndexOfBatchId);
              }
              _item_1.setBatchId(_tmpBatchId);
            }
            // `marketCode` goes to code and `marketName` to label, both passed through as strings.
            if (_cursorIndexOfCode != -1) {
              final String _tmpCode;
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
              _item_1.setCode(_tmpCode);
            }
            if (_cursorIndexOfLabel != -1) {
              final String _tmpLabel;
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
              _item_1.setLabel(_tmpLabel);
            }
            // `categoryId` goes to startId and `averagePrescriptionCount` to endId, both as
            // nullable Longs. `categoryName` goes to note.
            if (_cursorIndexOfStartId != -1) {
              final Long _tmpStartId;
              if (_cursor.isNull(_cursorIndexOfStartId)) {
                _tmpStartId = null;
              } else {
                _tmpStartId = _cursor.getLong(_cursorIndexOfStartId);
              }
              _item_1.setStartId(_tmpStartId);
            }
            if (_cursorIndexOfEndId != -1) {
              final Long _tmpEndId;
              if (_cursor.isNull(_cursorIndexOfEndId)) {
                _tmpEndId = null;
              } else {
                _tmpEndId = _cursor.getLong(_cursorIndexOfEndId);
              }
              _item_1.setEndId(_tmpEndId);
            }
            if (_cursorIndexOfNote != -1) {
              final String _tmpNote;
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
              _item_1.setNote(_tmpNote);
            }
            // topDoctor is decoded in two steps: NULL stays null, and otherwise any nonzero int is
            // true. For example, 1 and 2 both give true, and 0 gives false.
            if (_cursorIndexOfClosed != -1) {
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfClosed)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfClosed);
              }
              final Boolean _tmpClosed;
              if (_tmp == null) {
                _tmpClosed = null;
              } else {
                _tmpClosed = _tmp != 0;
              }
              _item_1.setClosed(_tmpClosed);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Deletes the doctors rows whose `id` equals the argument, in a transaction of its own. This SQL
   * does not touch related chamber or market rows.
   */
  @Override
  public void deleteById(final Long id) {
    // Room's check that rejects a call to this blocking method from inside a suspending
    // transaction.
    database.assertNotSuspendingTransaction();
    // This acquire is paired with the release in the finally block below, so the shared statement
    // is handed back for the next call.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // A null id binds SQL NULL. Since `id = NULL` matches nothing, deleteById(null) removes no
    // rows.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    // The parameter is bound before the transaction starts, and only the execution happens inside
    // it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, and release runs even when the delete has thrown, so
      // the statement is returned on every path.
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Empties the doctors table in one transaction, using the same acquire, execute and release
   * order as deleteById.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs StoreDao's replace inside a transaction. Its writes are committed together, or rolled
   * back together if it throws before setTransactionSuccessful.
   */
  @Override
  public void replace(final Long doctorId, final DoctorRowRecord _record) {
    database.beginTransaction();
    try {
      super.replace(doctorId, _record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Observes one doctor by its `id` column. The emitted value is the first matching row, or null
   * when no row matches, and it is recomputed each time the doctors table changes.
   */
  @Override
  public LiveData<DoctorRowRecord> getById(final Long id) {
    final String _sql = "SELECT `doctors`.`__id` AS `__id`, `doctors`.`id` AS `id`, `doctors`.`code` AS `code`, `doctors`.`name` AS `name`, `doctors`.`image` AS `image`, `doctors`.`degreeList` AS `degreeList`, `doctors`.`degreeListJson` AS `degreeListJson`, `doctors`.`jalleZaId` AS `jalleZaId`, `doctors`.`jalleZaName` AS `jalleZaName`, `doctors`.`specialityList` AS `specialityList`, `doctors`.`specialityListJson` AS `specialityListJson`, `doctors`.`subSpecialityList` AS `subSpecialityList`, `doctors`.`subSpecialityListJson` AS `subSpecialityListJson`, `doctors`.`brandList` AS `brandList`, `doctors`.`brandListJson` AS `brandListJson`, `doctors`.`categoryList` AS `categoryList`, `doctors`.`instituteListJson` AS `instituteListJson`, `doctors`.`instituteListCsvForDisplay` AS `instituteListCsvForDisplay`, `doctors`.`chamberTypeId` AS `chamberTypeId`, `doctors`.`chamberTypeName` AS `chamberTypeName`, `doctors`.`chamberAddress` AS `chamberAddress`, `doctors`.`division` AS `division`, `doctors`.`district` AS `district`, `doctors`.`thana` AS `thana`, `doctors`.`union` AS `union`, `doctors`.`remarks` AS `remarks`, `doctors`.`isApproved` AS `isApproved`, `doctors`.`canEdit` AS `canEdit`, `doctors`.`canApprove` AS `canApprove`, `doctors`.`allMarketIdList` AS `allMarketIdList`, `doctors`.`subSegmentListJson` AS `subSegmentListJson`, `doctors`.`doctorContactListJson` AS `doctorContactListJson`, `doctors`.`doctorImageListJson` AS `doctorImageListJson`, `doctors`.`additionalFieldsJson` AS `additionalFieldsJson`, `doctors`.`maritalStatus` AS `maritalStatus`, `doctors`.`religion` AS `religion`, `doctors`.`hobby` AS `hobby`, `doctors`.`yearlyBusinessCapacity` AS `yearlyBusinessCapacity` FROM doctors WHERE id=?";
    // The statement is bound once here and reused by every rerun of the Callable, so the id stays
    // fixed for the life of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Only `doctors` is observed. false means the Callable is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"doctors"}, false, new Callable<DoctorRowRecord>() {
      @Override
      public DoctorRowRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Every one of these columns is in the fixed SELECT list. getColumnIndexOrThrow throws
          // if the query text and these names ever stop matching.
          final int _cursorIndexOfRowSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "degreeList");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "degreeListJson");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "jalleZaId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "jalleZaName");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "specialityList");
          final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "specialityListJson");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "subSpecialityList");
          final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "subSpecialityListJson");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "brandList");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "brandListJson");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryList");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteListJson");
          final int _cursorIndexOfPostal = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteListCsvForDisplay");
          final int _cursorIndexOfPriorityId = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberTypeId");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberTypeName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberAddress");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfFax = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
          final int _cursorIndexOfTelex = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
          final int _cursorIndexOfPager = CursorUtil.getColumnIndexOrThrow(_cursor, "union");
          final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "canEdit");
          final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "canApprove");
          final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subSegmentListJson");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorContactListJson");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorImageListJson");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFieldsJson");
          final int _cursorIndexOfMaritalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "maritalStatus");
          final int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
          final int _cursorIndexOfHobby = CursorUtil.getColumnIndexOrThrow(_cursor, "hobby");
          final int _cursorIndexOfYearlyBusinessCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "yearlyBusinessCapacity");
          final DoctorRowRecord _result;
          // Only the first row is mapped. If several rows share the id, the rest are ignored.
          if (_cursor.moveToFirst()) {
            _result = new DoctorRowRecord();
            final long _tmpRowSequence;
            // `__id` is read as a primitive long with no NULL check, matching the primitive
            // sequence that bind writes.
            _tmpRowSequence = _cursor.getLong(_cursorIndexOfRowSequence);
            _result.setSequence(_tmpRowSequence);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            // `id` goes to ownerId, the same property that bind writes to `id`.
            _result.setOwnerId(_tmpId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result.setCode(_tmpCode);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setName(_tmpLabel);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            _result.setKind(_tmpKind);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            _result.setColor(_tmpColor);
            final String _tmpSize;
            _tmpSize = _cursor.getString(_cursorIndexOfSize);
            _result.setSize(_tmpSize);
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _result.setGroupId(_tmpGroupId);
            final String _tmpStage;
            _tmpStage = _cursor.getString(_cursorIndexOfStage);
            _result.setStage(_tmpStage);
            final String _tmpAlias;
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            _result.setAlias(_tmpAlias);
            final String _tmpZone;
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
            _result.setZone(_tmpZone);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            _result.setRegion(_tmpRegion);
            final String _tmpDistrict;
            _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            _result.setDistrict(_tmpDistrict);
            final String _tmpStreet;
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            _result.setStreet(_tmpStreet);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmpCity);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _result.setProvince(_tmpProvince);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final String _tmpPostal;
            _tmpPostal = _cursor.getString(_cursorIndexOfPostal);
            _result.setPostal(_tmpPostal);
            final Long _tmpPriorityId;
            if (_cursor.isNull(_cursorIndexOfPriorityId)) {
              _tmpPriorityId = null;
            } else {
              _tmpPriorityId = _cursor.getLong(_cursorIndexOfPriorityId);
            }
            _result.setPriorityId(_tmpPriorityId);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            _result.setWebsite(_tmpWebsite);
            final String _tmpFax;
            _tmpFax = _cursor.getString(_cursorIndexOfFax);
            _result.setFax(_tmpFax);
            final String _tmpTelex;
            _tmpTelex = _cursor.getString(_cursorIndexOfTelex);
            // `thana` is set through setMobile, `union` through setPager and `remarks` through
            // setTelex. This mirrors bind's indexes 24 to 26, so a row reads back into the same
            // properties it was written from.
            _result.setMobile(_tmpTelex);
            final String _tmpPager;
            _tmpPager = _cursor.getString(_cursorIndexOfPager);
            _result.setPager(_tmpPager);
            final String _tmpFooter;
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
            _result.setTelex(_tmpFooter);
            // isApproved, canEdit and canApprove are decoded into enabled, visible and selected:
            // NULL gives null, 0 gives false, and any other value gives true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            final Boolean _tmpEnabled;
            if (_tmp == null) {
              _tmpEnabled = null;
            } else {
              _tmpEnabled = _tmp != 0;
            }
            _result.setEnabled(_tmpEnabled);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            final Boolean _tmpVisible;
            if (_tmp_1 == null) {
              _tmpVisible = null;
            } else {
              _tmpVisible = _tmp_1 != 0;
            }
            _result.setVisible(_tmpVisible);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanApprove)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanApprove);
            }
            final Boolean _tmpCanApprove;
            if (_tmp_2 == null) {
              _tmpCanApprove = null;
            } else {
              _tmpCanApprove = _tmp_2 != 0;
            }
            _result.setSelected(_tmpCanApprove);
            // The columns from `allMarketIdList` through `hobby` go to title, subtitle, summary,
            // caption, heading, footer, header and tagline, matching bind's indexes 30 to 37.
            final String _tmpHeading;
            _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
            _result.setTitle(_tmpHeading);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _result.setSubtitle(_tmpSubtitle);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            _result.setSummary(_tmpSummary);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            _result.setCaption(_tmpCaption);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setHeading(_tmpTitle);
            final String _tmpMaritalStatus;
            _tmpMaritalStatus = _cursor.getString(_cursorIndexOfMaritalStatus);
            _result.setFooter(_tmpMaritalStatus);
            final String _tmpReligion;
            _tmpReligion = _cursor.getString(_cursorIndexOfReligion);
            _result.setHeader(_tmpReligion);
            final String _tmpHobby;
            _tmpHobby = _cursor.getString(_cursorIndexOfHobby);
            _result.setTagline(_tmpHobby);
            final Double _tmpYearlyBusinessCapacity;
            if (_cursor.isNull(_cursorIndexOfYearlyBusinessCapacity)) {
              _tmpYearlyBusinessCapacity = null;
            } else {
              _tmpYearlyBusinessCapacity = _cursor.getDouble(_cursorIndexOfYearlyBusinessCapacity);
            }
            _result.setScore(_tmpYearlyBusinessCapacity);
          } else {
            // When no row matches, the result is null, and the LiveData emits null as its value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage-collected, because each rerun
      // needs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs a query built by the caller and returns each result row as a DoctorRecord that carries
   * the doctor plus its chamber and doctor-market lists. The query decides which columns exist, so
   * every doctor column is looked up as optional.
   */
  @Override
  public LiveData<List<DoctorRecord>> getFiltered(final SupportSQLiteQuery query) {
    // Observes all three tables because the result draws on each of them, so a write to chambers
    // alone also reruns the query. true asks for the Callable to run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"chambers",
            "doctor_markets","doctors"}, true, new Callable<List<DoctorRecord>>() {
      @Override
      public List<DoctorRecord> call() throws Exception {
        // One transaction spans the main query and both relation loads, so all three read the same
        // state of the database.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, query, true, null);
          try {
            // getColumnIndex returns -1 for any column the query did not select, and the guards
            // below test for -1 instead of throwing.
            final int _cursorIndexOfRowSequence = CursorUtil.getColumnIndex(_cursor, "__id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "image");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "degreeList");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "degreeListJson");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "jalleZaId");
            final int _cursorIndexOfStage = CursorUtil.getColumnIndex(_cursor, "jalleZaName");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndex(_cursor, "specialityList");
            final int _cursorIndexOfZone = CursorUtil.getColumnIndex(_cursor, "specialityListJson");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndex(_cursor, "subSpecialityList");
            final int _cursorIndexOfDistrict = CursorUtil.getColumnIndex(_cursor, "subSpecialityListJson");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndex(_cursor, "brandList");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndex(_cursor, "brandListJson");
            final int _cursorIndexOfProvince = CursorUtil.getColumnIndex(_cursor, "categoryList");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "instituteListJson");
            final int _cursorIndexOfPostal = CursorUtil.getColumnIndex(_cursor, "instituteListCsvForDisplay");
            final int _cursorIndexOfPriorityId = CursorUtil.getColumnIndex(_cursor, "chamberTypeId");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "chamberTypeName");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "chamberAddress");
            final int _cursorIndexOfWebsite = CursorUtil.getColumnIndex(_cursor, "division");
            final int _cursorIndexOfFax = CursorUtil.getColumnIndex(_cursor, "district");
            final int _cursorIndexOfTelex = CursorUtil.getColumnIndex(_cursor, "thana");
            final int _cursorIndexOfPager = CursorUtil.getColumnIndex(_cursor, "union");
            final int _cursorIndexOfFooter = CursorUtil.getColumnIndex(_cursor, "remarks");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndex(_cursor, "isApproved");
            final int _cursorIndexOfVisible = CursorUtil.getColumnIndex(_cursor, "canEdit");
            final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndex(_cursor, "canApprove");
            final int _cursorIndexOfHeading = CursorUtil.getColumnIndex(_cursor, "allMarketIdList");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndex(_cursor, "subSegmentListJson");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndex(_cursor, "doctorContactListJson");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndex(_cursor, "doctorImageListJson");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "additionalFieldsJson");
            final int _cursorIndexOfMaritalStatus = CursorUtil.getColumnIndex(_cursor, "maritalStatus");
            final int _cursorIndexOfReligion = CursorUtil.getColumnIndex(_cursor, "religion");
            final int _cursorIndexOfHobby = CursorUtil.getColumnIndex(_cursor, "hobby");
            final int _cursorIndexOfYearlyBusinessCapacity = CursorUtil.getColumnIndex(_cursor, "yearlyBusinessCapacity");
            // There is one map per relation, keyed by doctor id. The lists created here are the
            // same objects that are later attached to the records.
            @SuppressWarnings("unchecked")
            final LongSparseArray<ArrayList<ProductRecord>> _collectionChambersRecord = new LongSparseArray<ArrayList<ProductRecord>>();
            @SuppressWarnings("unchecked")
            final LongSparseArray<ArrayList<PeriodRecord>> _collectionDoctorMarketRecord = new LongSparseArray<ArrayList<PeriodRecord>>();
            // Relations are keyed by the doctor's "id" column.
            while (_cursor.moveToNext()) {
              // In the first pass, an empty list is registered for each distinct non-null id. For
              // ids 5, 5, 7 the maps end as {5: [], 7: []}, so both rows with id 5 later share one
              // list.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<ProductRecord> _tmpChambersRecordsCollection = _collectionChambersRecord.get(_tmpKey);
                if (_tmpChambersRecordsCollection == null) {
                  _tmpChambersRecordsCollection = new ArrayList<ProductRecord>();
                  _collectionChambersRecord.put(_tmpKey, _tmpChambersRecordsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PeriodRecord> _tmpDoctorMarketRecordsCollection = _collectionDoctorMarketRecord.get(_tmpKey_1);
                if (_tmpDoctorMarketRecordsCollection == null) {
                  _tmpDoctorMarketRecordsCollection = new ArrayList<PeriodRecord>();
                  _collectionDoctorMarketRecord.put(_tmpKey_1, _tmpDoctorMarketRecordsCollection);
                }
              }
            }
            // Rewinds to before the first row, so the second pass's moveToNext starts again at row
            // 0.
            _cursor.moveToPosition(-1);
            // These calls must come after the first pass has filled the maps and before the second
            // pass reads them, because the loaders add rows into the registered lists.
            loadChambers(_collectionChambersRecord);
            loadDoctorMarkets(_collectionDoctorMarketRecord);
            // Sized to the row count. One DoctorRecord is added per cursor row, including rows
            // whose doctor is null.
            final List<DoctorRecord> _result = new ArrayList<DoctorRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DoctorRowRecord _item;
              // The embedded doctor is null when every one of its columns is missing or null.
              if ((_cursorIndexOfRowSequence == -1 || _cursor.isNull(_cursorIndexOfRowSequence)) && (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfCode == -1 || _cursor.isNull(_cursorIndexOfCode)) && (_cursorIndexOfLabel == -1 || _cursor.isNull(_cursorIndexOfLabel)) && (_cursorIndexOfKind == -1 || _cursor.isNull(_cursorIndexOfKind)) && (_cursorIndexOfColor == -1 || _cursor.isNull(_cursorIndexOfColor)) && (_cursorIndexOfSize == -1 || _cursor.isNull(_cursorIndexOfSize)) && (_cursorIndexOfGroupId == -1 || _cursor.isNull(_cursorIndexOfGroupId)) && (_cursorIndexOfStage == -1 || _cursor.isNull(_cursorIndexOfStage)) && (_cursorIndexOfAlias == -1 || _cursor.isNull(_cursorIndexOfAlias)) && (_cursorIndexOfZone == -1 || _cursor.isNull(_cursorIndexOfZone)) && (_cursorIndexOfRegion == -1 || _cursor.isNull(_cursorIndexOfRegion)) && (_cursorIndexOfDistrict == -1 || _cursor.isNull(_cursorIndexOfDistrict)) && (_cursorIndexOfStreet == -1 || _cursor.isNull(_cursorIndexOfStreet)) && (_cursorIndexOfCity == -1 || _cursor.isNull(_cursorIndexOfCity)) && (_cursorIndexOfProvince == -1 || _cursor.isNull(_cursorIndexOfProvince)) && (_cursorIndexOfCountry == -1 || _cursor.isNull(_cursorIndexOfCountry)) && (_cursorIndexOfPostal == -1 || _cursor.isNull(_cursorIndexOfPostal)) && (_cursorIndexOfPriorityId == -1 || _cursor.isNull(_cursorIndexOfPriorityId)) && (_cursorIndexOfPhone == -1 || _cursor.isNull(_cursorIndexOfPhone)) && (_cursorIndexOfEmail == -1 || _cursor.isNull(_cursorIndexOfEmail)) && (_cursorIndexOfWebsite == -1 || _cursor.isNull(_cursorIndexOfWebsite)) && (_cursorIndexOfFax == -1 || _cursor.isNull(_cursorIndexOfFax)) && (_cursorIndexOfTelex == -1 || _cursor.isNull(_cursorIndexOfTelex)) && (_cursorIndexOfPager == -1 || _cursor.isNull(_cursorIndexOfPager)) && (_cursorIndexOfFooter == -1 || _cursor.isNull(_cursorIndexOfFooter)) && (_cursorIndexOfEnabled == -1 || _cursor.isNull(_cursorIndexOfEnabled)) && (_cursorIndexOfVisible == -1 || _cursor.isNull(_cursorIndexOfVisible)) && (_cursorIndexOfCanApprove == -1 || _cursor.isNull(_cursorIndexOfCanApprove)) && (_cursorIndexOfHeading == -1 || _cursor.isNull(_cursorIndexOfHeading)) && (_cursorIndexOfSubtitle == -1 || _cursor.isNull(_cursorIndexOfSubtitle)) && (_cursorIndexOfSummary == -1 || _cursor.isNull(_cursorIndexOfSummary)) && (_cursorIndexOfCaption == -1 || _cursor.isNull(_cursorIndexOfCaption)) && (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) && (_cursorIndexOfMaritalStatus == -1 || _cursor.isNull(_cursorIndexOfMaritalStatus)) && (_cursorIndexOfReligion == -1 || _cursor.isNull(_cursorIndexOfReligion)) && (_cursorIndexOfHobby == -1 || _cursor.isNull(_cursorIndexOfHobby)) && (_cursorIndexOfYearlyBusinessCapacity == -1 || _cursor.isNull(_cursorIndexOfYearlyBusinessCapacity))) {
                _item = null;
              } else {
                // Each property is set only when its column was selected, so a query with fewer
                // columns leaves the rest at DoctorRowRecord's defaults. The pairing of columns to
                // setters is the same as in getById.
                _item = new DoctorRowRecord();
                if (_cursorIndexOfRowSequence != -1) {
                  final long _tmpRowSequence;
                  _tmpRowSequence = _cursor.getLong(_cursorIndexOfRowSequence);
                  _item.setSequence(_tmpRowSequence);
                }
                if (_cursorIndexOfId != -1) {
                  final Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                  } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }
                  _item.setOwnerId(_tmpId);
                }
                if (_cursorIndexOfCode != -1) {
                  final String _tmpCode;
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                  _item.setCode(_tmpCode);
                }
                if (_cursorIndexOfLabel != -1) {
                  final String _tmpLabel;
                  _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                  _item.setName(_tmpLabel);
                }
                if (_cursorIndexOfKind != -1) {
                  final String _tmpKind;
                  _tmpKind = _cursor.getString(_cursorIndexOfKind);
                  _item.setKind(_tmpKind);
                }
                if (_cursorIndexOfColor != -1) {
                  final String _tmpColor;
                  _tmpColor = _cursor.getString(_cursorIndexOfColor);
                  _item.setColor(_tmpColor);
                }
                if (_cursorIndexOfSize != -1) {
                  final String _tmpSize;
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                  _item.setSize(_tmpSize);
                }
                if (_cursorIndexOfGroupId != -1) {
                  final Long _tmpGroupId;
                  if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                  } else {
                    _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                  }
                  _item.setGroupId(_tmpGroupId);
                }
                if (_cursorIndexOfStage != -1) {
                  final String _tmpStage;
                  _tmpStage = _cursor.getString(_cursorIndexOfStage);
                  _item.setStage(_tmpStage);
                }
                if (_cursorIndexOfAlias != -1) {
                  final String _tmpAlias;
                  _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                  _item.setAlias(_tmpAlias);
                }
                if (_cursorIndexOfZone != -1) {
                  final String _tmpZone;
                  _tmpZone = _cursor.getString(_cursorIndexOfZone);
                  _item.setZone(_tmpZone);
                }
                if (_cursorIndexOfRegion != -1) {
                  final String _tmpRegion;
                  _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                  _item.setRegion(_tmpRegion);
                }
                if (_cursorIndexOfDistrict != -1) {
                  final String _tmpDistrict;
                  _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                  _item.setDistrict(_tmpDistrict);
                }
                if (_cursorIndexOfStreet != -1) {
                  final String _tmpStreet;
                  _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                  _item.setStreet(_tmpStreet);
                }
                if (_cursorIndexOfCity != -1) {
                  final String _tmpCity;
                  _tmpCity = _cursor.getString(_cursorIndexOfCity);
                  _item.setCity(_tmpCity);
                }
                if (_cursorIndexOfProvince != -1) {
                  final String _tmpProvince;
                  _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
                  _item.setProvince(_tmpProvince);
                }
                if (_cursorIndexOfCountry != -1) {
                  final String _tmpCountry;
                  _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                  _item.setCountry(_tmpCountry);
                }
                if (_cursorIndexOfPostal != -1) {
                  final String _tmpPostal;
                  _tmpPostal = _cursor.getString(_cursorIndexOfPostal);
                  _item.setPostal(_tmpPostal);
                }
                if (_cursorIndexOfPriorityId != -1) {
                  final Long _tmpPriorityId;
                  if (_cursor.isNull(_cursorIndexOfPriorityId)) {
                    _tmpPriorityId = null;
                  } else {
                    _tmpPriorityId = _cursor.getLong(_cursorIndexOfPriorityId);
                  }
                  _item.setPriorityId(_tmpPriorityId);
                }
                if (_cursorIndexOfPhone != -1) {
                  final String _tmpPhone;
                  _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                  _item.setPhone(_tmpPhone);
                }
                if (_cursorIndexOfEmail != -1) {
                  final String _tmpEmail;
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                  _item.setEmail(_tmpEmail);
                }
                if (_cursorIndexOfWebsite != -1) {
                  final String _tmpWebsite;
                  _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                  _item.setWebsite(_tmpWebsite);
                }
                if (_cursorIndexOfFax != -1) {
                  final String _tmpFax;
                  _tmpFax = _cursor.getString(_cursorIndexOfFax);
                  _item.setFax(_tmpFax);
                }
                if (_cursorIndexOfTelex != -1) {
                  final String _tmpTelex;
                  _tmpTelex = _cursor.getString(_cursorIndexOfTelex);
                  _item.setMobile(_tmpTelex);
                }
                if (_cursorIndexOfPager != -1) {
                  final String _tmpPager;
                  _tmpPager = _cursor.getString(_cursorIndexOfPager);
                  _item.setPager(_tmpPager);
                }
                if (_cursorIndexOfFooter != -1) {
                  final String _tmpFooter;
                  _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
                  _item.setTelex(_tmpFooter);
                }
                if (_cursorIndexOfEnabled != -1) {
                  final Integer _tmp;
                  if (_cursor.isNull(_cursorIndexOfEnabled)) {
                    _tmp = null;
                  } else {
                    _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                  }
                  final Boolean _tmpEnabled;
                  if (_tmp == null) {
                    _tmpEnabled = null;
                  } else {
                    _tmpEnabled = _tmp != 0;
                  }
                  _item.setEnabled(_tmpEnabled);
                }
                if (_cursorIndexOfVisible != -1) {
                  final Integer _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfVisible)) {
                    _tmp_1 = null;
                  } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                  }
                  final Boolean _tmpVisible;
                  if (_tmp_1 == null) {
                    _tmpVisible = null;
                  } else {
                    _tmpVisible = _tmp_1 != 0;
                  }
                  _item.setVisible(_tmpVisible);
                }
                if (_cursorIndexOfCanApprove != -1) {
                  final Integer _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfCanApprove)) {
                    _tmp_2 = null;
                  } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfCanApprove);
                  }
                  final Boolean _tmpCanApprove;
                  if (_tmp_2 == null) {
                    _tmpCanApprove = null;
                  } else {
                    _tmpCanApprove = _tmp_2 != 0;
                  }
                  _item.setSelected(_tmpCanApprove);
                }
                if (_cursorIndexOfHeading != -1) {
                  final String _tmpHeading;
                  _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
                  _item.setTitle(_tmpHeading);
                }
                if (_cursorIndexOfSubtitle != -1) {
                  final String _tmpSubtitle;
                  _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                  _item.setSubtitle(_tmpSubtitle);
                }
                if (_cursorIndexOfSummary != -1) {
                  final String _tmpSummary;
                  _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                  _item.setSummary(_tmpSummary);
                }
                if (_cursorIndexOfCaption != -1) {
                  final String _tmpCaption;
                  _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                  _item.setCaption(_tmpCaption);
                }
                if (_cursorIndexOfTitle != -1) {
                  final String _tmpTitle;
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  _item.setHeading(_tmpTitle);
                }
                if (_cursorIndexOfMaritalStatus != -1) {
                  final String _tmpMaritalStatus;
                  _tmpMaritalStatus = _cursor.getString(_cursorIndexOfMaritalStatus);
                  _item.setFooter(_tmpMaritalStatus);
                }
                if (_cursorIndexOfReligion != -1) {
                  final String _tmpReligion;
                  _tmpReligion = _cursor.getString(_cursorIndexOfReligion);
                  _item.setHeader(_tmpReligion);
                }
                if (_cursorIndexOfHobby != -1) {
                  final String _tmpHobby;
                  _tmpHobby = _cursor.getString(_cursorIndexOfHobby);
                  _item.setTagline(_tmpHobby);
                }
                if (_cursorIndexOfYearlyBusinessCapacity != -1) {
                  final Double _tmpYearlyBusinessCapacity;
                  if (_cursor.isNull(_cursorIndexOfYearlyBusinessCapacity)) {
                    _tmpYearlyBusinessCapacity = null;
                  } else {
                    _tmpYearlyBusinessCapacity = _cursor.getDouble(_cursorIndexOfYearlyBusinessCapacity);
                  }
                  _item.setScore(_tmpYearlyBusinessCapacity);
                }
              }
              // Looks up this row's chamber list by its `id`. A row with a NULL id gets a fresh
              // empty list that no other row shares.
              ArrayList<ProductRecord> _tmpChambersRecordsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _tmpChambersRecordsCollection_1 = _collectionChambersRecord.get(_tmpKey_2);
              }
              if (_tmpChambersRecordsCollection_1 == null) {
                _tmpChambersRecordsCollection_1 = new ArrayList<ProductRecord>();
              }
              // The same lookup for doctor markets: rows that share an id share one list, and a
              // NULL id gets a new empty list.
              ArrayList<PeriodRecord> _tmpDoctorMarketRecordsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpDoctorMarketRecordsCollection_1 = _collectionDoctorMarketRecord.get(_tmpKey_3);
              }
              if (_tmpDoctorMarketRecordsCollection_1 == null) {
                _tmpDoctorMarketRecordsCollection_1 = new ArrayList<PeriodRecord>();
              }
              // Even a null doctor gets a DoctorRecord, with empty lists when its id is NULL.
              final DoctorRecord _tmpItem;
              _tmpItem = new DoctorRecord();
              _tmpItem.setDoctor(_item);
              _tmpItem.setChambers(_tmpChambersRecordsCollection_1);
              _tmpItem.setDoctorMarkets(_tmpDoctorMarketRecordsCollection_1);
              _result.add(_tmpItem);
            }
            // The transaction is marked successful only after every row is built. An exception
            // anywhere ends the transaction without this mark.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // The outer finally ends the transaction after the inner finally has closed the cursor.
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Observes approved doctors only, sorted by name, and rebuilds the list on every change to
   * doctors.
   */
  @Override
  public LiveData<List<DoctorRowRecord>> getAll() {
    // isApproved=1 matches only rows stored with enabled true, so every item here reads back with
    // enabled TRUE. Rows with 0 or NULL are left out.
    final String _sql = "SELECT `doctors`.`__id` AS `__id`, `doctors`.`id` AS `id`, `doctors`.`code` AS `code`, `doctors`.`name` AS `name`, `doctors`.`image` AS `image`, `doctors`.`degreeList` AS `degreeList`, `doctors`.`degreeListJson` AS `degreeListJson`, `doctors`.`jalleZaId` AS `jalleZaId`, `doctors`.`jalleZaName` AS `jalleZaName`, `doctors`.`specialityList` AS `specialityList`, `doctors`.`specialityListJson` AS `specialityListJson`, `doctors`.`subSpecialityList` AS `subSpecialityList`, `doctors`.`subSpecialityListJson` AS `subSpecialityListJson`, `doctors`.`brandList` AS `brandList`, `doctors`.`brandListJson` AS `brandListJson`, `doctors`.`categoryList` AS `categoryList`, `doctors`.`instituteListJson` AS `instituteListJson`, `doctors`.`instituteListCsvForDisplay` AS `instituteListCsvForDisplay`, `doctors`.`chamberTypeId` AS `chamberTypeId`, `doctors`.`chamberTypeName` AS `chamberTypeName`, `doctors`.`chamberAddress` AS `chamberAddress`, `doctors`.`division` AS `division`, `doctors`.`district` AS `district`, `doctors`.`thana` AS `thana`, `doctors`.`union` AS `union`, `doctors`.`remarks` AS `remarks`, `doctors`.`isApproved` AS `isApproved`, `doctors`.`canEdit` AS `canEdit`, `doctors`.`canApprove` AS `canApprove`, `doctors`.`allMarketIdList` AS `allMarketIdList`, `doctors`.`subSegmentListJson` AS `subSegmentListJson`, `doctors`.`doctorContactListJson` AS `doctorContactListJson`, `doctors`.`doctorImageListJson` AS `doctorImageListJson`, `doctors`.`additionalFieldsJson` AS `additionalFieldsJson`, `doctors`.`maritalStatus` AS `maritalStatus`, `doctors`.`religion` AS `religion`, `doctors`.`hobby` AS `hobby`, `doctors`.`yearlyBusinessCapacity` AS `yearlyBusinessCapacity` FROM doctors WHERE isApproved=1 ORDER BY name ASC";
    // The query takes no bind arguments, so the same statement serves every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only doctors is observed, and false means the Callable runs without a surrounding
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"doctors"}, false, new Callable<List<DoctorRowRecord>>() {
      @Override
      public List<DoctorRowRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRowSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "degreeList");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "degreeListJson");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "jalleZaId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "jalleZaName");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "specialityList");
          final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "specialityListJson");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "subSpecialityList");
          final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "subSpecialityListJson");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "brandList");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "brandListJson");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryList");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteListJson");
          final int _cursorIndexOfPostal = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteListCsvForDisplay");
          final int _cursorIndexOfPriorityId = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberTypeId");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberTypeName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberAddress");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfFax = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
          final int _cursorIndexOfTelex = CursorUtil.getColumnIndexOrThrow(_cursor, "thana");
          final int _cursorIndexOfPager = CursorUtil.getColumnIndexOrThrow(_cursor, "union");
          final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "canEdit");
          final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "canApprove");
          final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subSegmentListJson");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorContactListJson");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorImageListJson");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFieldsJson");
          final int _cursorIndexOfMaritalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "maritalStatus");
          final int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
          final int _cursorIndexOfHobby = CursorUtil.getColumnIndexOrThrow(_cursor, "hobby");
          final int _cursorIndexOfYearlyBusinessCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "yearlyBusinessCapacity");
          // Capacity equals the row count, and an empty result gives an empty list, not null.
          final List<DoctorRowRecord> _result = new ArrayList<DoctorRowRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DoctorRowRecord _item;
            // Unlike getFiltered, every row here becomes an object; a doctor whose other columns
            // are all NULL still yields a record.
            _item = new DoctorRowRecord();
            final long _tmpRowSequence;
            _tmpRowSequence = _cursor.getLong(_cursorIndexOfRowSequence);
            _item.setSequence(_tmpRowSequence);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setOwnerId(_tmpId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setName(_tmpLabel);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            _item.setKind(_tmpKind);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            _item.setColor(_tmpColor);
            final String _tmpSize;
            _tmpSize = _cursor.getString(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            final String _tmpStage;
            _tmpStage = _cursor.getString(_cursorIndexOfStage);
            _item.setStage(_tmpStage);
            final String _tmpAlias;
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            _item.setAlias(_tmpAlias);
            final String _tmpZone;
            _tmpZone = _cursor.getString(_cursorIndexOfZone);
            _item.setZone(_tmpZone);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            _item.setRegion(_tmpRegion);
            final String _tmpDistrict;
            _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
            _item.setDistrict(_tmpDistrict);
            final String _tmpStreet;
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            _item.setStreet(_tmpStreet);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpProvince;
            _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
            _item.setProvince(_tmpProvince);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final String _tmpPostal;
            _tmpPostal = _cursor.getString(_cursorIndexOfPostal);
            _item.setPostal(_tmpPostal);
            final Long _tmpPriorityId;
            if (_cursor.isNull(_cursorIndexOfPriorityId)) {
              _tmpPriorityId = null;
            } else {
              _tmpPriorityId = _cursor.getLong(_cursorIndexOfPriorityId);
            }
            _item.setPriorityId(_tmpPriorityId);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            _item.setWebsite(_tmpWebsite);
            final String _tmpFax;
            _tmpFax = _cursor.getString(_cursorIndexOfFax);
            _item.setFax(_tmpFax);
            final String _tmpTelex;
            _tmpTelex = _cursor.getString(_cursorIndexOfTelex);
            _item.setMobile(_tmpTelex);
            final String _tmpPager;
            _tmpPager = _cursor.getString(_cursorIndexOfPager);
            _item.setPager(_tmpPager);
            final String _tmpFooter;
            _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
            _item.setTelex(_tmpFooter);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            final Boolean _tmpEnabled;
            if (_tmp == null) {
              _tmpEnabled = null;
            } else {
              _tmpEnabled = _tmp != 0;
            }
            _item.setEnabled(_tmpEnabled);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            final Boolean _tmpVisible;
            if (_tmp_1 == null) {
              _tmpVisible = null;
            } else {
              _tmpVisible = _tmp_1 != 0;
            }
            _item.setVisible(_tmpVisible);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanApprove)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanApprove);
            }
            final Boolean _tmpCanApprove;
            if (_tmp_2 == null) {
              _tmpCanApprove = null;
            } else {
              _tmpCanApprove = _tmp_2 != 0;
            }
            _item.setSelected(_tmpCanApprove);
            final String _tmpHeading;
            _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
            _item.setTitle(_tmpHeading);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.setSubtitle(_tmpSubtitle);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            _item.setSummary(_tmpSummary);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            _item.setCaption(_tmpCaption);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setHeading(_tmpTitle);
            final String _tmpMaritalStatus;
            _tmpMaritalStatus = _cursor.getString(_cursorIndexOfMaritalStatus);
            _item.setFooter(_tmpMaritalStatus);
            final String _tmpReligion;
            _tmpReligion = _cursor.getString(_cursorIndexOfReligion);
            _item.setHeader(_tmpReligion);
            final String _tmpHobby;
            _tmpHobby = _cursor.getString(_cursorIndexOfHobby);
            _item.setTagline(_tmpHobby);
            final Double _tmpYearlyBusinessCapacity;
            if (_cursor.isNull(_cursorIndexOfYearlyBusinessCapacity)) {
              _tmpYearlyBusinessCapacity = null;
            } else {
              _tmpYearlyBusinessCapacity = _cursor.getDouble(_cursorIndexOfYearlyBusinessCapacity);
            }
            _item.setScore(_tmpYearlyBusinessCapacity);
            // Items are added in cursor order, which the ORDER BY makes ascending by name.
            _result.add(_item);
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

  /**
   * Writes one doctor through the OR REPLACE adapter in its own transaction. A clash on a unique
   * key replaces the stored row.
   */
  @Override
  public void insert(final DoctorRowRecord doctors) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds the entity through bind above and executes the insert once.
      insertionAdapter.insert(doctors);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either all rows are stored or, if one fails, none
   * are. An empty list commits nothing. Within the list, a later entry that clashes with an
   * earlier one replaces it.
   */
  @Override
  public void insertAll(final List<DoctorRowRecord> listData) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds and executes once per element, in list order.
      insertionAdapter.insert(listData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Observes the number of doctors whose isApproved is NULL, recounted whenever doctors changes.
   */
  @Override
  public LiveData<Integer> getCount() {
    // Only NULL is counted, so rows with isApproved 0 or 1 are excluded. COUNT(*) returns a single
    // row, which holds 0 when nothing matches.
    final String _sql = "SELECT COUNT(*) FROM doctors WHERE isApproved IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"doctors"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the first row. The null branches cover an empty cursor or a NULL
          // cell.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement when the Callable is collected, as getById does.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
