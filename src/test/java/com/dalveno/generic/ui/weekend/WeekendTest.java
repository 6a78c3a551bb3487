/*
 * Covers weekend-day requests: a representative creates one from the More menu, edits an undecided
 * one and filters the own list by approval status. A manager approves a team member's request from
 * Reports. setUp only starts the stub server; each test stores any requests it needs with
 * storeRequestOfRep1 and then signs in with openHome, so the data is on the server before the
 * screens load it. Days are chosen through tick, and results are read back from the server's
 * "weekend" records.
 */
package com.dalveno.generic.ui.weekend;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeekendTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Signs in as the given user and shows HomeActivity; tests call it after storing their data.
     */
    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    private static String iso(Calendar date) {
        // yyyy-MM-dd in US locale, compared with the first ten characters of the stored
        // EffectiveFrom.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }

    /** Ticks the weekday row showing the name, as a touch does (pressed while it changes). */
    private static void tick(View form, String day) {
        LinearLayout days = form.findViewById(R.id.days_layout);
        for (int i = 0; i < days.getChildCount(); i++) {
            View row = days.getChildAt(i);
            // Rows are matched by their label; every matching row is clicked.
            if (day.equals(((TextView) row.findViewById(R.id.status_text)).getText().toString())) {
                CheckBox box = row.findViewById(R.id.check_box);
                box.setPressed(true);
                // performClick toggles the box, so ticking one day twice leaves it unticked.
                box.performClick();
                box.setPressed(false);
            }
        }
    }

    @Test
    public void requestWeekendDaysFromMoreMenuStoresThem() throws Exception {
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_weekend));
        assertTrue(Screens.current(home) instanceof WeekendRequestListFragment);
        Screens.current(home).requireView().findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof WeekendManageFragment);
        View form = Screens.current(home).requireView();

        tick(form, "Friday");
        // Friday ends unticked and no date is set, so the submit below is refused with this toast.
        tick(form, "Friday");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.weekend_validation_weekend), ShadowToast.getTextOfLatestToast());

        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 7);
        // Effective from a week ahead.
        Screens.pickDate(form.findViewById(R.id.tv_effective_date), from);
        tick(form, "Friday");
        tick(form, "Saturday");
        // Saturday is ticked and unticked, so only FRIDAY is sent.
        tick(form, "Saturday");
        form.findViewById(R.id.btn_submit).performClick();

        Map<Long, ObjectNode> requests = server.records("weekend");
        // The map returned by records fills in when the request arrives, so the test polls its
        // size.
        TestServer.await(() -> requests.size() == 1);
        ObjectNode request = requests.values().iterator().next();
        // Only the date part is compared, since the stored value may carry more.
        assertEquals(iso(from), request.path("EffectiveFrom").asText().substring(0, 10));
        assertEquals("[\"FRIDAY\"]", request.path("DayList").toString());
        // The owner is user 1, the signed-in rep.
        assertEquals(1, request.path("User").path("Id").asLong());
    }

    /** An undecided request of rep1 (user 1) for Fridays from today, as the server holds it. */
    private long storeRequestOfRep1() {
        ObjectNode request = JsonNodeFactory.instance.objectNode();
        request.put("EffectiveFrom", iso(Calendar.getInstance()));
        request.put("Year", Calendar.getInstance().get(Calendar.YEAR));
        request.putArray("DayList").add("FRIDAY");
        // Stored under user 1 with no IsApproved; returns the id the server gave it.
        return server.add("weekend", request, server.records("user").get(1L));
    }

    @Test
    public void ownerEditsAnUndecidedRequestFromItsDetails() throws Exception {
        long id = storeRequestOfRep1();
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_weekend));
        // Rows are labelled with the owner's name and code.
        Screens.openRow(home, "Rahim Uddin (MR-001)");
        assertTrue(Screens.current(home) instanceof WeekendDetailsFragment);
        View edit = Screens.current(home).requireView().findViewById(R.id.btn_edit);
        TestServer.await(edit::isShown);
        edit.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof WeekendManageFragment);
        View form = Screens.current(home).requireView();
        tick(form, "Saturday");
        form.findViewById(R.id.btn_submit).performClick();

        // UpdatedAt appearing shows the edit reached the server.
        TestServer.await(() -> server.records("weekend").get(id).has("UpdatedAt"));
        // SATURDAY is added to the existing FRIDAY, and the count stays 1, so the edit changed the
        // stored request in place.
        assertEquals("[\"FRIDAY\",\"SATURDAY\"]", server.records("weekend").get(id).path("DayList").toString());
        assertEquals(1, server.records("weekend").size());
    }

    @Test
    public void ownListFilteredByApprovalStatusShowsOnlyThoseRequests() throws Exception {
        storeRequestOfRep1();
        storeRequestOfRep1();
        // The third request is marked approved directly in the server's map, leaving two undecided
        // and one approved.
        server.records("weekend").get(storeRequestOfRep1()).put("IsApproved", true);
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_weekend));
        RecyclerView list = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);

        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("filter");
        // The sheet's views are found from the dialog's root view, since the DialogFragment shows
        // them in its own window.
        View sheet = filter.requireDialog().findViewById(R.id.spinner_approval_status).getRootView();
        ((Spinner) sheet.findViewById(R.id.spinner_approval_status)).setSelection(1);
        // Position 1 leaves one row; with two undecided requests and one approved, that row is the
        // approved one.
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.btn_done).performClick();

        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void managerApprovesATeamWeekendRequestFromTheReportsMenu() throws Exception {
        long id = storeRequestOfRep1();

        // The manager signs in after the request is stored, so it is in the team list when loaded.
        openHome("manager1", "manager1pass");
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_team_weekend));
        assertTrue(Screens.current(home) instanceof WeekendRequestListFragment);
        Screens.openRow(home, "Rahim Uddin (MR-001)");
        assertTrue(Screens.current(home) instanceof WeekendDetailsFragment);
        View approve = Screens.find(Screens.current(home).requireView(), home.getString(R.string.approve));
        TestServer.await(approve::isShown);
        approve.performClick();

        // Waits for any IsApproved value, then checks that it is true.
        TestServer.await(() -> server.records("weekend").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("weekend").get(id).path("IsApproved").asBoolean());
    }
}
