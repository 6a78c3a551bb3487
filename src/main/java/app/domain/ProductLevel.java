/*
 * Defines the three product levels (group, type, brand), each with an upper-case name and a
 * display label, and converts between the two by scanning values(). Lookups return null when
 * nothing matches, and the list helpers build new lists in declaration order, so display and name
 * lists line up by index.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum ProductLevel {

    PRODUCT_GROUP("PRODUCT_GROUP", "Product Group"),
    PRODUCT_TYPE("PRODUCT_TYPE", "Product Type"),
    PRODUCT_BRAND("PRODUCT_BRAND", "Product Brand");

    private final String mName;
    private final String mDisplayName;

    ProductLevel(String name, String displayName) {
        this.mName = name;
        this.mDisplayName = displayName;
    }

    /**
     * Case-sensitive equality on the label; a null or unmatched argument yields null, not an
     * exception.
     */
    public static ProductLevel findByDisplayName(String displayName) {
        for (ProductLevel pl : values()) {
            if (pl.getDisplayName().equals(displayName)) return pl;
        }
        return null;
    }

    /**
     * Matches on the upper-case name, with the same null-on-miss rule.
     */
    public static ProductLevel findByName(String name) {
        for (ProductLevel pl : values()) {
            if (pl.getName().equals(name)) return pl;
        }
        return null;
    }

    /**
     * Each call returns a new, modifiable list, so callers may change it freely.
     */
    public static List<String> getDisplayList() {
        List<String> list = new ArrayList<>();
        for (ProductLevel pl : values()) {
            list.add(pl.getDisplayName());
        }
        return list;
    }

    public static List<String> getNameList() {
        List<String> list = new ArrayList<>();
        for (ProductLevel pl : values()) {
            list.add(pl.getName());
        }
        return list;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getName() {
        return mName;
    }


}
