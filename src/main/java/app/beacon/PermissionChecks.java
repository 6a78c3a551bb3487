/*
 * Reads and writes permission flags as boolean preferences through PreferenceUtils. A missing key
 * reads as false, so a permission that was never saved counts as not granted.
 */
package app.beacon;

import android.content.Context;

import app.domain.Permission;
import app.util.CommonUtils;
import app.util.PreferenceUtils;

public class PermissionChecks {
    // Each permission is stored as a boolean preference under its name.

    public static boolean hasPermission(Context ctx, Permission p) {
        if (ctx == null) return false;
        return PreferenceUtils.getBoolean(ctx, p.getName(), false);
    }

    public static boolean hasAllPermissions(Context ctx, Permission... perms) {
        if (ctx == null) return false;
        // An empty argument list returns false, not true, so calling with no permissions never
        // grants access.
        if (perms.length == 0) return false;
        for (Permission p : perms) {
            if (!hasPermission(ctx, p)) return false;
        }
        return true;
    }

    public static void saveBooleanPref(Context ctx, String key, Boolean val) {
        if (ctx == null || CommonUtils.isEmptyString(key)) return;
        // A null value is stored as false.
        PreferenceUtils.putBoolean(ctx, key, val != null ? val : Boolean.FALSE);
    }
}
