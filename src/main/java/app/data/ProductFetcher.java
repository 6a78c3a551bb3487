/*
 * Runs raw SQL on the calling thread against the application database's readable connection and
 * turns each row into a ProductDTO with a nested ProductBrandDTO. fetchAll and fetchFiltered only
 * choose the SQL; fetch does the reading, and flag maps the integer columns to Booleans.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;

/**
 * Reads the products that the sync stored on the device, at once, for the product picking screens
 * that fill their lists while they are being set up.
 */
public class ProductFetcher {

    /**
     * The column order fixes the positions 0 to 15 read in fetch. The text must end at FROM,
     * because fetchFiltered appends its WHERE clause to it.
     */
    private static final String PRODUCTS = "SELECT id, code, name, tp, mrp, vat, discount, productBrandId, "
            + "productBrandName, commercial, sample, gift, ppm, availableForOrder, strength, presentation "
            + "FROM products";

    private final Context context;

    public ProductFetcher(Context context) {
        this.context = context;
    }

    public List<ProductDTO> fetchAll() {
        return fetch(PRODUCTS);
    }

    /**
     * The products that can be ordered, for a primary or a secondary order alike: the device keeps
     * one order flag per product.
     */
    public List<ProductDTO> fetchFiltered(SearchCriteriaDTO criteria) {
        // Only these two criteria are read. If either is true, the result is restricted to rows
        // with availableForOrder = 1; otherwise every product is returned.
        boolean forOrder = CommonUtils.isTrue(criteria.getAvailableForPrimaryOrder())
                || CommonUtils.isTrue(criteria.getAvailableForFenroBex());
        return fetch(forOrder ? PRODUCTS + " WHERE availableForOrder = 1" : PRODUCTS);
    }

    private List<ProductDTO> fetch(String sql) {
        DalveNoApplication application = (DalveNoApplication) context.getApplicationContext();
        List<ProductDTO> list = new ArrayList<>();
        // try-with-resources closes the cursor even if mapping a row throws.
        try (Cursor cursor = application.getDatabase().getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) {
                ProductDTO product = new ProductDTO();
                // Numeric columns are checked with isNull so that NULL stays null instead of
                // turning into a number. Text columns pass straight through getString.
                product.setId(cursor.isNull(0) ? null : cursor.getLong(0));
                product.setCode(cursor.getString(1));
                product.setName(cursor.getString(2));
                product.setTradePrice(cursor.isNull(3) ? null : cursor.getDouble(3));
                product.setMrp(cursor.isNull(4) ? null : cursor.getDouble(4));
                product.setVat(cursor.isNull(5) ? null : cursor.getDouble(5));
                product.setDefaultDiscount(cursor.isNull(6) ? null : cursor.getDouble(6));
                // A brand object is attached to every product, even when both brand columns are
                // NULL.
                ProductBrandDTO brand = new ProductBrandDTO();
                brand.setId(cursor.isNull(7) ? null : cursor.getLong(7));
                brand.setName(cursor.getString(8));
                product.setProductBrand(brand);
                product.setCommercial(flag(cursor, 9));
                product.setSample(flag(cursor, 10));
                product.setGift(flag(cursor, 11));
                product.setPpm(flag(cursor, 12));
                product.setAvailableForOrder(flag(cursor, 13));
                product.setStrength(cursor.getString(14));
                product.setPresentation(cursor.getString(15));
                list.add(product);
            }
        }
        return list;
    }

    /**
     * NULL maps to null, 0 to false, and any other integer, for example 1 or 2, to true.
     */
    private static Boolean flag(Cursor cursor, int column) {
        return cursor.isNull(column) ? null : cursor.getInt(column) != 0;
    }
}
