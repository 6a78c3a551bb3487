/*
 * Null-safe Boolean checks where null counts as neither true nor false: isNotFalse(null) and
 * isNotTrue(null) are both true, isTrue(null) and isFalse(null) are both false, and negate keeps
 * null as null.
 */
package app.util;

public class BooleanUtils {
    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }

    public static boolean isNotFalse(Boolean value) {
        return !BooleanUtils.isFalse(value);
    }

    public static boolean isNotTrue(Boolean value) {
        return !BooleanUtils.isTrue(value);
    }

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    public static Boolean negate(Boolean value) {
        if (value == null) {
            return null;
        } else {
            return value ? Boolean.FALSE : Boolean.TRUE;
        }
    }
}
