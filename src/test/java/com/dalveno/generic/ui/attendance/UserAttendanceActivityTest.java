/*
 * Drives the older attendance screen under Robolectric against the stub server: location
 * permissions are granted and the user signed in before the activity is built, then submit is
 * tapped with no selfie taken and both the validation toast and the server's attendance records
 * are checked.
 */
package com.dalveno.generic.ui.attendance;

import android.Manifest;
import android.app.Application;

import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAttendanceActivityTest {

    /** The older attendance screen, started as the host would: without a selfie nothing is sent. */
    @Test
    public void submitWithoutSelfieIsRefused() throws Exception {
        StubServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the activity is built, so its setup runs
        // with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        UserAttendanceActivity activity = Robolectric.buildActivity(UserAttendanceActivity.class).setup().visible().get();
        activity.findViewById(R.id.btn_submit).performClick();
        // Runs the main looper's pending work so any toast posted by the click exists before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.user_attendance_image_validation), ShadowToast.getTextOfLatestToast());
        // The record count must stay at one after the refused click.
        assertEquals(1, server.records("attendance").size());
    }
}
