/*
 * Defines the market table. Its CREATE statement goes to createTable on first creation and, with
 * the name market, to upgradeTable on any upgrade.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.migration.SQLiteMigration;

/**
 * Table: Market
 */
public class MarketTable extends SQLiteMigration implements Migration {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, "market", buildCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, buildCreateSql());
    }

    public String buildCreateSql() {
        // Only id carries a constraint; every other column accepts NULL and duplicate values.
        String sql = "CREATE TABLE market(id INTEGER PRIMARY KEY, name TEXT, code TEXT, "
                + "rank INTEGER, market_level_id INTEGER, market_level_name TEXT, "
                + "parent_market_id INTEGER)";
        return sql;
    }
}
