/*
 * Maps the seven week days, declared starting from Saturday, between upper-case names and display
 * labels. Lookups scan values() and return null on no match. The filtered getDisplayList sorts its
 * output by declaration order, so Saturday always comes first.
 */
package app.domain;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public enum WeekDay {

    SATURDAY("SATURDAY", "Saturday"),
    SUNDAY("SUNDAY", "Sunday"),
    MONDAY("MONDAY", "Monday"),
    TUESDAY("TUESDAY", "Tuesday"),
    WEDNESDAY("WEDNESDAY", "Wednesday"),
    THURSDAY("THURSDAY", "Thursday"),
    FRIDAY("FRIDAY", "Friday");

    private final String mName;
    private final String mDisplayName;

    WeekDay(String name, String displayName) {
        this.mName = name;
        this.mDisplayName = displayName;
    }

    public static WeekDay findByDisplayName(String displayName) {
        for (WeekDay wd : values()) {
            if (wd.getDisplayName().equals(displayName)) return wd;
        }
        return null;
    }

    public static WeekDay findByName(String name) {
        for (WeekDay wd : values()) {
            if (wd.getName().equals(name)) return wd;
        }
        return null;
    }

    /**
     * All seven labels, Saturday first, in a new list.
     */
    public static List<String> getDisplayList() {
        List<String> list = new ArrayList<>();
        for (WeekDay wd : values()) {
            list.add(wd.getDisplayName());
        }
        return list;
    }

    /**
     * Converts day names to labels ordered Saturday first. Keys are ordinals in a TreeMap, so
     * duplicates collapse and unknown or null names drop out: ["MONDAY","SATURDAY","MONDAY","XYZ"]
     * gives keys 2 and 0 and returns ["Saturday","Monday"]. When CommonUtils.isNotEmpty rejects
     * the input, the method returns null rather than an empty list.
     */
    public static List<String> getDisplayList(List<String> days) {
        // sorted by the enum's declaration order
        Map<Integer, String> map = new TreeMap<>();
        if (CommonUtils.isNotEmpty(days)) {
            for (String d : days) {
                WeekDay wd = findByName(d);
                if (wd != null) map.put(wd.ordinal(), wd.getDisplayName());
            }
            return new ArrayList<>(map.values());
        }
        return null;
    }

    public static List<String> getNameList() {
        List<String> list = new ArrayList<>();
        for (WeekDay wd : values()) {
            list.add(wd.getName());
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
