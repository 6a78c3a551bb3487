/*
 * Writes TransferRecord rows to the site_product_lines table through Room and deletes them either
 * all at once or by siteId. Inserts use an INSERT OR REPLACE adapter that binds five columns, and
 * each delete runs a shared compiled statement inside its own transaction. replaceAll and
 * replaceByDoctorId wrap the replace logic inherited from AbstractScopedDao in one outer
 * transaction, so their steps commit or roll back together.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.TransferRecord;

import java.util.List;

public final class SiteProductLineDao extends AbstractScopedDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TransferRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteBySiteStatement;

    public SiteProductLineDao(RoomDatabase database) {
        this.database = database;
        // Positions 1 to 5 follow the column list. They take __id, id, siteId, productLineId and
        // productLineName from getRowId, getFromId, getToId, getBatchId and getReference, in that
        // order.
        this.insertionAdapter = new EntityInsertionAdapter<TransferRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `site_product_lines` (`__id`,`id`,`siteId`,`productLineId`,`productLineName`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TransferRecord value) {
                if (value.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getRowId());
                }
                if (value.getFromId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getFromId());
                }
                if (value.getToId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getToId());
                }
                if (value.getBatchId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getBatchId());
                }
                if (value.getReference() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getReference());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM site_product_lines";
            }
        };
        this.deleteBySiteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // siteId is the only parameter, and deleteByDoctorId binds its id here.
                return "DELETE FROM site_product_lines WHERE siteId = ?";
            }
        };
    }

    @Override
    public void replaceByDoctorId(Long id, List<TransferRecord> items) {
        // The transactions opened by the inner calls nest inside this one. Nothing is committed
        // until this outer transaction is marked successful and ended, and an exception rolls back
        // the whole replace.
        database.beginTransaction();
        try {
            super.replaceByDoctorId(id, items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByDoctorId(Long id) {
        database.assertNotMainThread();
        SupportSQLiteStatement statement = deleteBySiteStatement.acquire();
        // A null id binds NULL. Because siteId = NULL matches no row, nothing is deleted.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The shared statement is released after the transaction ends, even on failure, so the
            // next call can reuse it.
            deleteBySiteStatement.release(statement);
        }
    }

    @Override
    public void replaceAll(List<TransferRecord> items) {
        database.beginTransaction();
        try {
            super.replaceAll(items);
            // The inherited replaceAll runs as one unit, committing only if it returns without
            // throwing.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is handed back in finally so a failed delete does not keep it checked
            // out.
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void insert(List<TransferRecord> items) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failing row rolls back the rows
            // inserted before it in the same call.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
