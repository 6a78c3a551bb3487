package app.util;

/**
 * Null-safe string tests behind CommonUtils.
 */
public class StringUtils {

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String str) {
        // trim() strips only characters up to U+0020, so a non-breaking space counts as content.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** True for null or empty. */
    public static boolean isEmpty(String str) {
        // Whitespace is not empty here: "  " is blank but not empty.
        return str == null || str.isEmpty();
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    /** Equal and not null: a null never matches, not even another null. */
    public static boolean equalsString(String s1, String s2) {
        return s1 != null && s1.equals(s2);
    }

    /** Equal, where two nulls count as equal. */
    public static boolean equalsNullSafe(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /** Equal ignoring case, where two nulls count as equal. */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    /** The text without surrounding whitespace; null stays null. */
    public static String formatString(String value) {
        return value == null ? null : value.trim();
    }
}
