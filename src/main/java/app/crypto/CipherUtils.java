package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes client credentials for the OAuth2 token call.
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    /**
     * Returns the HTTP Basic authorization value of a client id and secret.
     */
    public static String encrypt(String clientId, String clientSecret) {
        String pair = clientId + ":" + clientSecret;
        // Example: "a" and "b" give "Basic YTpi". NO_WRAP keeps the header on one line.
        return "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
