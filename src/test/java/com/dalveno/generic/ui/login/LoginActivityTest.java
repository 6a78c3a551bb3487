/*
 * Drives the login screen against the stub server that TestServer starts. setUp lets MainActivity
 * run its first launch without a token, takes the intent it starts and builds LoginActivity from
 * that intent. Each test then fills both fields and clicks the button through logIn. Outcomes are
 * read through Robolectric shadows: the next started activity, the tokens in TokenStore, the error
 * view and whether the activity is finishing. Server replies arrive later, so they are polled with
 * TestServer.await.
 */
package com.dalveno.generic.ui.login;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.beacon.TokenStore;

import com.dalveno.generic.ui.MainActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Rebuilt in setUp for every test from the intent MainActivity fired, so each test starts on a
     * login screen reached the way the app reaches it.
     */
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started first so the login requests the tests make have a server to reach.
        TestServer.start();
        // First start without a token: MainActivity asks for its permissions, then opens login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idling two seconds of virtual time lets work that MainActivity posted to the main looper
        // run, so the login intent has been started before it is read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent login = shadowOf(main).getNextStartedActivity();
        // Checking the class name fails fast if MainActivity opened any other screen first.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Building from the captured intent passes on whatever extras MainActivity put in it.
        activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /**
     * Sets both fields and clicks synchronously without waiting for any reply, so callers that
     * expect a server result must poll afterwards.
     */
    private void logIn(String userName, String password) {
        ((EditText) activity.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void goodUserAndPasswordOpenSyncFromLogin() {
        logIn(TestServer.USER, TestServer.PASSWORD);
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SyncActivity.class.getName(), next.getComponent().getClassName());
        // The default here is false, so the assertion passes only if LoginActivity set the extra
        // to true.
        assertTrue(next.getBooleanExtra("from_login", false));
        assertNotNull(TokenStore.getAccessToken(activity));
        assertNotNull(TokenStore.getRefreshToken(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheError() {
        TextView error = activity.findViewById(R.id.login_error);
        logIn(TestServer.USER, "wrong");
        // The error view turning visible is the sign that the refused reply has been handled.
        TestServer.await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.login_refused), error.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(TokenStore.getAccessToken(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        EditText userName = activity.findViewById(R.id.login_user_name);
        EditText password = activity.findViewById(R.id.login_password);
        // The error is read straight after the click with no await, so this passes only if the
        // empty user name is caught on the device.
        logIn("", "secret");
        assertEquals(activity.getString(R.string.login_user_name_required), userName.getError().toString());

        // With the user name filled, the password check is reached; neither click may start an
        // activity.
        logIn(TestServer.USER, "");
        assertEquals(activity.getString(R.string.login_password_required), password.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
