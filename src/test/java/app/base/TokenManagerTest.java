package app.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import api.UserApi;
import app.beacon.ApiClientFactory;
import app.beacon.TokenStore;

import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;
import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An answer of 401 to an expired token makes TokenManager fetch new tokens with the refresh token. */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    private StubServer server;
    private AppCompatActivity activity;
    private final AtomicReference<Throwable> failure = new AtomicReference<>();
    private final AtomicReference<UserSelfResponse> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        TestServer.signIn(activity, TestServer.USER, TestServer.PASSWORD);
    }

    private void askSelf() {
        failure.set(null);
        ApiClientFactory.createApiClient(activity).create(UserApi.class).getSelfUser()
                .enqueue(new BaseCallback<UserSelfResponse>(activity) {
                    @Override
                    public void onError(Throwable t) {
                        failure.set(t);
                    }

                    @Override
                    public void onSuccess(Response<UserSelfResponse> response) {
                        answer.set(response.body());
                    }
                });
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRetrySucceeds() {
        String expired = TokenStore.getAccessToken(activity);
        server.expireAccessTokens();

        askSelf();
        TestServer.await(() -> failure.get() != null);
        assertEquals(activity.getString(R.string.common_refresh_token_updated), failure.get().getMessage());
        TestServer.await(() -> !expired.equals(TokenStore.getAccessToken(activity)));

        askSelf();
        TestServer.await(() -> answer.get() != null);
        assertEquals("Rahim Uddin", answer.get().getData().getUser().getName());
    }

    @Test
    public void refusedRefreshClearsTheSessionAndOpensLogin() throws Exception {
        server.reset();

        askSelf();
        TestServer.await(() -> TokenStore.getAccessToken(activity) == null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNotEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(TokenStore.getRefreshToken(activity));
        assertNull(answer.get());
    }
}
