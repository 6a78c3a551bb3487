/*
 * Implements the product data-access methods on a Room database, storing SyncSettings objects in
 * the products table and reading them back. Writes go through insertAll, which binds twenty
 * properties of each object into an INSERT OR REPLACE statement, and deleteAll, which empties the
 * table; each runs inside its own transaction. Each read builds and binds its query once, then
 * passes it to the invalidation tracker. The tracker returns a LiveData that re-runs the query
 * whenever a watched table changes and turns every cursor row into a new SyncSettings. The binder
 * and every reader pair properties with columns the same way, so a stored object reads back with
 * the same values.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.SyncSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Gives concrete bodies to the abstract queries of ProductDao. Besides the database handle, it
 * holds only the insertion adapter and the shared delete statement; both are built once in the
 * constructor and reused by every later call.
 */
public final class ProductDaoImpl extends ProductDao {
  /**
   * The database every method runs against. It supplies transactions, raw queries and the
   * invalidation tracker that drives the LiveData readers.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE text and binds one SyncSettings into it per row. insertAll is the
   * only method that uses it.
   */
  private final EntityInsertionAdapter<SyncSettings> __insertionAdapterOfSyncSettings;

  /**
   * Wraps the DELETE FROM products statement. deleteAll borrows it with acquire and returns it
   * with release, so repeated deletes reuse one compiled statement instead of compiling new text
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds both statement helpers against the given database. No SQL runs here; each statement
   * text is compiled when it is first acquired.
   */
  public ProductDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the insert text, and bind fills its twenty
    // placeholders from one SyncSettings per call.
    this.__insertionAdapterOfSyncSettings = new EntityInsertionAdapter<SyncSettings>(__db) {
      // Room asks for this text when it compiles the insert statement. Placeholder n in the text
      // matches the n-th column in the list.
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on the primary key or a unique
        // constraint replaces that row instead of failing the whole batch. The column order here
        // fixes the placeholder numbers bind uses, so adding or reordering a column means changing
        // bind the same way.
        return "INSERT OR REPLACE INTO `products` (`__id`,`id`,`code`,`name`,`tp`,`mrp`,`vat`,`discount`,`productBrandId`,`productBrandName`,`commercial`,`sample`,`gift`,`description`,`imageUrlList`,`strength`,`presentation`,`ppm`,`availableForOrder`,`journal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholder n with the property that belongs to the n-th column of createQuery.
      // Every property is a boxed type, and each is tested for null before it is bound. A null
      // property is stored as SQL NULL rather than throwing a NullPointerException during
      // unboxing.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SyncSettings value) {
        // Placeholder 1 is the __id column and takes serverId. The readers map __id back to
        // serverId, so the value round-trips unchanged.
        if (value.getServerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getServerId());
        }
        // Placeholder 2 is the id column and takes localId. loadById compares against this column
        // with =, and loadByOwnerIds tests it with IN.
        if (value.getLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLocalId());
        }
        // Placeholder 3, the code column, takes title. loadByName compares its argument against
        // this column, so the stored title is what that lookup matches.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // Placeholder 4, the name column, takes description. The four brand-id list readers sort
        // their rows by this column in ascending order.
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // Placeholders 5 to 8 (tp, mrp, vat, discount) take minValue, maxValue, threshold and
        // ratio through bindDouble, so they are bound as floating-point values.
        if (value.getMinValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getMinValue());
        }
        if (value.getMaxValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMaxValue());
        }
        // vat receives threshold here. On the read side the same column fills setThreshold, so the
        // two directions agree.
        if (value.getThreshold() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getThreshold());
        }
        if (value.getRatio() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getRatio());
        }
        // Placeholder 9, productBrandId, takes createdAt as a long. The brand-id list readers test
        // this column with IN, so an object's createdAt decides which of those lists it can appear
        // in.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCreatedAt());
        }
        // Placeholder 10, productBrandName, takes author as text.
        if (value.getAuthor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthor());
        }
        // Each Boolean goes through an Integer temporary: true becomes 1, false becomes 0, and
        // null stays null and is bound as NULL. For example, enabled = true stores commercial = 1,
        // which is what the commercial = 1 filters in loadAllBrands, loadBrandPage and
        // loadByOwnerId test for.
        final Integer _tmp;
        if (value.getEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        // Placeholder 12, sample, takes visible. loadBrandIndex and loadBrandsByDoctorIds keep
        // only rows with sample = 1, so visible = false or null leaves the row out of both.
        final Integer _tmp_1;
        if (value.getVisible() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getVisible() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        // Placeholder 13, gift, takes locked. loadBrandList and loadBrandsByIds return a row only
        // when this stores 1.
        final Integer _tmp_2;
        if (value.getLocked() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getLocked() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        // Placeholders 14 to 17 (description, imageUrlList, strength, presentation) take label,
        // tag, note and remark in that order, each bound as text.
        if (value.getLabel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLabel());
        }
        if (value.getTag() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTag());
        }
        if (value.getNote() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNote());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRemark());
        }
        // Placeholder 18, ppm, takes archived. loadBrandDetails and loadBrandsByLineIds keep rows
        // where ppm = 1.
        final Integer _tmp_3;
        if (value.getArchived() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getArchived() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        // Placeholder 19, availableForOrder, takes deleted. loadAllBrands and loadByOwnerId
        // require this column to be 1, so deleted = true together with enabled = true meets both
        // of their flag tests.
        final Integer _tmp_4;
        if (value.getDeleted() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_4);
        }
        // Placeholder 20, journal, takes synced. It is the last of the twenty placeholders.
        // loadBrandSummaries and loadBrandsByIdsSorted keep rows where journal = 1.
        final Integer _tmp_5;
        if (value.getSynced() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getSynced() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_5);
        }
      }
    };
    // Statement helper for deleteAll. Its text has no placeholders, so one compiled statement can
    // be reused on every call without rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so executing this removes every row in products.
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
  }

  /**
   * Removes every products row inside one transaction. If executeUpdateDelete throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the delete back, so the table is
   * left as it was.
   */
  @Override
  public void deleteAll() {
    // A Room check that throws if this blocking write is called from inside a suspending coroutine
    // transaction, which it could not take part in.
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction begins and returned in the finally block,
    // so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count this returns is thrown away, so callers cannot learn how many rows
      // were deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran. After a commit the invalidation tracker
      // marks products as changed, and observed LiveData readers that watch products run their
      // queries again.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a LiveData holding the row whose id column equals productId, or null when no row
   * matches. The argument is bound once here, and every later re-run uses that same value.
   */
  @Override
  public LiveData<SyncSettings> loadById(final Long productId) {
    // Each column is aliased to its bare name so the name lookups in call find it. The filter is
    // on id, the column that bind fills from localId, not on __id.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`strength` AS `strength`, `products`.`presentation` AS `presentation`, `products`.`ppm` AS `ppm`, `products`.`availableForOrder` AS `availableForOrder`, `products`.`journal` AS `journal` FROM products WHERE id=?";
    // Takes a pooled query object sized for one argument. It stays bound for the life of the
    // LiveData and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null productId binds NULL. Because id = NULL is never true in SQL, the LiveData then emits
    // null.
    if (productId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, productId);
    }
    // Watches only products: any committed write to that table runs call again. The false argument
    // means the query is not wrapped in a transaction of its own.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<SyncSettings>() {
      @Override
      @Nullable
      public SyncSettings call() {
        // The cursor is not copied and no cancellation signal is passed, so call reads it directly
        // and closes it itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run. getColumnIndexOrThrow throws when
          // a name is absent, so a mismatch between the query and the table surfaces as an error
          // instead of values read from the wrong column.
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Properties use different names from their columns: code fills title, name fills
          // description, and tp, mrp, vat and discount fill minValue, maxValue, threshold and
          // ratio. The pairing matches bind, so each value lands back in the property it was
          // stored from.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          // productBrandId is read as a long into createdAt, mirroring bindLong at placeholder 9.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final SyncSettings _result;
          // Only the first row is turned into an object. If several rows share the id, later ones
          // are ignored, and with no ORDER BY the query does not decide which row comes first.
          if (_cursor.moveToFirst()) {
            _result = new SyncSettings();
            final Long _tmpServerId;
            // Numeric columns are checked with isNull first, so a stored NULL becomes a null Long
            // or Double rather than whatever number the cursor reports for NULL.
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _result.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            // When a row is found, its localId equals productId, because the WHERE matched that
            // column.
            _result.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            // Text columns get no isNull check; whatever getString returns is passed straight to
            // the setter.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _result.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _result.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _result.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _result.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _result.setAuthor(_tmpAuthor);
            // Booleans reverse the write-side encoding: NULL gives null, 0 gives false and any
            // other integer gives true, so a stored 2 reads back as true.
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            // Compares the integer with zero instead of 1, so any non-zero value reads as true,
            // not only the 1 that bind writes.
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _result.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _result.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _result.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _result.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _result.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _result.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _result.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _result.setSynced(_tmpSynced);
          } else {
            // No matching row: the LiveData emits null rather than an empty object, so observers
            // must handle null.
            _result = null;
          }
          // Each run returns a new object, so observers never see an earlier emission change in
          // place.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected. Until then the
      // LiveData may run call again and needs the bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches rows that have both availableForOrder = 1 and commercial = 1, which are objects stored
   * with deleted = true and enabled = true. A row with NULL in either column is left out, because
   * NULL = 1 is not true.
   */
  @Override
  public LiveData<List<SyncSettings>> loadAllBrands() {
    // The two filter values are literals in the text rather than placeholders, so this query has
    // no arguments.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`strength` AS `strength`, `products`.`presentation` AS `presentation`, `products`.`ppm` AS `ppm`, `products`.`availableForOrder` AS `availableForOrder`, `products`.`journal` AS `journal` FROM products WHERE availableForOrder = 1 AND commercial = 1";
    // The zero sizes the pooled query for no bound arguments, matching the text above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A write to products, including deleteAll and insertAll, makes the tracker run the filter
    // again, so rows that gain or lose a flag move in or out of the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        // Opened fresh on each run and closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // The list is sized to the row count up front. With no matching rows the LiveData emits
          // an empty list, never null.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row once in the order SQLite
          // returns them. The query has no ORDER BY, so that order is not fixed.
          while (_cursor.moveToNext()) {
            final SyncSettings _item;
            // A new SyncSettings is made for each row, so list elements never share state.
            _item = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            // enabled is true for every element here, because each returned row passed commercial
            // = 1.
            _item.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            // deleted is true for every element too, because availableForOrder = 1 is the second
            // filter condition.
            _item.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setSynced(_tmpSynced);
            // Elements are appended in cursor order, so the list follows the row order SQLite
            // produced.
            _result.add(_item);
          }
          // Returns a new list on each run; earlier emissions are not changed.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query with no arguments to the pool once the LiveData's callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Tests commercial = 1 alone, so it returns every row loadAllBrands returns and more. For
   * example, a row with commercial = 1 and availableForOrder = 0 appears here but not there.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandPage() {
    // Unlike loadAllBrands, availableForOrder is not tested, so its value has no effect on
    // membership.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`strength` AS `strength`, `products`.`presentation` AS `presentation`, `products`.`ppm` AS `ppm`, `products`.`availableForOrder` AS `availableForOrder`, `products`.`journal` AS `journal` FROM products WHERE commercial = 1";
    // No placeholders in the text, so zero arguments and nothing to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches products only; a change to any row runs the whole filter again and emits a new list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // Emits an empty list when no row has commercial = 1, including when deleteAll has just
          // emptied the table.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item;
            _item = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            // Every element has enabled = true, since the WHERE admits only commercial = 1.
            _item.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setSynced(_tmpSynced);
            _result.add(_item);
          }
          // A new list is returned on each run, with elements in SQLite's unspecified row order.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement has to outlive every run of call, so it is released only when the callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows with gift = 1, which are objects stored with locked = true. Rows with gift 0 or
   * NULL are left out.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandList() {
    // The same aliased column list as the other single-table readers, so the same name lookups
    // apply; only the WHERE differs.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`strength` AS `strength`, `products`.`presentation` AS `presentation`, `products`.`ppm` AS `ppm`, `products`.`availableForOrder` AS `availableForOrder`, `products`.`journal` AS `journal` FROM products WHERE gift = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs whenever products changes, so setting gift to 1 on a row through insertAll adds that
    // row to the next emission.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // Empty when no row has gift = 1.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item;
            _item = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            // locked is true for each element, because gift = 1 is the only filter.
            _item.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setSynced(_tmpSynced);
            _result.add(_item);
          }
          // The list has no defined order because the query has no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the query back to the pool when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows with journal = 1, which are objects stored with synced = true.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandSummaries() {
    // Only the journal column is tested; all the other flags may hold any value, NULL included.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`strength` AS `strength`, `products`.`presentation` AS `presentation`, `products`.`ppm` AS `ppm`, `products`.`availableForOrder` AS `availableForOrder`, `products`.`journal` AS `journal` FROM products WHERE journal = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches products, so flipping synced on an object and storing it again with insertAll moves
    // the row in or out of this list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // The list is sized to the matching row count; it is empty when no row has journal = 1.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item;
            _item = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            // synced is true for every element, matching the journal = 1 filter.
            _item.setSynced(_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query only after the callable becomes unreachable, since re-runs reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows with ppm = 1, which are objects stored with archived = true.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandDetails() {
    // The filter is on ppm alone; rows whose ppm is NULL are excluded, as NULL = 1 is not true.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`strength` AS `strength`, `products`.`presentation` AS `presentation`, `products`.`ppm` AS `ppm`, `products`.`availableForOrder` AS `availableForOrder`, `products`.`journal` AS `journal` FROM products WHERE ppm = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // Empty list, not null, when nothing matches.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item;
            _item = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            // archived is true for each element, because every row passed ppm = 1.
            _item.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setSynced(_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query object to the pool when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows with sample = 1, which are objects stored with visible = true.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandIndex() {
    // Only sample is tested, so a row can appear here while its gift, journal or ppm flags are 0.
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`strength` AS `strength`, `products`.`presentation` AS `presentation`, `products`.`ppm` AS `ppm`, `products`.`availableForOrder` AS `availableForOrder`, `products`.`journal` AS `journal` FROM products WHERE sample = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // Sized to the cursor's row count; empty when no row has sample = 1.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item;
            _item = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            // visible is true for every element, since each row met sample = 1.
            _item.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setSynced(_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query lives as long as the callable and is released when it is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns gift = 1 rows whose productBrandId is in ids, sorted by the name column. The SQL is
   * built on each call because the number of placeholders depends on the list size.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandsByIds(final List<Long> ids) {
    // The text is built piece by piece because the IN list length is not known until ids is seen.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // SELECT * depends on the table's own column names matching the names looked up in call. A
    // renamed column would make getColumnIndexOrThrow throw.
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM products WHERE gift = 1 AND productBrandId IN (");
    // The size is read once. A null list throws NullPointerException here, before any query is
    // built.
    final int _inputSize = ids.size();
    // Appends one question mark per element, separated by commas; for three ids the text ends IN
    // (?,?,?) ORDER BY name ASC. An empty list gives IN (), which SQLite accepts and which matches
    // no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Sorts by the name column, which holds description, in ascending order.
    _stringBuilder.append(") ORDER BY name ASC");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size; the leading 0 counts fixed parameters, and this
    // query has none.
    final int _argCount = 0 + _inputSize;
    // The pooled query must have room for exactly as many arguments as there are placeholders, or
    // the binds below would not line up.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameter indexes start at 1, so binding starts there.
    int _argIndex = 1;
    // Binds in list order: ids [3, null, 7] binds 3, NULL and 7 to parameters 1 to 3. The NULL
    // matches no productBrandId, so only brands 3 and 7 contribute rows. Values are copied in now,
    // so later changes to the caller's list do not alter the query.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The bound statement is captured once, so every re-run after a products change uses the same
    // id list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        // Executes the built query with its bound ids; the cursor is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // Empty when no id matches or when ids was empty.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item_1;
            _item_1 = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item_1.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item_1.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            // Elements come out in ascending order of description, because that property holds the
            // name column used by ORDER BY.
            _item_1.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item_1.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item_1.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item_1.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item_1.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // createdAt equals one of the non-null values in ids, since it holds the
            // productBrandId that passed the IN test.
            _item_1.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item_1.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item_1.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item_1.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            // locked is true for each element, because gift = 1 is part of the filter.
            _item_1.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item_1.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item_1.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item_1.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item_1.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item_1.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item_1.setSynced(_tmpSynced);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query and its bound ids when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns journal = 1 rows whose productBrandId is in ids, ordered by name. Null and empty lists
   * behave as in loadBrandsByIds: a null list throws, and an empty one yields an empty list.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandsByIdsSorted(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The same text as loadBrandsByIds except that journal replaces gift in the flag test.
    _stringBuilder.append(" FROM products WHERE journal = 1 AND productBrandId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY name ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Sized to the list length, because every element becomes one bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null elements bind NULL and can never match, so ids [null] produces an empty list.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Watches products only. Changing which objects carry a given createdAt re-runs the query, but
    // the id list itself stays fixed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item_1;
            _item_1 = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item_1.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item_1.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item_1.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item_1.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item_1.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item_1.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // createdAt is one of the requested brand ids for every element.
            _item_1.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item_1.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item_1.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item_1.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item_1.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item_1.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item_1.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item_1.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item_1.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item_1.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            // synced is true for each element, per the journal = 1 condition.
            _item_1.setSynced(_tmpSynced);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound id arguments stay held until this release runs when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns ppm = 1 rows whose productBrandId is in ids, sorted by name; it shares its structure
   * with the other brand-id list readers.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandsByLineIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // ppm is the flag tested here, and the IN list is still matched against productBrandId.
    _stringBuilder.append(" FROM products WHERE ppm = 1 AND productBrandId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY name ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each id in order; a duplicate id adds a placeholder but no extra rows, since IN only
    // tests membership.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Re-emits whenever products changes while observed, keeping the ids bound at call time.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item_1;
            _item_1 = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item_1.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item_1.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item_1.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item_1.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item_1.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item_1.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // createdAt holds the productBrandId that matched one of the ids.
            _item_1.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item_1.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item_1.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item_1.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item_1.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item_1.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item_1.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item_1.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            // archived is true for each element, because ppm = 1 is required.
            _item_1.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item_1.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item_1.setSynced(_tmpSynced);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query to the pool when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns sample = 1 rows whose productBrandId is in ids, ordered by the name column ascending.
   */
  @Override
  public LiveData<List<SyncSettings>> loadBrandsByDoctorIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // sample is the flag tested, alongside the same productBrandId IN list as the sibling readers.
    _stringBuilder.append(" FROM products WHERE sample = 1 AND productBrandId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY name ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids in their list order. A large list adds one parameter per element, and SQLite
    // caps how many host parameters one statement may have.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only products is watched, as the query reads no other table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item_1;
            _item_1 = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item_1.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item_1.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item_1.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item_1.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item_1.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item_1.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // createdAt is one of the requested brand ids for every element.
            _item_1.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item_1.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item_1.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            // visible is true for each element, because sample = 1 is required.
            _item_1.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item_1.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item_1.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item_1.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item_1.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item_1.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item_1.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item_1.setSynced(_tmpSynced);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a LiveData holding the first row whose code column equals productName, or null if none
   * does. code is the column bind fills from title.
   */
  @Override
  public LiveData<SyncSettings> loadByName(final String productName) {
    // The comparison uses =, so whether case matters depends on the collation of the code column.
    // Under SQLite's default binary collation, "abc" does not match "ABC".
    final String _sql = "SELECT `products`.`__id` AS `__id`, `products`.`id` AS `id`, `products`.`code` AS `code`, `products`.`name` AS `name`, `products`.`tp` AS `tp`, `products`.`mrp` AS `mrp`, `products`.`vat` AS `vat`, `products`.`discount` AS `discount`, `products`.`productBrandId` AS `productBrandId`, `products`.`productBrandName` AS `productBrandName`, `products`.`commercial` AS `commercial`, `products`.`sample` AS `sample`, `products`.`gift` AS `gift`, `products`.`description` AS `description`, `products`.`imageUrlList` AS `imageUrlList`, `products`.`strength` AS `strength`, `products`.`presentation` AS `presentation`, `products`.`ppm` AS `ppm`, `products`.`availableForOrder` AS `availableForOrder`, `products`.`journal` AS `journal` FROM products WHERE code=?";
    // One argument, for the code comparison.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, so no row matches and the LiveData emits null.
    if (productName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, productName);
    }
    // Watches products, so inserting a row with a matching title makes the next emission non-null.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<SyncSettings>() {
      @Override
      @Nullable
      public SyncSettings call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          final SyncSettings _result;
          // Only the first matching row is used. If several rows share a code, the others are
          // ignored, and the query does not fix which row is first.
          if (_cursor.moveToFirst()) {
            _result = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _result.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _result.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            // title holds the code value that matched productName.
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _result.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _result.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _result.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _result.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _result.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _result.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _result.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _result.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _result.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _result.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _result.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _result.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _result.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _result.setSynced(_tmpSynced);
          } else {
            // With no match, null is emitted rather than an empty object.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the single-argument query when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Follows products to product_brands by productBrandId, then to product_brand_product_lines,
   * then to chemist_product_lines, and keeps commercial, available products linked to ownerId. The
   * WHERE tests a column of the last table, so rows where any LEFT JOIN found nothing have NULL
   * there and drop out; the result is what inner joins would give.
   */
  @Override
  public LiveData<List<SyncSettings>> loadByOwnerId(final Long ownerId) {
    // The selected columns are not aliased, but all come from products, so names like id are not
    // repeated from the joined tables. If a product reaches the chemist through two product lines,
    // it appears once per path, so the list can hold the same product twice.
    final String _sql = "SELECT `products`.`__id`, `products`.`id`, `products`.`code`, `products`.`name`, `products`.`tp`, `products`.`mrp`, `products`.`vat`, `products`.`discount`, `products`.`productBrandId`, `products`.`productBrandName`, `products`.`commercial`, `products`.`sample`, `products`.`gift`, `products`.`description`, `products`.`imageUrlList`, `products`.`strength`, `products`.`presentation`, `products`.`ppm`, `products`.`availableForOrder`, `products`.`journal` FROM products LEFT JOIN product_brands ON products.productBrandId = product_brands.id LEFT JOIN product_brand_product_lines ON product_brands.id = product_brand_product_lines.productBrandId LEFT JOIN chemist_product_lines ON product_brand_product_lines.productLineId = chemist_product_lines.productLineId WHERE products.commercial = 1 AND products.availableForOrder = 1 AND chemist_product_lines.chemistId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null ownerId binds NULL; chemistId = NULL is never true, so the list is empty.
    if (ownerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, ownerId);
    }
    // Watches all four joined tables, so linking a chemist to a new product line runs the query
    // again even when products itself is unchanged.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products","product_brands","product_brand_product_lines","chemist_product_lines"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // Empty when the owner has no linked rows that meet both flag conditions.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item;
            _item = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            // enabled is true for every element, since products.commercial = 1 is required.
            _item.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            // deleted is true for every element, since products.availableForOrder = 1 is required.
            _item.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setSynced(_tmpSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows whose id column is in ids, with no flag filter. Building, binding and empty-list
   * behaviour work as in the brand-id readers: a null list throws at size(), and an empty one
   * yields IN () and no rows.
   */
  @Override
  public LiveData<List<SyncSettings>> loadByOwnerIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The IN test is on id, the column filled from localId, not on productBrandId.
    _stringBuilder.append(" FROM products WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Closes the IN list with no ORDER BY, so rows come back in SQLite's order, not in the order
    // of ids.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A duplicate id binds twice but adds no row: [5, 5] returns the row with id 5 once.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only products is watched; the id list is fixed at call time.
    return __db.getInvalidationTracker().createLiveData(new String[] {"products"}, false, new Callable<List<SyncSettings>>() {
      @Override
      @Nullable
      public List<SyncSettings> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tp");
          final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
          final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "vat");
          final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandId");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "productBrandName");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commercial");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sample");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "gift");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlList");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "presentation");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "ppm");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "availableForOrder");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "journal");
          // Sized to the matching row count; rows for ids not in the table are simply missing.
          final List<SyncSettings> _result = new ArrayList<SyncSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncSettings _item_1;
            _item_1 = new SyncSettings();
            final Long _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
            }
            _item_1.setServerId(_tmpServerId);
            final Long _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            // localId is one of the requested ids for every element.
            _item_1.setLocalId(_tmpLocalId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1.setDescription(_tmpDescription);
            final Double _tmpMinValue;
            if (_cursor.isNull(_cursorIndexOfMinValue)) {
              _tmpMinValue = null;
            } else {
              _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
            }
            _item_1.setMinValue(_tmpMinValue);
            final Double _tmpMaxValue;
            if (_cursor.isNull(_cursorIndexOfMaxValue)) {
              _tmpMaxValue = null;
            } else {
              _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
            }
            _item_1.setMaxValue(_tmpMaxValue);
            final Double _tmpThreshold;
            if (_cursor.isNull(_cursorIndexOfThreshold)) {
              _tmpThreshold = null;
            } else {
              _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold);
            }
            _item_1.setThreshold(_tmpThreshold);
            final Double _tmpRatio;
            if (_cursor.isNull(_cursorIndexOfRatio)) {
              _tmpRatio = null;
            } else {
              _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
            }
            _item_1.setRatio(_tmpRatio);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item_1.setCreatedAt(_tmpCreatedAt);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item_1.setAuthor(_tmpAuthor);
            final Boolean _tmpEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            }
            _tmpEnabled = _tmp == null ? null : _tmp != 0;
            _item_1.setEnabled(_tmpEnabled);
            final Boolean _tmpVisible;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
            }
            _tmpVisible = _tmp_1 == null ? null : _tmp_1 != 0;
            _item_1.setVisible(_tmpVisible);
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
            _item_1.setLocked(_tmpLocked);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item_1.setTag(_tmpTag);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item_1.setNote(_tmpNote);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item_1.setRemark(_tmpRemark);
            final Boolean _tmpArchived;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArchived)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
            }
            _tmpArchived = _tmp_3 == null ? null : _tmp_3 != 0;
            _item_1.setArchived(_tmpArchived);
            final Boolean _tmpDeleted;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            _tmpDeleted = _tmp_4 == null ? null : _tmp_4 != 0;
            _item_1.setDeleted(_tmpDeleted);
            final Boolean _tmpSynced;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSynced)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSynced);
            }
            _tmpSynced = _tmp_5 == null ? null : _tmp_5 != 0;
            _item_1.setSynced(_tmpSynced);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query with its bound ids when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Stores the whole list in one transaction. If any row fails, setTransactionSuccessful is
   * skipped and endTransaction rolls back the rows already written, so the table never keeps part
   * of a batch. An empty list commits a transaction with no writes.
   */
  @Override
  public void insertAll(final List<SyncSettings> entityList) {
    // A Room check that throws if this blocking write is called from inside a suspending coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Started before the first insert, so all rows commit together and readers see one change
    // instead of one per row.
    __db.beginTransaction();
    try {
      // Binds and executes the insert once per element, in list order. Because of OR REPLACE, when
      // two elements clash on a key, the later one is the row that remains.
      __insertionAdapterOfSyncSettings.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the adapter finished without throwing. The invalidation tracker then marks
      // products changed, and every observed reader re-runs, since each one watches products.
      __db.endTransaction();
    }
  }
}
