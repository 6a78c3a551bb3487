/*
 * Drives the token-refresh path through a real SyncActivity against the stub server. setUp starts
 * the server and signs the user in, so tokens are stored before each test. Each test then makes
 * the sync's first call fail and waits until the stored tokens change. One test expires the
 * server's access tokens and expects a new access token plus a notice dialog. The other resets the
 * server and expects the tokens cleared and the login screen started.
 */
package app.base;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import api.UserApi;
import app.beacon.ApiClientFactory;
import app.beacon.TokenStore;

import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user whose access token has expired opens the sync: its first call is answered 401,
 * and TokenManager gets new tokens with the refresh token.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheUserToldToRetry() throws Exception {
        // Kept for comparison: the await below passes only once a different, non-null token has
        // been stored.
        String expired = TokenStore.getAccessToken(app);
        server.expireAccessTokens();

        Robolectric.buildActivity(SyncActivity.class).setup();
        // The null check is needed because expired.equals(null) is false, so a cleared token would
        // otherwise count as refreshed.
        TestServer.await(() -> TokenStore.getAccessToken(app) != null && !expired.equals(TokenStore.getAccessToken(app)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.common_refresh_token_updated),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A client built after the refresh must get 200 from the server, so the new token is one
        // the server accepts.
        assertEquals(200, ApiClientFactory.createApiClient(app).create(UserApi.class).getSelfUser().execute().code());
    }

    @Test
    public void refusedRefreshClearsTheSessionAndOpensLogin() throws Exception {
        server.reset();

        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        // Waits until the session is cleared; only then are the login intent and the refresh token
        // checked.
        TestServer.await(() -> TokenStore.getAccessToken(app) == null);

        Intent login = shadowOf(sync).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The mask is non-zero only when CLEAR_TASK was set, so back cannot return to the sync
        // screen.
        assertNotEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(TokenStore.getRefreshToken(app));
    }
}
