package app.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * Shared steps of the plain SQLite tables: create a table, or drop it and create it again when
 * the store is upgraded.
 */
public abstract class SQLiteMigration {

    protected void createTable(SQLiteDatabase db, String createSql) {
        db.execSQL(createSql);
    }

    protected void upgradeTable(SQLiteDatabase db, String tableName, String createSql) {
        // An upgrade drops the table first, so every row stored in it is lost. The table is then
        // recreated empty from createSql.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTable(db, createSql);
    }
}
