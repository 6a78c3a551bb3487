/*
 * Robolectric tests of the launch activity's routing. Without a stored token it starts the login
 * screen only after two seconds of main-looper time and finishes itself; when the permission
 * answer is a refusal or an empty, cancelled answer it shows a dialog and starts no screen. Each
 * test advances the main looper by hand, so delayed work runs only when idleFor is called.
 */
package com.dalveno.generic.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import app.beacon.TokenStore;

import com.dalveno.generic.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The same list serves as the granted set and as the answer passed to
     * onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void withoutTokenOpensLoginAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Confirms the no-token case before the activity is built.
        assertNull(TokenStore.getAccessToken(app));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // peek leaves any intent queued, so this check before the delay does not consume what the
        // later get reads.
        assertNull("login waits for the splash delay", shadowOf(activity).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionsShowTheErrorAndDoNotRoute() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, hence the fill.
        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(101, PERMISSIONS, denied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Drains every started intent; ones without a component, such as implicit intents, may
        // pass, but any explicit screen fails the test.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull("no screen opens after a refusal", started.getComponent());
        }
    }

    @Test
    public void aCancelledPermissionRequestShowsTheErrorAndDoesNotRoute() {
        // an interrupted request answers with empty arrays: nothing was granted
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onRequestPermissionsResult(101, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull("no screen opens after a cancelled request", started.getComponent());
        }
    }
}
