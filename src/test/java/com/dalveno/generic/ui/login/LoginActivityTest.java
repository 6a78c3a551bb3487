package com.dalveno.generic.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.beacon.TokenStore;

import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void logIn(String userName, String password) {
        ((EditText) activity.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void goodUserAndPasswordOpenSyncFromLogin() {
        logIn(TestServer.USER, TestServer.PASSWORD);
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalveno.generic.ui.sync.SyncActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_login", false));
        assertNotNull(TokenStore.getAccessToken(activity));
        assertNotNull(TokenStore.getRefreshToken(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheError() {
        TextView error = activity.findViewById(R.id.login_error);
        logIn(TestServer.USER, "wrong");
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
        logIn("", "secret");
        assertEquals(activity.getString(R.string.login_user_name_required), userName.getError().toString());

        logIn(TestServer.USER, "");
        assertEquals(activity.getString(R.string.login_password_required), password.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
