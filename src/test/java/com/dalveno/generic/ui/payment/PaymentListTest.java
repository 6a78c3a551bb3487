/*
 * Drives HomeActivity's payment list and payment details screens under Robolectric, against the
 * server that TestServer.start brings up. Each test signs in as the shared user or as manager1 and
 * reaches a PaymentListFragment through a menu path. It then narrows the list to collection dates
 * with filterByDates and checks which chemists' rows appear. The last two tests open a row with
 * openDetails and then poll the server's payment record until the approval or edit reaches it.
 * Loading is asynchronous, so each step that posts work is followed by idling the main looper or
 * by a TestServer.await condition.
 */
package com.dalveno.generic.ui.payment;

import android.app.Application;
import android.widget.EditText;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.payment.PaymentFilterDialog;
import testsupport.Screens;
import stubserver.StubServer;
import com.dalveno.generic.ui.sync.SyncActivity;
import org.robolectric.android.controller.ActivityController;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentListTest {

    /**
     * Set by openHome, or by the sync hand-off in the edit test; the private helpers read it, so
     * they only work after one of those has run.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Runs before every test. The two tests that need the StubServer object call start again
        // and keep what it returns; this call's result is dropped.
        TestServer.start();
    }

    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signing in and starting providers both come before the activity is built, so
        // HomeActivity's setup runs after them.
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Drains tasks posted during setup and making visible, so the first screen is laid out
        // before a test taps anything.
        ShadowLooper.idleMainLooper();
    }

    /** Narrows the current payment list to the collection dates through its filter sheet. */
    private RecyclerView filterByDates(Fragment list, Calendar from, Calendar to) {
        // The filter sheet is opened from the activity's options menu but is looked up in the list
        // fragment's child manager under the tag "filter"; if nothing holds that tag, filter is
        // null and the next line throws NullPointerException.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        PaymentFilterDialog filter = (PaymentFilterDialog) list.getChildFragmentManager().findFragmentByTag("filter");
        // Both dates are set before Done is clicked, so the sheet submits the full range at once.
        Screens.pickDate(filter.requireView().findViewById(R.id.start_date), from);
        Screens.pickDate(filter.requireView().findViewById(R.id.end_date), to);
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // Waits for at least one row, so this helper suits only ranges expected to match
        // something; with zero matches the condition stays false.
        TestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /**
     * Calendar.set with three fields changes only year, month and day, so the result keeps the
     * current time of day; month is zero-based, which callers meet by passing constants such as
     * Calendar.JANUARY.
     */
    private static Calendar day(int year, int month, int date) {
        Calendar day = Calendar.getInstance();
        day.set(year, month, date);
        return day;
    }

    @Test
    public void ownPaymentsFromReportsMenuFilteredByCollectionDates() throws Exception {
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_payment_list));
        Fragment list = Screens.current(home);
        assertTrue(list instanceof PaymentListFragment);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // Today's payments first: the seeded ones were collected in January.
        ShadowLooper.idleMainLooper();
        // Checked after the looper is idle, so the zero reflects the list's default load and not
        // an adapter that has not been filled yet.
        assertEquals(0, rows.getAdapter().getItemCount());

        // The range passed here includes the collection shown on the Lazz Pharma row but not Shifa
        // Pharmacy's, so the same adapter now holds exactly one row.
        filterByDates(list, day(2026, Calendar.JANUARY, 1), day(2026, Calendar.JANUARY, 10));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(Screens.find(rows, "Lazz Pharma"));
        assertNotNull(Screens.find(rows, "Collection date 05 Jan 2026 10:00 AM"));
        assertNull(Screens.find(rows, "Shifa Pharmacy"));
    }

    @Test
    public void managersPendingPaymentsFromDashboardShowOnlyTeamPaymentsWaitingForApproval() throws Exception {
        // manager1 reaches the list through the Pending tile and then the payment list entry, so
        // only team payments awaiting approval are expected.
        openHome("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.menu_payment_list));
        Fragment list = Screens.current(home);
        assertTrue(list instanceof PaymentListFragment);
        RecyclerView rows = filterByDates(list, day(2026, Calendar.JANUARY, 1), day(2026, Calendar.JANUARY, 31));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(Screens.find(rows, "Lazz Pharma"));
    }

    @Test
    public void managersTeamPaymentsFromReportsMenuAreAllTheTeamsPayments() throws Exception {
        openHome("manager1", "manager1pass");
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_team_payment_list));
        Fragment list = Screens.current(home);
        assertTrue(list instanceof PaymentListFragment);
        RecyclerView rows = filterByDates(list, day(2026, Calendar.JANUARY, 1), day(2026, Calendar.JANUARY, 31));
        // Same range as the pending test, but this list is expected to hold both chemists. The
        // drop to one row there therefore comes from the pending path, not from the dates.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotNull(Screens.find(rows, "Lazz Pharma"));
        assertNotNull(Screens.find(rows, "Shifa Pharmacy"));
    }

    /** Opens the details of the row showing this chemist, as a tap on it does. */
    private Fragment openDetails(RecyclerView rows, String chemist) {
        // Screens.find returns the view holding the text, which may be a child of the clickable
        // row. The loop climbs parents until one has a click listener, which is the view a tap
        // would trigger; it assumes such an ancestor exists.
        View row = Screens.find(rows, chemist);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        Fragment details = Screens.current(home);
        assertTrue(details instanceof PaymentDetailsFragment);
        return details;
    }

    @Test
    public void managerApprovesATeamPaymentFromItsDetails() throws Exception {
        // Called again only to get the StubServer handle whose payment records the last await
        // reads.
        StubServer server = TestServer.start();
        openHome("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.menu_payment_list));
        RecyclerView rows = filterByDates(Screens.current(home), day(2026, Calendar.JANUARY, 1), day(2026, Calendar.JANUARY, 31));
        View details = openDetails(rows, "Lazz Pharma").requireView();
        View approve = Screens.find(details, home.getString(R.string.approve));
        // Waits for both VISIBLE and isShown, because isShown also needs every ancestor to be
        // visible and the view to be attached.
        TestServer.await(() -> approve.getVisibility() == View.VISIBLE && approve.isShown());
        assertNotNull(Screens.find(details, "Collection date 05 Jan 2026 10:00 AM"));
        // A manager viewing a team payment gets approve but not edit, so the edit view is expected
        // to be GONE.
        assertEquals(View.GONE, Screens.find(details, home.getString(R.string.payment_edit)).getVisibility());

        approve.performClick();
        // Polls the server's payment record with id 1 until IsApproved is true; asBoolean(false)
        // reads a missing field as false, so the wait keeps polling instead of failing.
        TestServer.await(() -> server.records("payment").get(1L).path("IsApproved").asBoolean(false));
    }

    @Test
    public void ownerEditsAnUndecidedPaymentFromItsDetails() throws Exception {
        StubServer server = TestServer.start();
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        // Unlike openHome, this test logs in through SyncActivity. It waits until sync starts its
        // next activity, takes that intent, and builds HomeActivity from it, so home receives
        // whatever sync put in it.
        Intent toSync = TestServer.logIn(TestServer.USER, TestServer.PASSWORD);
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup();
        TestServer.await(() -> shadowOf(sync.get()).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(sync.get()).getNextStartedActivity();
        // Sync is taken through pause, stop and destroy before home is built, leaving a single
        // live activity for the rest of the test.
        sync.pause().stop().destroy();
        home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_payment_list));
        RecyclerView rows = filterByDates(Screens.current(home), day(2026, Calendar.JANUARY, 1), day(2026, Calendar.JANUARY, 10));
        View details = openDetails(rows, "Lazz Pharma").requireView();
        View edit = Screens.find(details, home.getString(R.string.payment_edit));
        // Edit is expected for the owner of an undecided payment; the wait covers details that
        // fill in after the fragment appears.
        TestServer.await(() -> edit.getVisibility() == View.VISIBLE);

        edit.performClick();
        ShadowLooper.idleMainLooper();
        Fragment form = Screens.current(home);
        assertTrue(form instanceof PaymentManageFragment);
        EditText amount = form.requireView().findViewById(R.id.et_amount);
        // The form is prefilled with the record's amount 1500, whose double form reads "1500.0".
        TestServer.await(() -> "1500.0".equals(amount.getText().toString()));
        // the form takes the chemist from the local database, after the amount
        TestServer.await(() -> Screens.find(form.requireView(), "Lazz Pharma") != null);
        // The amount is changed only once the chemist has appeared, so the submitted form already
        // carries it; the Chemist id check after submit relies on that.
        amount.setText("1750");
        form.requireView().findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> server.records("payment").get(1L).path("Amount").asDouble() == 1750.0);
        // Only the amount is edited: the record must reach 1750.0 while keeping payment method id
        // 1 and chemist id 2.
        assertEquals(1, server.records("payment").get(1L).path("PaymentMethod").path("Id").asLong());
        assertEquals(2, server.records("payment").get(1L).path("Chemist").path("Id").asLong());
    }
}
