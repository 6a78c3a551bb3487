/*
 * Exercises the attendance form reached from the dashboard prompt. setUp starts the stub server,
 * grants location, signs in user 1 and saves shift 1 from the server into the local database, the
 * way a sync would. Each test opens home, confirms the prompt, and reports a GPS fix until the
 * wanted button is enabled. It then confirms the comment dialog and checks the record the server
 * received. The server starts with one attendance record, so a new record gets id 2, or id 3 when
 * the test has added one of its own first.
 */
package com.dalveno.generic.ui.attendance;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.repository.ShiftRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before home opens, so the form can receive the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        // the morning shift, stored as the sync stores the downloaded shifts
        IxvoTixDTO shift = new Gson().fromJson(server.records("ixvoTix").get(1L).toString(), IxvoTixDTO.class);
        // The check-in test expects the sent record to name shift id 1, which is the shift saved
        // here.
        ShiftRepository.getInstance(((DalveNoApplication) app).getDatabase()).save(Collections.singletonList(shift));
    }

    private Fragment current() {
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // The nav host's primary navigation fragment is the screen currently shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View find(View view, String text) {
        // Empty text matches only an EditText, so a search for "" finds an empty input field and
        // never an empty label.
        if (view instanceof TextView && (!text.isEmpty() || view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return view;
        } else if (view instanceof ViewGroup) {
            // Depth-first with children in order, so the first match found is the one returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Home opens with the dashboard's prompt to submit today's attendance; OK opens the form. */
    private View openAttendanceForm() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The prompt appears after home has loaded, so the test waits for it instead of looking
        // once.
        TestServer.await(() -> dialogWith(home.getString(R.string.attendance_submit_request)) != null);
        dialogWith(home.getString(R.string.attendance_submit_request)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof AttendanceAddFragment);
        return current().requireView();
    }

    /** The showing dialog that holds the text, or null. */
    private static AlertDialog dialogWith(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing filters out dismissed dialogs, which getShownDialogs still lists.
            if (dialog instanceof AlertDialog && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The device reports a fix until the button of the text is enabled. */
    private Button awaitEnabledWithFix(View form, String text) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        // These coordinates are the ones the check-in test later expects on the server record.
        fix.setLongitude(90.41);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        Button button = (Button) find(form, text);
        TestServer.await(() -> {
            // The fix is reported again on every poll, so a listener that registers late still
            // gets one.
            shadowOf(locationManager).simulateLocation(fix);
            return button.isEnabled();
        });
        return button;
    }

    private void confirmNote(String note) {
        AlertDialog dialog = dialogWith(home.getString(R.string.common_comment));
        ((EditText) find(dialog.getWindow().getDecorView(), "")).setText(note);
        // Confirming with an empty note still submits, as the check-out test shows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void checkInFromDashboardPromptSendsLocationAndShift() {
        View form = openAttendanceForm();
        // With no check-in yet today, check-out starts disabled.
        assertFalse(find(form, home.getString(R.string.attendance_check_out)).isEnabled());
        awaitEnabledWithFix(form, home.getString(R.string.attendance_check_in)).performClick();
        ShadowLooper.idleMainLooper();
        confirmNote("at the depot");
        // A size of 2 means this submission has arrived, and it holds id 2.
        TestServer.await(() -> server.records("attendance").size() == 2);
        ObjectNode record = server.records("attendance").get(2L);
        assertEquals("IN", record.path("AttendanceType").asText());
        assertEquals(1, record.path("Shift").path("Id").asInt());
        // Doubles are compared within 0.0001, close enough to match the fix's two decimal places.
        assertEquals(23.81, record.path("Latitude").asDouble(), 0.0001);
        assertEquals(90.41, record.path("Longitude").asDouble(), 0.0001);
        assertEquals("at the depot", record.path("Note").asText());
        assertEquals(1, record.path("User").path("Id").asInt());
        // The success dialog is awaited as well, so the test ends only after the app has acted on
        // the server's answer.
        TestServer.await(() -> dialogWith(home.getString(R.string.user_attendance_submit_successful)) != null);
    }

    @Test
    public void approvedCheckInTodayLeavesOnlyCheckOut() {
        ObjectNode in = JsonNodeFactory.instance.objectNode();
        in.put("AttendanceType", "IN");
        in.put("AttendanceTime", new SimpleDateFormat("yyyy-MM-dd'T'08:30:00", Locale.US).format(new Date()));
        in.putObject("Shift").put("Id", 1).put("Name", "Morning");
        in.put("IsApproved", true);
        // An approved check-in dated today, which is why check-in is disabled below.
        server.add("attendance", in, server.records("user").get(1L));

        View form = openAttendanceForm();
        Button checkOut = awaitEnabledWithFix(form, home.getString(R.string.attendance_check_out));
        assertFalse(find(form, home.getString(R.string.attendance_check_in)).isEnabled());
        checkOut.performClick();
        ShadowLooper.idleMainLooper();
        confirmNote("");
        // This test added record 2 itself, so the check-out becomes record 3.
        TestServer.await(() -> server.records("attendance").size() == 3);
        assertEquals("OUT", server.records("attendance").get(3L).path("AttendanceType").asText());
    }
}
