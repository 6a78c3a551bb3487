/*
 * Defines the distributor table schema. The inherited create and upgrade helpers both receive the
 * same statement, so buildCreateSql is the one place the column list is written.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.migration.SQLiteMigration;

/**
 * Table: Distributor
 */
public class DistributorTable extends SQLiteMigration implements Migration {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, "distributor", buildCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, buildCreateSql());
    }

    public String buildCreateSql() {
        // Compared with customer_distributor, this table adds image, due, and the current and
        // previous month invoiced and payment amounts. Every money column is DOUBLE, which SQLite
        // stores with REAL affinity.
        return "CREATE TABLE distributor(id INTEGER PRIMARY KEY, name TEXT, code TEXT, image TEXT, owner_name TEXT, "
                + "address TEXT, phone TEXT, mobile TEXT, "
                + "email TEXT, active INTEGER, deleted INTEGER, latitude DOUBLE, "
                + "longitude DOUBLE, organization_id INTEGER, distributor_type_id INTEGER, check_credit INTEGER, "
                + "balance DOUBLE, credit_limit DOUBLE, due DOUBLE, "
                + "current_month_invoiced_amount DOUBLE, current_month_payment_amount DOUBLE, previous_month_invoiced_amount DOUBLE, "
                + "previous_month_payment_amount DOUBLE)";
    }
}
