/*
 * Saves and reads token values as preferences under fixed PREF_ keys through PreferenceUtils.
 * Expiry and token type are written here but have no getter in this class.
 */
package app.beacon;

import android.content.Context;

import app.util.PreferenceUtils;

public class TokenStore {

    public static void setAccessToken(Context context, String token) {
        PreferenceUtils.putString(context, "PREF_ACCESS_TOKEN", token);
    }

    public static void setExpiresIn(Context context, int expiresIn) {
        PreferenceUtils.putInt(context, "PREF_EXPIRES_IN", expiresIn);
    }

    public static void setTokenType(Context context, String tokenType) {
        PreferenceUtils.putString(context, "PREF_TOKEN_TYPE", tokenType);
    }

    public static void setRefreshToken(Context context, String refreshToken) {
        PreferenceUtils.putString(context, "PREF_REFRESH_TOKEN", refreshToken);
    }

    public static String getAccessToken(Context context) {
        // Passes null as the default value, as getRefreshToken does. Writes and reads must use the
        // same key string to meet.
        return PreferenceUtils.getString(context, "PREF_ACCESS_TOKEN", null);
    }

    public static String getRefreshToken(Context context) {
        return PreferenceUtils.getString(context, "PREF_REFRESH_TOKEN", null);
    }
}
