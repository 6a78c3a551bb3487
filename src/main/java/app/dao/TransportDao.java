/*
 * Room data-access code for the `transports` table, reading and writing PaymentRecord objects. The
 * constructor prepares an insert adapter and a shared delete statement on the one RoomDatabase.
 * insert and deleteAll each run inside their own transaction, and replaceAll wraps the inherited
 * replaceAll in a transaction as well. getAll returns LiveData that is re-queried whenever
 * `transports` is invalidated. Fields map as localId to `__id`, id to `id` and name to `name`,
 * both when binding inserts and when reading rows back.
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
import app.model2.PaymentRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TransportDao extends AbstractTourTypeDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PaymentRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public TransportDao(RoomDatabase database) {
        this.database = database;
        // With INSERT OR REPLACE, a record whose key conflicts with an existing row replaces that
        // row rather than aborting the insert.
        insertionAdapter = new EntityInsertionAdapter<PaymentRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `transports` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PaymentRecord record) {
                // Bind indexes are 1-based and match the column order in the query. Null wrappers
                // become SQL NULL because bindLong takes a primitive and unboxing null would
                // throw.
                if (record.getLocalId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, record.getLocalId());
                }
                if (record.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, record.getId());
                }
                if (record.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getName());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM transports";
            }
        };
    }

    @Override
    public void deleteAll() {
        // This blocking call is refused inside a suspending transaction. The shared statement is
        // released only after endTransaction, in the finally, so it is returned even when the
        // delete throws.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void replaceAll(List<PaymentRecord> items) {
        // The inherited replaceAll runs inside this transaction, so its writes are committed
        // together only if it returns normally. If it throws, setTransactionSuccessful is skipped
        // and endTransaction rolls everything back.
        database.beginTransaction();
        try {
            super.replaceAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<PaymentRecord>> getAll() {
        // The pooled query has no bind arguments. It is released in finalize because the LiveData
        // may run call() repeatedly for as long as it lives.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `transports`.`__id` AS `__id`, `transports`.`id` AS `id`, `transports`.`name` AS `name` FROM transports",
                0);
        // Listing `transports` makes Room re-run call() after any change to that table. The false
        // argument runs the query outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"transports"}, false, new Callable<List<PaymentRecord>>() {
            @Override
            public List<PaymentRecord> call() {
                Cursor cursor = DBUtil.query(TransportDao.this.database, query, false, null);
                List<PaymentRecord> list;
                try {
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PaymentRecord record = new PaymentRecord();
                        // isNull is checked before getLong, since getLong would report 0 for NULL
                        // and turn a missing id into a value.
                        record.setLocalId(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        record.setId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        record.setName(cursor.getString(nameIndex));
                        list.add(record);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void insert(List<PaymentRecord> items) {
        database.assertNotSuspendingTransaction();
        // All items are inserted in one transaction, so the list is stored entirely or not at all.
        database.beginTransaction();
        try {
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
