/*
 * Room data access for the visit_types table, storing SessionRecord objects whose three Boolean
 * fields live in integer columns. The constructor prepares a reusable insert-or-replace and a
 * delete-all statement. insertAll and deleteAll each run in their own transaction, and replaceAll
 * wraps the inherited replace in an outer one. The three readers share one row mapping, differ
 * only in their WHERE clause, and return LiveData that Room recomputes after writes to
 * visit_types. Flags are written as 1, 0 or NULL and read back as true for any nonzero value.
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
import app.model2.SessionRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VisitTypeDaoImpl extends BrandDao {
    /**
     * The database every statement and query here runs against, and the source of transactions and
     * the invalidation tracker.
     */
    private final RoomDatabase database;

    /**
     * Binds one SessionRecord into the six-placeholder insert. insertAll runs it once for each
     * element of the list.
     */
    private final EntityInsertionAdapter<SessionRecord> insertAdapter;

    /**
     * Compiled once, without arguments, and reused by every deleteAll call through acquire and
     * release.
     */
    private final SharedSQLiteStatement deleteAllQuery;

    public VisitTypeDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<SessionRecord>(__db) {
            @Override
            public String createQuery() {
                // A row colliding with an existing key or unique value is replaced rather than
                // rejected. Positions are __id from getOwnerKey, id from getParentKey, name from
                // getLabel, then the three flag columns.
                return "INSERT OR REPLACE INTO `visit_types` (`__id`,`id`,`name`,`customerRequired`,`doctorRequired`,`siteRequired`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionRecord entity) {
                if (entity.getOwnerKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getOwnerKey());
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

                // A Boolean becomes an integer in two steps. true becomes 1, false becomes 0, and
                // null stays null, so the column gets SQL NULL rather than a default.
                final Integer _tmp;
                if (entity.getActive() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getActive() ? 1 : 0;
                }
                // Position 4, customerRequired, is filled from getActive.
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }

                // Position 5, doctorRequired, comes from getVerified under the same 1, 0 or null
                // rule.
                final Integer _tmp_1;
                if (entity.getVerified() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getVerified() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }

                // Position 6, siteRequired, comes from getLocked, again as 1, 0 or NULL.
                final Integer _tmp_2;
                if (entity.getLocked() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = entity.getLocked() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_2);
                }
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The delete has no WHERE clause, so every visit type row is removed.
                final String query = "DELETE FROM visit_types";
                return query;
            }
        };
    }

    @Override
    public void insertAll(final List<SessionRecord> products) {
        // Room's guard against running this blocking write while a suspending transaction is open.
        this.database.assertNotSuspendingTransaction();
        // The whole list commits together. If one insert throws, the missing success mark makes
        // endTransaction roll back all rows from this call.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(products);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Borrowed before the transaction and returned in the finally, so the shared compiled
        // statement goes back even when the delete fails.
        final SupportSQLiteStatement _stmt = this.deleteAllQuery.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllQuery.release(_stmt);
        }
    }

    @Override
    public void replaceAll(final List<SessionRecord> products) {
        // The outer transaction makes everything written by the inherited replaceAll commit or
        // roll back as one unit. If it throws, setTransactionSuccessful is skipped.
        this.database.beginTransaction();
        try {
            super.replaceAll(products);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<SessionRecord>> getAll() {
        // Unfiltered, so it returns every visit type row in no guaranteed order, since there is no
        // ORDER BY. Columns are aliased to their own names for the lookups in call().
        final String _sql = "SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`customerRequired` AS `customerRequired`, `visit_types`.`doctorRequired` AS `doctorRequired`, `visit_types`.`siteRequired` AS `siteRequired` FROM visit_types";
        // The query takes zero arguments, so nothing is bound before it goes to the tracker.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // call() reruns on a background executor after any write to visit_types while the LiveData
        // is active.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"visit_types"}, false, new Callable<List<SessionRecord>>() {
            @Override
            public List<SessionRecord> call() {
                // The cursor is not copied and has no cancellation signal. It is closed in the
                // finally on every run.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if a column is missing from the result, instead
                    // of returning -1.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCustomerRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRequired");
                    final int _cursorIndexOfDoctorRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorRequired");
                    final int _cursorIndexOfSiteRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "siteRequired");
                    // The list capacity comes from the row count, so the loop below never grows
                    // it.
                    final List<SessionRecord> _result = new ArrayList<SessionRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SessionRecord _item;
                        _item = new SessionRecord();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        // __id fills setOwnerKey and id fills setParentKey, matching insert
                        // positions 1 and 2.
                        _item.setOwnerKey(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setParentKey(_tmpId_1);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setLabel(_tmpName);
                        // Each flag is decoded in two steps: first a nullable Integer from the
                        // column, then a Boolean where any nonzero value is true. For example,
                        // stored 1 gives true, 0 gives false, 2 gives true and NULL gives null.
                        final Boolean _tmpCustomerRequired;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfCustomerRequired)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfCustomerRequired);
                        }
                        if (_tmp == null) {
                            _tmpCustomerRequired = null;
                        } else {
                            _tmpCustomerRequired = _tmp != 0;
                        }
                        // customerRequired feeds setActive, doctorRequired feeds setVerified and
                        // siteRequired feeds setLocked, mirroring the getters used by bind.
                        _item.setActive(_tmpCustomerRequired);
                        final Boolean _tmpDoctorRequired;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDoctorRequired)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfDoctorRequired);
                        }
                        if (_tmp_1 == null) {
                            _tmpDoctorRequired = null;
                        } else {
                            _tmpDoctorRequired = _tmp_1 != 0;
                        }
                        _item.setVerified(_tmpDoctorRequired);
                        final Boolean _tmpSiteRequired;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSiteRequired)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfSiteRequired);
                        }
                        if (_tmp_2 == null) {
                            _tmpSiteRequired = null;
                        } else {
                            _tmpSiteRequired = _tmp_2 != 0;
                        }
                        _item.setLocked(_tmpSiteRequired);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes this run's cursor. The query stays bound so the tracker can rerun it
                    // after the next write.
                    _cursor.close();
                }
            }

            // Returns the pooled query only when the callable is garbage collected, since reruns
            // still need it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SessionRecord>> getCustomerRequired() {
        // == 1 keeps only rows whose customerRequired holds exactly 1, which is what bind writes
        // for true. Rows with 0 or NULL are left out, so every record returned is built with
        // setActive(true).
        final String _sql = "SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`customerRequired` AS `customerRequired`, `visit_types`.`doctorRequired` AS `doctorRequired`, `visit_types`.`siteRequired` AS `siteRequired` FROM visit_types WHERE customerRequired == 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Like getAll, this reruns after any write to visit_types, even one that leaves
        // customerRequired unchanged.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"visit_types"}, false, new Callable<List<SessionRecord>>() {
            @Override
            public List<SessionRecord> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCustomerRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRequired");
                    final int _cursorIndexOfDoctorRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorRequired");
                    final int _cursorIndexOfSiteRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "siteRequired");
                    // Presized from the matching row count. No matches give an empty list, not
                    // null.
                    final List<SessionRecord> _result = new ArrayList<SessionRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SessionRecord _item;
                        _item = new SessionRecord();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setOwnerKey(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setParentKey(_tmpId_1);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setLabel(_tmpName);
                        final Boolean _tmpCustomerRequired;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfCustomerRequired)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfCustomerRequired);
                        }
                        if (_tmp == null) {
                            _tmpCustomerRequired = null;
                        } else {
                            _tmpCustomerRequired = _tmp != 0;
                        }
                        // The mapping is the same as in getAll. Here the filter guarantees this
                        // flag decodes to true.
                        _item.setActive(_tmpCustomerRequired);
                        final Boolean _tmpDoctorRequired;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDoctorRequired)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfDoctorRequired);
                        }
                        if (_tmp_1 == null) {
                            _tmpDoctorRequired = null;
                        } else {
                            _tmpDoctorRequired = _tmp_1 != 0;
                        }
                        _item.setVerified(_tmpDoctorRequired);
                        final Boolean _tmpSiteRequired;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSiteRequired)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfSiteRequired);
                        }
                        if (_tmp_2 == null) {
                            _tmpSiteRequired = null;
                        } else {
                            _tmpSiteRequired = _tmp_2 != 0;
                        }
                        _item.setLocked(_tmpSiteRequired);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor on every run, success or failure.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same deferred pool return as the other readers.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SessionRecord>> getSiteRequired() {
        // Filters on siteRequired == 1. Because that column is read into setLocked, every record
        // returned is built with setLocked(true).
        final String _sql = "SELECT `visit_types`.`__id` AS `__id`, `visit_types`.`id` AS `id`, `visit_types`.`name` AS `name`, `visit_types`.`customerRequired` AS `customerRequired`, `visit_types`.`doctorRequired` AS `doctorRequired`, `visit_types`.`siteRequired` AS `siteRequired` FROM visit_types WHERE siteRequired == 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Rerun after any write to visit_types while observed.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"visit_types"}, false, new Callable<List<SessionRecord>>() {
            @Override
            public List<SessionRecord> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCustomerRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "customerRequired");
                    final int _cursorIndexOfDoctorRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorRequired");
                    final int _cursorIndexOfSiteRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "siteRequired");
                    // An empty match yields an empty list.
                    final List<SessionRecord> _result = new ArrayList<SessionRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SessionRecord _item;
                        _item = new SessionRecord();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setOwnerKey(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setParentKey(_tmpId_1);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setLabel(_tmpName);
                        final Boolean _tmpCustomerRequired;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfCustomerRequired)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfCustomerRequired);
                        }
                        if (_tmp == null) {
                            _tmpCustomerRequired = null;
                        } else {
                            _tmpCustomerRequired = _tmp != 0;
                        }
                        _item.setActive(_tmpCustomerRequired);
                        final Boolean _tmpDoctorRequired;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDoctorRequired)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfDoctorRequired);
                        }
                        if (_tmp_1 == null) {
                            _tmpDoctorRequired = null;
                        } else {
                            _tmpDoctorRequired = _tmp_1 != 0;
                        }
                        _item.setVerified(_tmpDoctorRequired);
                        final Boolean _tmpSiteRequired;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSiteRequired)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfSiteRequired);
                        }
                        if (_tmp_2 == null) {
                            _tmpSiteRequired = null;
                        } else {
                            _tmpSiteRequired = _tmp_2 != 0;
                        }
                        // siteRequired is the filtered column, so this always passes true for rows
                        // from this query.
                        _item.setLocked(_tmpSiteRequired);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Releases the cursor. The bound query is kept for later reruns.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the zero-argument query to the pool once the callable is collected.
                _statement.release();
            }
        });
    }
}
