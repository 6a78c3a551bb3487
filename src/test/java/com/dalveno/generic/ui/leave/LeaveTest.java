/*
 * Robolectric tests for leave: a representative files and edits requests through the request form,
 * a manager approves team leaves and sees pending ones, the own list is filtered by status, and
 * the dashboard charts leave balance and attendance. Each test starts a stub server, seeds
 * userLeave or attendance records, signs in as the representative (TestServer.USER, whose requests
 * carry user Id 1) or as manager1, and reaches screens by tapping menus. Results are checked
 * either in the server's records or in the views shown. Spinners, lists and charts fill
 * asynchronously, so checks wait through TestServer.await.
 */
package com.dalveno.generic.ui.leave;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;


import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import app.image.ImageFlags;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the activities, fragments and main looper inside the JVM; the looper is idled
 * by hand after taps so that posted work takes effect.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Started before each test so that records can be seeded before openHome.
        server = TestServer.start();
    }

    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        // visible() attaches the window so isShown() checks can pass; the idle runs the startup
        // work before the first tap.
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    private static String iso(Calendar date) {
        // A date with no time part; server dates are compared on their first 10 characters because
        // the stored values may carry a time after the date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }

    /** More, Leave, the add button: the request form as a representative opens it. */
    private View openRequestForm() throws Exception {
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.dashboard_menu_leave));
        assertTrue(Screens.current(home) instanceof LeaveListFragment);
        View list = Screens.current(home).requireView();
        // The add button must be visible to the representative before it is tapped.
        assertEquals(View.VISIBLE, list.findViewById(R.id.fab).getVisibility());
        list.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof LeaveRequestFragment);
        View form = Screens.current(home).requireView();
        Spinner type = form.findViewById(R.id.spinner);
        // The leave-type spinner fills asynchronously, so the test waits for its three entries.
        // Position 2 is the one the submit test expects to be stored as "Sick leave".
        TestServer.await(() -> type.getAdapter() != null && type.getAdapter().getCount() == 3);
        type.setSelection(2);
        ShadowLooper.idleMainLooper();
        return form;
    }

    @Test
    public void requestLeaveFromMoreMenuStoresIt() throws Exception {
        View form = openRequestForm();
        assertNotNull(Screens.find(form, "Leave type"));
        Calendar from = Calendar.getInstance();
        // From is three days ahead and to is one day later, so the pair passes the date checks the
        // next test triggers.
        from.add(Calendar.DAY_OF_MONTH, 3);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 1);
        Screens.pickDate(form.findViewById(R.id.tv_from_date), from);
        Screens.pickDate(form.findViewById(R.id.tv_to_date), to);
        ((EditText) form.findViewById(R.id.et_note)).setText("Family event");
        form.findViewById(R.id.btn_submit).performClick();

        Map<Long, ObjectNode> leaves = server.records("userLeave");
        // The submit is sent asynchronously, so the test waits for exactly one stored leave before
        // reading it.
        TestServer.await(() -> leaves.size() == 1);
        ObjectNode leave = leaves.values().iterator().next();
        assertEquals(iso(from), leave.path("FromDate").asText().substring(0, 10));
        assertEquals(iso(to), leave.path("ToDate").asText().substring(0, 10));
        assertEquals("Sick leave", leave.path("LeaveType").path("Name").asText());
        assertEquals("Family event", leave.path("Note").asText());
        // The stored leave must belong to user 1, the signed-in representative.
        assertEquals(1, leave.path("User").path("Id").asLong());
    }

    @Test
    public void missingOrReversedDatesAreRefusedBeforeAnyCall() throws Exception {
        View form = openRequestForm();
        form.findViewById(R.id.btn_submit).performClick();
        // With no dates picked, the start-date message is shown first.
        assertEquals(home.getString(R.string.leave_validation_start_date), ShadowToast.getTextOfLatestToast());

        Calendar from = Calendar.getInstance();
        Screens.pickDate(form.findViewById(R.id.tv_from_date), from);
        form.findViewById(R.id.btn_submit).performClick();
        // With only the start date set, the end-date message follows.
        assertEquals(home.getString(R.string.leave_validation_end_date), ShadowToast.getTextOfLatestToast());

        Calendar before = (Calendar) from.clone();
        before.add(Calendar.DAY_OF_MONTH, -1);
        // An end date one day before the start date triggers the combined start/end message.
        Screens.pickDate(form.findViewById(R.id.tv_to_date), before);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.leave_validation_start_end_date), ShadowToast.getTextOfLatestToast());
        // After the looper is idled, the server must still hold no leave: none of the three
        // refusals sent a request.
        ShadowLooper.idleMainLooper();
        assertTrue(server.records("userLeave").isEmpty());
    }

    /** A leave of rep1 (user 1), undecided, from today to tomorrow, as the server holds it. */
    private long storeLeaveOfRep1() {
        // The default note "Wedding" is what the edit test expects to survive an edit unchanged.
        return storeLeaveOfRep1("Wedding");
    }

    private long storeLeaveOfRep1(String note) {
        // An undecided casual leave (type Id 1) from today to tomorrow, owned by user 1 through
        // the user record passed to add. The returned id is the key into
        // server.records("userLeave").
        ObjectNode leave = JsonNodeFactory.instance.objectNode();
        Calendar from = Calendar.getInstance();
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 1);
        leave.put("FromDate", iso(from));
        leave.put("ToDate", iso(to));
        leave.putObject("LeaveType").put("Id", 1).put("Name", "Casual leave");
        leave.put("Note", note);
        return server.add("userLeave", leave, server.records("user").get(1L));
    }

    @Test
    public void managerApprovesATeamLeaveFromTheReportsMenu() throws Exception {
        long id = storeLeaveOfRep1();
        openHome("manager1", "manager1pass");
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.leave_list_team));
        assertTrue(Screens.current(home) instanceof LeaveListFragment);
        // The row is opened by user 1's display text as the team list shows it.
        Screens.openRow(home, "Rahim Uddin (MR-001)");
        assertTrue(Screens.current(home) instanceof LeaveDetailsFragment);
        View details = Screens.current(home).requireView();
        View approve = Screens.find(details, home.getString(R.string.approve));
        // The approve button shows only once the details have loaded.
        TestServer.await(() -> approve.isShown());
        approve.performClick();

        // Approval is judged on the server's record gaining a true IsApproved.
        TestServer.await(() -> server.records("userLeave").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("userLeave").get(id).path("IsApproved").asBoolean());
    }

    @Test
    public void managersPendingLeavesFromTheDashboardAreTheTeamLeavesWaitingForApproval() throws Exception {
        storeLeaveOfRep1("Waiting one");
        // One leave stays undecided and one is marked approved, so only the first may appear among
        // the pending leaves.
        server.records("userLeave").get(storeLeaveOfRep1("Approved one")).put("IsApproved", true);
        openHome("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.leave_list));
        assertTrue(Screens.current(home) instanceof LeaveListFragment);
        RecyclerView list = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        // The test waits only for the list to fill, then requires exactly one row, so the approved
        // leave must already be excluded rather than removed later.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        Screens.openRow(home, "Rahim Uddin (MR-001)");
        // The opened details must show the undecided leave's note.
        TestServer.await(() -> Screens.find(Screens.current(home).requireView(), "Waiting one") != null);
    }

    @Test
    public void ownerEditsAnUndecidedLeaveFromItsDetails() throws Exception {
        long id = storeLeaveOfRep1();
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.dashboard_menu_leave));
        Screens.openRow(home, "Rahim Uddin (MR-001)");
        View edit = Screens.current(home).requireView().findViewById(R.id.btn_edit);
        // Edit becomes visible only once the details of this undecided leave have loaded.
        TestServer.await(edit::isShown);
        edit.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof LeaveRequestFragment);
        View form = Screens.current(home).requireView();
        Spinner type = form.findViewById(R.id.spinner);
        TestServer.await(() -> type.getAdapter() != null && type.getAdapter().getCount() == 3);
        // The stored casual leave is preselected at spinner position 1, so the form opens with the
        // existing values.
        assertEquals(1, type.getSelectedItemPosition());
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, 5);
        // Only the end date changes, to five days ahead; the note and type are left as loaded.
        Screens.pickDate(form.findViewById(R.id.tv_to_date), to);
        form.findViewById(R.id.btn_submit).performClick();

        // The record gaining UpdatedAt is taken as the sign that the edit reached the server.
        TestServer.await(() -> server.records("userLeave").get(id).has("UpdatedAt"));
        ObjectNode leave = server.records("userLeave").get(id);
        assertEquals(iso(to), leave.path("ToDate").asText().substring(0, 10));
        assertEquals("Wedding", leave.path("Note").asText());
        // The edit must update the existing record in place, not create a second one.
        assertEquals(1, server.records("userLeave").size());
    }

    @Test
    public void ownListFilteredByStatusShowsOnlyThoseLeaves() throws Exception {
        storeLeaveOfRep1("Pending one");
        long approved = storeLeaveOfRep1("Approved one");
        server.records("userLeave").get(approved).put("IsApproved", true);
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.dashboard_menu_leave));
        RecyclerView list = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        // The shadow dispatches the menu click through the activity, which opens the filter sheet
        // tagged "filter".
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("filter");
        // The sheet's root view is reached from the spinner inside the dialog, and the done button
        // is looked up from that root.
        View sheet = filter.requireDialog().findViewById(R.id.spinner_approval_status).getRootView();
        ((Spinner) sheet.findViewById(R.id.spinner_approval_status)).setSelection(1);
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(Screens.find(list, "Approved"));
    }

    @Test
    public void dashboardChartsTheLeaveBalanceAndThisMonthsAttendanceWhenTheChartSwitchIsOn() throws Exception {
        // A check-in today at 09:00 gives the attendance chart one present day at index 0.
        ObjectNode checkIn = JsonNodeFactory.instance.objectNode().put("AttendanceType", "IN")
                .put("AttendanceTime", iso(Calendar.getInstance()) + "T09:00:00");
        server.add("attendance", checkIn, server.records("user").get(1L));
        long leave = storeLeaveOfRep1();
        // The approved casual leave is shortened to today only, giving one consumed day and one
        // leave day in the attendance chart.
        server.records("userLeave").get(leave).put("IsApproved", true).put("ToDate", iso(Calendar.getInstance()));
        // the dashboard's charts stand behind the app's global switch, which starts off
        ImageFlags.enabled = true;
        // The try/finally resets the static switch so that it starts off again for later tests.
        try {
            openHome(TestServer.USER, TestServer.PASSWORD);
            View attendance = home.findViewById(R.id.attendance_report_container);
            TestServer.await(() -> attendance.findViewById(R.id.chart) != null
                    && ((BarChart) attendance.findViewById(R.id.chart)).getData() != null);
            IBarDataSet days = ((BarChart) attendance.findViewById(R.id.chart)).getData().getDataSets().get(0);
            assertEquals(1, days.getEntryForIndex(0).getY(), 0.001); // present
            assertEquals(1, days.getEntryForIndex(4).getY(), 0.001); // leave
            View container = home.findViewById(R.id.leave_report_container);
            TestServer.await(() -> container.findViewById(R.id.chart) != null
                    && ((HorizontalBarChart) container.findViewById(R.id.chart)).getData() != null);
            HorizontalBarChart chart = container.findViewById(R.id.chart);
            IBarDataSet allocated = chart.getData().getDataSets().get(0);
            IBarDataSet consumed = chart.getData().getDataSets().get(1);
            // The allocated dataset holds two leave types. The axis values 1 and 2 label dataset
            // indices 0 (Casual leave, 10 allocated) and 1 (Sick leave, 14 allocated).
            assertEquals(2, allocated.getEntryCount());
            assertEquals("Casual leave", chart.getXAxis().getValueFormatter().getFormattedValue(1, chart.getXAxis()));
            assertEquals(10, allocated.getEntryForIndex(0).getY(), 0.001);
            // the approved casual leave's one day
            assertEquals(1, consumed.getEntryForIndex(0).getY(), 0.001);
            assertEquals("Sick leave", chart.getXAxis().getValueFormatter().getFormattedValue(2, chart.getXAxis()));
            assertEquals(14, allocated.getEntryForIndex(1).getY(), 0.001);
            // No sick leave is seeded, so its consumed value is 0.
            assertEquals(0, consumed.getEntryForIndex(1).getY(), 0.001);
        } finally {
            ImageFlags.enabled = false;
        }
    }
}
