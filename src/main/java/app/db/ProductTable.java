/*
 * Defines the product table and supplies its CREATE statement to both createTable and
 * upgradeTable. The onUpgrade call ignores oldVersion and newVersion.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.migration.SQLiteMigration;

/**
 * Table: Product
 */
public class ProductTable extends SQLiteMigration implements Migration {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, "product", buildCreateSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, buildCreateSql());
    }

    public String buildCreateSql() {
        // Prices are DOUBLE columns with REAL affinity. Discounts have separate min, max and
        // default columns for the general case and the distributor case. Tag and image lists are
        // single TEXT values, and the availability flags and discount_applicable are INTEGER
        // columns.
        String sql = "CREATE TABLE product(id INTEGER PRIMARY KEY, name TEXT, code TEXT, "
                + "product_type INTEGER, product_type_name TEXT, pack_size TEXT, "
                + "trade_price DOUBLE, vat DOUBLE, retailer_price DOUBLE, "
                + "rp_vat DOUBLE, product_group INTEGER, product_group_name TEXT, "
                + "max_retail_price DOUBLE, discount_applicable INTEGER, only_promotional INTEGER, "
                + "product_tag_list TEXT, product_line INTEGER, product_brand INTEGER, "
                + "description INTEGER, min_discount DOUBLE, max_discount DOUBLE, "
                + "default_discount DOUBLE, min_discount_distributor DOUBLE, max_discount_distributor DOUBLE, "
                + "default_discount_distributor DOUBLE, is_available_for_primary_order INTEGER, is_available_for_secondary_order INTEGER, "
                + "image_list TEXT)";
        return sql;
    }
}
