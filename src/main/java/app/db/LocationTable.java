/*
 * Defines the location table, which stores a TEXT time with a latitude and longitude in each row,
 * for both the create and the upgrade path.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.migration.SQLiteMigration;

/**
 * Table: Location
 */
public class LocationTable extends SQLiteMigration implements Migration {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The same statement is passed on every upgrade, whatever the versions.
        super.upgradeTable(db, "location", buildCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, buildCreateSql());
    }

    public String buildCreateSql() {
        String sql = "CREATE TABLE location(id INTEGER PRIMARY KEY, time TEXT, latitude DOUBLE, longitude DOUBLE)";
        return sql;
    }
}
