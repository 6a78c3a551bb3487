/*
 * Writes and reads one string preference under a fixed key through PreferenceUtils; the getter
 * passes null as the default when nothing has been stored.
 */
package helper;

import android.content.Context;

import app.util.PreferenceUtils;

/**
 * The time of the last sync, in epoch milliseconds as text: written when a sync starts, shown on
 * the settings screen.
 */
public class PreferenceHelper {
    private static final String KEY_LAST_SYNC_TIME = "PREF_LAST_SYNC_TIME";

    public static void setLastSyncTime(Context context, String timeMillis) {
        PreferenceUtils.putString(context, KEY_LAST_SYNC_TIME, timeMillis);
    }

    public static String getLastSyncTime(Context context) {
        return PreferenceUtils.getString(context, KEY_LAST_SYNC_TIME, null);
    }
}
