/*
 * Defines the customer table. onCreate hands the CREATE statement to createTable, and onUpgrade
 * hands the same statement plus the table name to upgradeTable without looking at the version
 * numbers.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.migration.SQLiteMigration;

/**
 * Table: Customer
 */
public class CustomerTable extends SQLiteMigration implements Migration {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, "customer", buildCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, buildCreateSql());
    }

    public String buildCreateSql() {
        // SQLite treats an INTEGER PRIMARY KEY column as an alias of the rowid, so id is the row
        // key. The DOUBLE columns get REAL affinity.
        String sql = "CREATE TABLE customer(id INTEGER PRIMARY KEY, name TEXT, code TEXT, image TEXT, mobile TEXT, owner_name TEXT, "
                + "owner_phone TEXT, customer_phone TEXT, latitude DOUBLE, "
                + "longitude DOUBLE, balance DOUBLE, address TEXT, due DOUBLE, "
                + "credit_limit DOUBLE, customer_type INTEGER, organization_id INTEGER, "
                + "market_id_list TEXT, market_name_list TEXT, market_level_name_list TEXT, "
                + "current_month_invoiced_amount DOUBLE, current_month_payment_amount DOUBLE)";
        return sql;
    }
}
