package testsupport;

import android.content.Context;
import android.os.Looper;

import api.AuthApi;
import app.auth.AuthHelper;
import app.beacon.ApiClientFactory;
import app.beacon.TokenStore;

import com.dalveno.generic.response.OAuthTokenResponse;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import retrofit2.Response;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: starts stubs/server once, reloads its starting data for each test, points
 * the app's base-URL setting at it, and waits for server answers on the main looper.
 */
public final class TestServer {

    public static final String USER = "rep1";
    public static final String PASSWORD = "rep1pass";

    private static StubServer server;

    private TestServer() {
    }

    /** The running server with its starting data reloaded; the app now talks to it. */
    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = new StubServer(new File("stubs/server/stubserver/data.json")).start();
        } else {
            server.reset();
        }
        System.setProperty(ApiClientFactory.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper (where the app's server answers arrive) until the condition holds;
     * fails after 10 seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the server's answer");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Asks the server for tokens with the app's token call and stores them where the app reads them. */
    public static void signIn(Context context, String userName, String password) throws IOException {
        Response<OAuthTokenResponse> response = ApiClientFactory.createApiClient(context).create(AuthApi.class)
                .getToken(AuthHelper.credentials(), "password", userName, password).execute();
        OAuthTokenResponse token = response.body();
        if (token == null || token.getAccessToken() == null) {
            throw new AssertionError("Login refused for " + userName + ": HTTP " + response.code());
        }
        TokenStore.setAccessToken(context, token.getAccessToken());
        TokenStore.setTokenType(context, token.getTokenType());
        TokenStore.setRefreshToken(context, token.getRefreshToken());
        TokenStore.setExpiresIn(context, token.getExpiresIn());
    }
}
