/*
 * Drives the attendance report list through HomeActivity against the stub server. Each test first
 * adds check-ins for user 1 to the server, then signs in, opens home and moves between screens by
 * tapping on-screen text. The manager test approves a pending team check-in from the pending list
 * and checks the server's record. The rep test narrows its own list with the filter sheet's dates
 * and status. Waits poll the adapter or the server, because loading happens off the test's thread.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Application;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceListTest {

    /**
     * Set in setUp; tests add records through it and read them back to check what the app sent.
     */
    private StubServer server;
    /**
     * Set by openHome; list() and the Screens calls read the current screen from it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        // visible() attaches the window so taps and isShown work, and idling runs the work home
        // posted on start.
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /** A check-in of rep1 (user 1) at the time given, as the server holds it; no shift name: shift 1 by its id alone. */
    private long storeCheckInOfRep1(String time, String shift, Boolean approved) {
        ObjectNode in = JsonNodeFactory.instance.objectNode();
        in.put("AttendanceType", "IN");
        in.put("AttendanceTime", time);
        ObjectNode shiftReference = in.putObject("Shift").put("Id", 1);
        if (shift != null) shiftReference.put("Name", shift);
        // Null leaves IsApproved out, which makes the check-in pending; the approve test later
        // waits for the field to appear.
        if (approved != null) in.put("IsApproved", approved);
        // The user record with id 1 owns the check-in, and the returned id lets a test find the
        // record again.
        return server.add("attendance", in, server.records("user").get(1L));
    }

    private static String today(String time) {
        // The time's digits and colons are not pattern letters, so they pass through.
        // today("08:00:00") gives the current date followed by "T08:00:00".
        return new SimpleDateFormat("yyyy-MM-dd'T'" + time, Locale.US).format(new Date());
    }

    private RecyclerView list() {
        // The cast fails at once if the current screen is not the monthly report.
        AttendanceMonthlyReportFragment report = (AttendanceMonthlyReportFragment) Screens.current(home);
        return report.requireView().findViewById(R.id.recycler_view);
    }

    @Test
    public void managerApprovesAPendingTeamCheckInFromThePendingMenu() throws Exception {
        storeCheckInOfRep1(today("08:00:00"), "Early", true);
        long pending = storeCheckInOfRep1(today("09:15:00"), null, null);
        openHome("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.report_menu_attendance));
        RecyclerView list = list();
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The approved check-in named Early must not appear in the pending list.
        assertNull(Screens.find(list, "Early"));
        // The row shows "Morning" although it was stored without a shift name, so the name comes
        // from shift 1 on the server.
        Screens.openRow(home, "Morning");
        assertTrue(Screens.current(home) instanceof AttendanceDetailsFragment);
        View details = Screens.current(home).requireView();
        assertNotNull(Screens.find(details, "Rahim Uddin (MR-001)"));
        // the shift the check-in names, as the server answers it
        assertNotNull(Screens.find(details, home.getString(R.string.shift_tv, "Morning")));
        assertNotNull(Screens.find(details, "Type: IN"));
        View approve = Screens.find(details, home.getString(R.string.approve));
        // The approve button may appear only after the details have loaded, so the test waits
        // before clicking.
        TestServer.await(approve::isShown);
        approve.performClick();

        // Waits until the record gets IsApproved at all, then checks that it is true.
        TestServer.await(() -> server.records("attendance").get(pending).hasNonNull("IsApproved"));
        assertTrue(server.records("attendance").get(pending).path("IsApproved").asBoolean());
    }

    @Test
    public void ownListFilteredByDatesAndStatusShowsOnlyThoseRecords() throws Exception {
        // A pending check-in in January 2026; the approved "Night" one is dated today.
        storeCheckInOfRep1("2026-01-06T09:00:00", "Evening", null);
        storeCheckInOfRep1(today("09:00:00"), "Night", true);
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.report_menu_attendance));
        RecyclerView list = list();
        // today only, at first
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertNotNull(Screens.find(list, "Night"));

        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("filter");
        View sheet = filter.requireDialog().findViewById(R.id.spinner_approval_status).getRootView();
        Calendar from = Calendar.getInstance();
        // set changes only the date; the time of day on both ends stays the current time.
        from.set(2026, Calendar.JANUARY, 1);
        Calendar to = Calendar.getInstance();
        to.set(2026, Calendar.JANUARY, 31);
        Screens.pickDate(sheet.findViewById(R.id.start_date), from);
        Screens.pickDate(sheet.findViewById(R.id.end_date), to);
        ((Spinner) sheet.findViewById(R.id.spinner_approval_status)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // Done applies the chosen dates and status to the list.
        sheet.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // January's approved check-in (the starting data's morning shift) and not the pending one
        TestServer.await(() -> Screens.find(list, "Night") == null && list.getAdapter().getItemCount() == 1);
        assertNotNull(Screens.find(list, "Morning"));
    }
}
