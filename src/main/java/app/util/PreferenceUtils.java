/*
 * Wraps one SharedPreferences file behind static get and put helpers that each take a Context.
 * Every call reopens the file through prefs. Each put commits its own editor with apply, so later
 * reads see the write at once while it reaches disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own preference file (the session, tokens, permissions, module
 * flags and organisation settings all live there). The getters answer the given default for a
 * key never stored; a null value written removes the key.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        // The name is the package name plus "_preferences", opened in private mode; this is the
        // same file name the platform uses for its default shared preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, Integer value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putInt(key, value).apply();
        }
    }

    public static void putLong(Context context, String key, Long value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putLong(key, value).apply();
        }
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // If the key was stored with another type, the platform getter throws ClassCastException
        // rather than returning the default.
        return prefs(context).getInt(key, defaultValue);
    }

    public static Long getLong(Context context, String key, Long defaultValue) {
        SharedPreferences preferences = prefs(context);
        // The platform getLong needs a primitive default, so contains is checked first. A missing
        // key returns defaultValue, which may be null, and a stored key returns the stored long
        // boxed. For example, getLong(ctx, k, null) gives null for an unset k, not 0.
        return preferences.contains(key) ? Long.valueOf(preferences.getLong(key, 0L)) : defaultValue;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /** Removes everything stored (used on logout and when the session ends). */
    public static void clearPreferences(Context context) {
        prefs(context).edit().clear().apply();
    }
}
