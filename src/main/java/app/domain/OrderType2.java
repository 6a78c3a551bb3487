/*
 * Lists the three order types, each pairing an upper-case name with a human-readable label, and
 * converts between the two by linear search over values(). The list helpers return a fresh list on
 * every call, in declaration order, so index i of getDisplayList matches index i of getNameList.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum OrderType2 {

    PRIMARY_ORDER("PRIMARY_ORDER", "Primary Order"),
    SECONDARY_ORDER("SECONDARY_ORDER", "Secondary Order"),
    USER_TRACKING("USER_TRACKING", "User Tracking");

    private final String mName;
    private final String mDisplayName;

    OrderType2(String name, String displayName) {
        this.mName = name;
        this.mDisplayName = displayName;
    }

    /**
     * Exact, case-sensitive match on the label; an unknown or null label returns null rather than
     * throwing.
     */
    public static OrderType2 findByDisplayName(String displayName) {
        for (OrderType2 o : values()) {
            if (o.getDisplayName().equals(displayName)) return o;
        }
        return null;
    }

    /**
     * Same lookup by the upper-case name; callers must handle a null result.
     */
    public static OrderType2 findByName(String name) {
        for (OrderType2 o : values()) {
            if (o.getName().equals(name)) return o;
        }
        return null;
    }

    /**
     * Labels in declaration order: Primary Order, Secondary Order, User Tracking.
     */
    public static List<String> getDisplayList() {
        List<String> list = new ArrayList<>();
        for (OrderType2 o : values()) {
            list.add(o.getDisplayName());
        }
        return list;
    }

    public static List<String> getNameList() {
        List<String> list = new ArrayList<>();
        for (OrderType2 o : values()) {
            list.add(o.getName());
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
