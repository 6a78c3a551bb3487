/*
 * Reads and writes one boolean preference stored under the key HAS_UPDATE through PreferenceUtils,
 * with false passed as the default.
 */
package app.beacon;

import android.content.Context;

import app.util.PreferenceUtils;

public class UpdatePrefs {
    public static boolean hasUpdate(Context context) {
        return PreferenceUtils.getBoolean(context, "HAS_UPDATE", false);
    }

    public static void setHasUpdate(Context context, boolean hasUpdate) {
        PreferenceUtils.putBoolean(context, "HAS_UPDATE", hasUpdate);
    }
}
