/*
 * Defines the orders table, which onCreate uses and onUpgrade uses under the name orders,
 * regardless of the version numbers.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.migration.SQLiteMigration;

/**
 * Table: Orders
 */
public class OrdersTable extends SQLiteMigration implements Migration {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, "orders", buildCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, buildCreateSql());
    }

    public String buildCreateSql() {
        // Product ids, quantities, discounts and campaigns are each held in one TEXT column rather
        // than in separate rows, so SQL reads and writes each list as a whole string. created_at
        // is TEXT, not a numeric timestamp.
        String sql = "CREATE TABLE orders(id INTEGER PRIMARY KEY, distributor_id INTEGER, customer_id INTEGER, "
                + "is_primary INTEGER, product_id_list TEXT, product_quantity_list TEXT, "
                + "product_discount_list TEXT, campaign_list TEXT, additional_discount DOUBLE, "
                + "adjustment DOUBLE, total_amount DOUBLE, created_by TEXT, "
                + "created_at TEXT, latitude DOUBLE, longitude DOUBLE, "
                + "payment_type TEXT, comment TEXT)";
        return sql;
    }
}
