package app.auth;

import android.content.Context;

import app.beacon.TokenStore;

import app.crypto.CipherUtils;

/**
 * Helps to create authentication headers for http requests
 */
public final class AuthHelper {

    /**
     * Builds the client credentials value.
     * @return header value
     */
    public static String credentials() {
        // Passes the two literal strings shown, so every call yields the value derived from these
        // same two inputs.
        return CipherUtils.encrypt("CLIENT_ID", "CLIENT_SECRET");
    }

    /**
     * Returns bearer token for Authorization header.
     * @param context context object
     * @return bearer token
     */
    public static String bearerToken(Context context) {
        // A null token from the store ends up as the text "null" after the prefix.
        return "Bearer " + TokenStore.getAccessToken(context);
    }
}
