/*
 * Defines the customer_distributor table schema and hooks it into the migration helpers. Both
 * onCreate and onUpgrade use the CREATE statement from buildCreateSql, and onUpgrade passes the
 * same table name for any pair of version numbers.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.migration.SQLiteMigration;

/**
 * Table: Customer Distributor
 */
public class CustomerDistributorTable extends SQLiteMigration implements Migration {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The name passed here must stay in step with the table name inside buildCreateSql.
        super.upgradeTable(db, "customer_distributor", buildCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, buildCreateSql());
    }

    public String buildCreateSql() {
        String sql = "CREATE TABLE customer_distributor(id INTEGER PRIMARY KEY, customer_id INTEGER, distributor_id INTEGER, name TEXT, code TEXT, "
                + "owner_name TEXT, address TEXT, phone TEXT, mobile TEXT, "
                + "email TEXT, active INTEGER, deleted INTEGER, latitude DOUBLE, "
                + "longitude DOUBLE, organization_id INTEGER, distributor_type_id INTEGER, check_credit INTEGER, "
                + "balance DOUBLE, credit_limit DOUBLE)";
        return sql;
    }
}
