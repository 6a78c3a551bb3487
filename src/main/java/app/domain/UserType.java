/*
 * Enumerates the three user types, organization, distributor and customer, each holding an
 * upper-case name and a display label. Static helpers look a constant up by either form with a
 * linear scan, and list both forms in declaration order, so the two lists align by position.
 */
package app.domain;

import java.util.ArrayList;
import java.util.List;

public enum UserType {

    ORGANIZATION_USER("ORGANIZATION_USER", "Organization User"),
    DISTRIBUTOR_USER("DISTRIBUTOR_USER", "Distributor User"),
    CUSTOMER_USER("CUSTOMER_USER", "Customer User");

    private final String mName;
    private final String mDisplayName;

    UserType(String name, String displayName) {
        this.mName = name;
        this.mDisplayName = displayName;
    }

    /**
     * Exact, case-sensitive comparison; returns null when the label is unknown or null.
     */
    public static UserType findByDisplayName(String displayName) {
        for (UserType u : values()) {
            if (u.getDisplayName().equals(displayName)) return u;
        }
        return null;
    }

    /**
     * Lookup by upper-case name, with null returned on no match.
     */
    public static UserType findByName(String name) {
        for (UserType u : values()) {
            if (u.getName().equals(name)) return u;
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> list = new ArrayList<>();
        for (UserType u : values()) {
            list.add(u.getDisplayName());
        }
        return list;
    }

    /**
     * A new list on every call, ordered ORGANIZATION_USER, DISTRIBUTOR_USER, CUSTOMER_USER.
     */
    public static List<String> getNameList() {
        List<String> list = new ArrayList<>();
        for (UserType u : values()) {
            list.add(u.getName());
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
