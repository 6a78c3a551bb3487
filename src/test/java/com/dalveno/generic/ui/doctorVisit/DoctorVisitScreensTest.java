/*
 * Robolectric tests that seed doctor-visit records into a stub server, sign a user in, open
 * HomeActivity and reach the visit list, details and summary screens by tapping menus as a user
 * would, then check either the rows shown or the records the server ends up holding. setUp starts
 * the server, and every test seeds its visits with storeVisit (editing them in place where needed)
 * before openHome, so the records already exist when the screens first load. Because lists and
 * summaries fill asynchronously, checks go through rows and TestServer.await, which poll until the
 * expected state appears. textRows flattens the summary tables into "a|b" strings.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Doctor visits (DCR): the lists reached from the reports and pending menus, bulk decisions and
 * one visit's details.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorVisitScreensTest {

    /**
     * Stub server for the current test; storeVisit adds records to it, and the approval tests read
     * those records back to see what the app sent.
     */
    private StubServer server;
    /**
     * Set by openHome and null until a test calls it; every helper that reads the current screen
     * depends on it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Started before any test body runs so that storeVisit can add records before the app is
        // opened.
        server = TestServer.start();
    }

    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        // visible() attaches the activity's window, which isShown() checks need
        // (TestServer.await(approve::isShown), selectAll::isShown) to become true; idling the main
        // looper afterwards runs the work posted during startup, so the first screen is ready
        // before anything is tapped.
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /** A visit made today by the given user to the given doctor, not yet decided. */
    private long storeVisit(long userId, String doctor) {
        ObjectNode visit = JsonNodeFactory.instance.objectNode();
        // The date part comes from today in the default time zone and the time is fixed at
        // 10:00:00, so every seeded visit falls on the current day, which the summaries test
        // relies on.
        visit.put("VisitedAt", new SimpleDateFormat("yyyy-MM-dd'T'10:00:00", Locale.US).format(new Date()));
        // Every visit gets doctor Id 1 whatever the name; the summaries test overwrites this id
        // when it needs doctors told apart.
        visit.putObject("Doctor").put("Id", 1).put("Name", doctor);
        visit.put("Remarks", "Samples given");
        // The user record looked up by userId becomes the visit's owner; the returned id is the
        // key into server.records("doctorVisit").
        return server.add("doctorVisit", visit, server.records("user").get(userId));
    }

    private RecyclerView rows(int count) {
        // Reads the list from whatever fragment is shown now, then polls until its adapter holds
        // exactly count items, header rows included (for example one header plus two visits gives
        // 3).
        RecyclerView rows = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        return rows;
    }

    @Test
    public void reportsMenuListsTheUsersOwnVisitsAndSearchesThemByDoctor() throws Exception {
        // User 1 gets two visits and user 2 gets one; only user 1's visits may appear in the
        // signed-in user's own list, which the Dr. Salma check below confirms.
        storeVisit(1L, "Dr. Karim");
        storeVisit(1L, "Dr. Nasir");
        storeVisit(2L, "Dr. Salma");
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.doctor_visit_list));
        assertTrue(Screens.current(home) instanceof DoctorVisitListFragment);
        // one header row for the user, then the user's two visits
        RecyclerView rows = rows(3);
        assertNotNull(Screens.find(rows, home.getString(R.string.doctor_tv, "Dr. Nasir")));
        assertNull(Screens.find(rows, home.getString(R.string.doctor_tv, "Dr. Salma")));

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query; the idle that follows runs the filtering, and rows(2)
        // then waits for one header plus the single Dr. Karim row.
        search.setQuery("Dr. Karim", true);
        ShadowLooper.idleMainLooper();
        // Called only to wait; the earlier rows view is searched again because it is the same list
        // view.
        rows(2);
        assertNotNull(Screens.find(rows, home.getString(R.string.doctor_tv, "Dr. Karim")));
        assertNull(Screens.find(rows, home.getString(R.string.doctor_tv, "Dr. Nasir")));
    }

    @Test
    public void managerApprovesAllPendingTeamVisitsFromThePendingMenu() throws Exception {
        // Two undecided visits by user 1, which manager1 sees as team visits under the pending
        // menu.
        long first = storeVisit(1L, "Dr. Karim");
        long second = storeVisit(1L, "Dr. Nasir");
        openHome("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.doctor_visit_list));
        assertTrue(Screens.current(home) instanceof DoctorVisitListFragment);
        rows(3);
        CheckBox selectAll = Screens.current(home).requireView().findViewById(R.id.select_all_box);
        // The select-all box may show only once the rows have loaded, so the test waits for it
        // before clicking.
        TestServer.await(selectAll::isShown);
        selectAll.setPressed(true);
        selectAll.performClick();
        View approveAll = Screens.find(Screens.current(home).requireView(), home.getString(R.string.approve));
        approveAll.performClick();

        // Only the second record is awaited; both records are then expected to carry IsApproved
        // true from the single approve-all tap.
        TestServer.await(() -> server.records("doctorVisit").get(second).hasNonNull("IsApproved"));
        assertTrue(server.records("doctorVisit").get(first).path("IsApproved").asBoolean());
        assertTrue(server.records("doctorVisit").get(second).path("IsApproved").asBoolean());
    }

    @Test
    public void managerOpensATeamVisitFromTheTeamListAndApprovesIt() throws Exception {
        long id = storeVisit(1L, "Dr. Karim");
        openHome("manager1", "manager1pass");
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.doctor_visit_team_list));
        Screens.openRow(home, home.getString(R.string.doctor_tv, "Dr. Karim"));
        assertTrue(Screens.current(home) instanceof DoctorVisitDetailsFragment);
        View details = Screens.current(home).requireView();
        assertNotNull(Screens.find(details, "Samples given"));
        View approve = Screens.find(details, home.getString(R.string.approve));
        // The approve button becomes visible only after the details load, so clicking it earlier
        // could do nothing.
        TestServer.await(approve::isShown);
        approve.performClick();

        // Success is judged on the server: the details screen's approve must have written
        // IsApproved true to this visit.
        TestServer.await(() -> server.records("doctorVisit").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("doctorVisit").get(id).path("IsApproved").asBoolean());
    }

    /** The rows (horizontal lines of texts) under the view, each as its texts joined by "|". */
    private static java.util.List<String> textRows(View view) {
        // Each horizontal LinearLayout counts as one row: its direct TextView children are joined
        // by "|" in child order, so TextViews "Dr. Karim" and "2" give "Dr. Karim|2". Groups
        // nested inside such a row are not searched, a horizontal row with no TextView child adds
        // "", and every other ViewGroup is searched recursively.
        java.util.List<String> rows = new java.util.ArrayList<>();
        if (view instanceof android.widget.LinearLayout && ((android.widget.LinearLayout) view).getOrientation() == android.widget.LinearLayout.HORIZONTAL) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View child = ((android.view.ViewGroup) view).getChildAt(i);
                if (child instanceof android.widget.TextView) {
                    texts.append(texts.length() == 0 ? "" : "|").append(((android.widget.TextView) child).getText());
                }
            }
            rows.add(texts.toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rows.addAll(textRows(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    @Test
    public void summariesMenuCountsTodaysApprovedVisitsByDoctorProductAndBrand() throws Exception {
        // Dr. Karim is seeded twice, so the doctor tab has a count of 2 to show.
        for (String doctor : new String[] {"Dr. Karim", "Dr. Karim", "Dr. Nasir", "Dr. Salma"}) {
            long id = storeVisit(1L, doctor);
            ObjectNode visit = server.records("doctorVisit").get(id);
            // Only Dr. Salma's visit stays unapproved, so the approved count is 3 (total), with
            // Dr. Karim at 2, Dr. Nasir at 1 and Dr. Salma absent.
            visit.put("IsApproved", !doctor.equals("Dr. Salma"));
            // Gives each doctor name its own id in 0..65535 derived from the name, so both Karim
            // visits share an id in place of storeVisit's common Id 1.
            visit.with("Doctor").put("Id", doctor.hashCode() & 0xffff);
            ObjectNode detail = visit.putArray("DetailList").addObject();
            // Each of the three approved visits carries one sample detail of quantity 5 for
            // product "Napa 500", brand "Napa": the product tab expects 3 × 5 = 15 and the brand
            // tab expects 3 visits.
            detail.put("PromotionType", "SAMPLE").put("Quantity", 5);
            detail.putObject("Product").put("Id", 1).put("Name", "Napa 500").putObject("ProductBrand").put("Id", 1).put("Name", "Napa");
            detail.putObject("Brand").put("Id", 1).put("Name", "Napa");
        }
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_summaries);
        Screens.tap(home, home.getString(R.string.doctor_visit));
        assertTrue(Screens.current(home) instanceof DoctorVisitSummaryFragment);
        View summary = Screens.current(home).requireView();
        String total = home.getString(R.string.common_total);
        TestServer.await(() -> textRows(summary).contains(total + "|3"));
        assertTrue(textRows(summary).containsAll(java.util.Arrays.asList("Dr. Karim|2", "Dr. Nasir|1")));
        assertNull(Screens.find(summary, "Dr. Salma"));

        androidx.viewpager.widget.ViewPager pager = summary.findViewById(R.id.pager);
        // Pages 1 and 2 of the pager hold the product and brand tables; idling lets the new page
        // build before its rows are polled.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> textRows(summary).contains("Napa 500|Napa|15"));
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> textRows(summary).contains("Napa|3"));
    }

    @Test
    public void filterSheetNarrowsTheOwnListToApprovedVisits() throws Exception {
        long approved = storeVisit(1L, "Dr. Karim");
        // Dr. Karim's visit becomes approved while Dr. Nasir's stays undecided, so filtering to
        // approved must leave only Karim.
        server.records("doctorVisit").get(approved).put("IsApproved", true);
        storeVisit(1L, "Dr. Nasir");
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.doctor_visit_list));
        RecyclerView rows = rows(3);

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Goes through the activity's menu dispatch with the real toolbar item, which opens the
        // filter sheet under the tag "filter" in the list fragment's child fragment manager.
        home.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu().findItem(R.id.action_filter));
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                Screens.current(home).getChildFragmentManager().findFragmentByTag("filter");
        View content = sheet.requireView();
        // the sheet's statuses: all, pending, approved, rejected
        android.widget.Spinner status = content.findViewById(R.id.spinner_approval_status);
        // Position 2 is the approved status in the order noted above, and the assertion confirms
        // the spinner shows that label.
        status.setSelection(2);
        assertEquals(app.domain.ApprovalStatus.APPROVED.getDisplayName(), status.getSelectedItem());
        ShadowLooper.idleMainLooper();
        // Done applies the chosen status; rows(2) then waits for one header plus Dr. Karim's row.
        content.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        rows(2);
        assertNotNull(Screens.find(rows, home.getString(R.string.doctor_tv, "Dr. Karim")));
        assertNull(Screens.find(rows, home.getString(R.string.doctor_tv, "Dr. Nasir")));
    }
}
