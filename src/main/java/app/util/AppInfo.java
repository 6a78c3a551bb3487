/*
 * Holds the app version as static strings that start empty and are filled with fixed defaults on
 * first read; a non-empty value assigned to the public fields beforehand is returned as is.
 */
package app.util;

import java.util.Locale;

public class AppInfo {
    public static String versionCode = "";
    public static String versionName = "";

    public static String getVersionCode() {
        if (CommonUtils.isEmptyString(versionCode)) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            versionCode = String.format(Locale.US, "%d", 287);
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (CommonUtils.isEmptyString(versionName)) {
            versionName = "1.98.1";
        }
        return versionName;
    }
}
