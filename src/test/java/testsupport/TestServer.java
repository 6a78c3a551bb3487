package testsupport;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import android.content.Intent;
import android.widget.EditText;

import api.AuthApi;
import api.UserApi;
import androidx.lifecycle.ViewModelProvider;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import app.auth.AuthHelper;
import app.beacon.ApiClientFactory;
import app.beacon.TokenStore;
import app.beacon.UserSession;

import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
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
        // The previous test's singletons are dropped first, so the app opens a new database
        // against the reloaded data.
        AppState.reset();
        // One server serves the whole JVM. Later tests reload its starting data rather than start
        // another on a new port.
        if (server == null) {
            server = new StubServer(new File("stubs/server/stubserver/data.json")).start();
        } else {
            server.reset();
        }
        // A system property, so it is set again for each test.
        System.setProperty(ApiClientFactory.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper (where the app's server answers arrive) until the condition holds;
     * fails after 10 seconds.
     */
    public static void await(BooleanSupplier condition) {
        // This is a wall-clock deadline, so a slow answer fails the test rather than hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Answers already posted are handled before the condition is checked. A condition that
            // already holds still returns after one pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the server's answer");
            }
            try {
                // Gives the app's background calls time to post their answers to the looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so the runner still sees it.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in through the login screen as a user does; answers the intent it starts (SyncActivity
     * with from_login=true).
     */
    public static Intent logIn(String userName, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Peek leaves the intent in place, so the next line can still take it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Starts the app as the device does: the content providers the manifest declares (Robolectric
     * starts them only when asked): WorkManager's startup (once: WorkManager keeps one instance),
     * Picasso's context, the file provider.
     */
    public static void startProviders(Context context) throws Exception {
        // a device starts one process per app start; Robolectric makes a new Application per test
        // in one JVM, while the view-model library keeps the first one in its shared factory
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Without GET_PROVIDERS, info.providers is not filled. GET_META_DATA keeps each provider's
        // meta-data in the ProviderInfo handed to create.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers) {
            if (provider.name.equals(InitializationProvider.class.getName())) {
                try {
                    // Once an earlier test in this JVM has started WorkManager, it answers here.
                    // Running the startup provider again would initialize it a second time, which
                    // WorkManager refuses, so the provider is skipped.
                    WorkManager.getInstance(context);
                    continue;
                } catch (IllegalStateException notStarted) {
                    // started below
                }
            }
            // Created with the manifest's ProviderInfo, so the provider gets its declared
            // authority, then runs onCreate.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /**
     * Without a screen: gets tokens with the app's token call, stores them where the app reads
     * them, and stores the user, role and permissions from user/self as the sync does first.
     */
    public static void signIn(Context context, String userName, String password) throws IOException {
        // This uses the same token call and client credentials as the app, with the OAuth
        // "password" grant.
        Response<OAuthTokenResponse> response = ApiClientFactory.createApiClient(context).create(AuthApi.class)
                .getToken(AuthHelper.credentials(), "password", userName, password).execute();
        OAuthTokenResponse token = response.body();
        // A refused login gives no body or no token. The HTTP code goes into the failure message.
        if (token == null || token.getAccessToken() == null) {
            throw new AssertionError("Login refused for " + userName + ": HTTP " + response.code());
        }
        // Each token field is stored separately, in the place the app reads it on its next
        // request.
        TokenStore.setAccessToken(context, token.getAccessToken());
        TokenStore.setTokenType(context, token.getTokenType());
        TokenStore.setRefreshToken(context, token.getRefreshToken());
        TokenStore.setExpiresIn(context, token.getExpiresIn());
        UserSession.saveUser(context, ApiClientFactory.createApiClient(context).create(UserApi.class)
                .getSelfUser().execute().body().getData().getUser());
    }
}
