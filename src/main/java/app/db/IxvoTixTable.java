/*
 * Defines the four-column daily_shift table, with start_time and end_time kept as TEXT, and feeds
 * its CREATE statement to both createTable and upgradeTable.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.migration.SQLiteMigration;

/**
 * Table: Daily Shift
 */
@Deprecated
public class IxvoTixTable extends SQLiteMigration implements Migration {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This name must match daily_shift in buildCreateSql.
        super.upgradeTable(db, "daily_shift", buildCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, buildCreateSql());
    }

    public String buildCreateSql() {
        String sql = "CREATE TABLE daily_shift(id INTEGER PRIMARY KEY, name TEXT, "
                + "start_time TEXT, end_time TEXT)";
        return sql;
    }
}
