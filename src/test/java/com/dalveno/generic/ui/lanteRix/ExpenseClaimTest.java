/*
 * Robolectric tests cover expense claims that the StubServer stores under "lanteRix". They add a
 * claim from the More menu, have a manager approve a team claim, and sum a month's summary that
 * also reads "pelreRa" and "syveZa" records. They also filter own claims by approval status and
 * edit an undecided claim. openHome signs in directly, while openHomeAfterSync goes through the
 * login intent and SyncActivity, which the tests use when the form needs the synced expense types
 * and their fields. Records are seeded with storeClaimOfRep1 or server.add, and assertions read
 * the server's JSON back after UI actions and main-looper idling.
 */
package com.dalveno.generic.ui.lanteRix;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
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

import app.domain.ApprovalStatus;
import expense.claim.ui.LanteRixListFilterDialog;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpenseClaimTest {

    /**
     * A new server for each test; records returns the stored records of a kind, keyed by id.
     */
    private StubServer server;
    /**
     * Set by either open helper; tests use it for strings, bottom-bar and menu taps and to reach
     * the current fragment.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Same order as a direct sign-in: sign in, start providers, build the visible activity, then
     * idle so posted work runs; only the activity is kept, not its controller.
     */
    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the login screen and the sync that stores the expense types. */
    private void openHomeAfterSync(String user, String password) throws Exception {
        // Providers start before logIn so the sync can use them; the intent SyncActivity starts
        // next is waited for and then used to build HomeActivity, so home gets whatever that
        // intent carries.
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        Intent toSync = TestServer.logIn(user, password);
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup().get();
        TestServer.await(() -> shadowOf(sync).peekNextStartedActivity() != null);
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(sync).getNextStartedActivity())
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Formats as yyyy-MM-dd with Locale.US, so the result does not depend on the default locale;
     * claim dates are compared against it.
     */
    private static String iso(Calendar date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }

    /** A claim of rep1 (user 1) of today, undecided, as the server holds it. */
    private long storeClaimOfRep1(String type, double expense) {
        // The claim has today's date, type Id 1 with the given name, the amount, the note "Taxi"
        // and no IsApproved; it is added as owned by user record 1 and add returns its id.
        ObjectNode claim = JsonNodeFactory.instance.objectNode();
        claim.put("ClaimDate", iso(Calendar.getInstance()));
        claim.putObject("ExpenseType").put("Id", 1).put("Name", type);
        claim.put("Expense", expense);
        claim.put("Note", "Taxi");
        return server.add("lanteRix", claim, server.records("user").get(1L));
    }

    /**
     * Idling after the click lets the validation toast or the posted save run before the caller
     * asserts.
     */
    private void submit(View form) {
        form.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addExpenseClaimFromMoreMenuRefusesAMissingAmountOrPhotoAndStoresTheClaim() throws Exception {
        openHomeAfterSync(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.dashboard_menu_expense_claim));
        assertTrue(Screens.current(home) instanceof LanteRixManageFragment);
        View form = Screens.current(home).requireView();
        Spinner type = form.findViewById(R.id.spinner);
        // The spinner reaching 3 entries shows the synced types are loaded; positions 1 and 2 are
        // then used as Food and Hotel, as the later asserted "Food" and the test's comment bear
        // out.
        TestServer.await(() -> type.getAdapter() != null && type.getAdapter().getCount() == 3);

        // With nothing set, the date is checked first and the toast is validation_date; after
        // today and type 1 are set, the missing amount is reported next, and no record reaches the
        // server.
        submit(form);
        assertEquals(home.getString(R.string.validation_date), ShadowToast.getTextOfLatestToast());
        Calendar today = Calendar.getInstance();
        Screens.pickDate(form.findViewById(R.id.date_field), today);
        type.setSelection(1);
        ShadowLooper.idleMainLooper();
        submit(form);
        assertEquals(home.getString(R.string.validation_expense_amount), ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("lanteRix").isEmpty());

        ((EditText) form.findViewById(R.id.et_amount)).setText("250");
        ((EditText) form.findViewById(R.id.et_note)).setText("Lunch with doctors");
        // ll_field holds the extra fields of the selected type, one child for each type used here.
        ViewGroup fields = form.findViewById(R.id.ll_field);
        // a hotel bill needs its photo
        type.setSelection(2);
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> fields.getChildCount() == 1);
        Screens.firstEditText(fields).setText("250");
        // Amount, note and the hotel field are filled, yet without a photo the submit is refused
        // with image_validation and nothing is stored.
        submit(form);
        assertEquals(home.getString(R.string.image_validation), ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("lanteRix").isEmpty());

        // The hotel's field view is kept so the wait can tell when the food type's field has
        // replaced it; a child count of 1 alone already holds before the swap.
        View hotelField = fields.getChildAt(0);
        type.setSelection(1);
        ShadowLooper.idleMainLooper();
        // the food type's own field, once it has replaced the hotel's
        TestServer.await(() -> fields.getChildCount() == 1 && fields.getChildAt(0) != hotelField);
        Screens.firstEditText(fields).setText("250");
        submit(form);

        Map<Long, ObjectNode> claims = server.records("lanteRix");
        TestServer.await(() -> claims.size() == 1);
        ObjectNode claim = claims.values().iterator().next();
        // Only the first 10 characters of ClaimDate are compared, so a trailing time part is
        // accepted; InfoList entry 0 holds the field named Amount with the text typed into it.
        assertEquals(iso(today), claim.path("ClaimDate").asText().substring(0, 10));
        assertEquals("Food", claim.path("ExpenseType").path("Name").asText());
        assertEquals(250, claim.path("Expense").asDouble(), 0.001);
        assertEquals("Lunch with doctors", claim.path("Note").asText());
        assertEquals("Amount", claim.path("InfoList").path(0).path("Field").path("FieldName").asText());
        assertEquals("250", claim.path("InfoList").path(0).path("Value").asText());
    }

    @Test
    public void managerApprovesATeamClaimWaitingForApprovalFromTheDashboardsPendingMenu() throws Exception {
        // The claim belongs to user 1 but is opened by manager1 from the dashboard's pending
        // entry, where it should be the only row.
        long id = storeClaimOfRep1("Food", 120);
        openHome("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.menu_expense_claim_list));
        assertTrue(Screens.current(home) instanceof LanteRixListFragment);
        ViewGroup rows = Screens.current(home).requireView().findViewById(R.id.root_layout);
        TestServer.await(() -> rows.getChildCount() == 1);
        assertNotNull(Screens.find(rows, "Food"));
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.current(home) instanceof LanteRixDetailsFragment);
        View details = Screens.current(home).requireView();
        // The details show the note as "Comment: Taxi"; it is waited for so the claim is loaded
        // before Approve is tapped.
        TestServer.await(() -> Screens.find(details, "Comment: Taxi") != null);
        Screens.tap(home, home.getString(R.string.approve));
        // IsApproved is absent until the decision is stored; it is then expected true, with
        // ApprovedBy Id 2 for the approving manager.
        TestServer.await(() -> server.records("lanteRix").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("lanteRix").get(id).path("IsApproved").asBoolean());
        assertEquals(2, server.records("lanteRix").get(id).path("ApprovedBy").path("Id").asLong());
    }

    @Test
    public void monthlyTaDaAndMileageSummaryFromTheSummariesMenuSumsTheMonthsClaimsPerDay() throws Exception {
        // All records are dated today for user 1: a pelreRa record with Ta 300 and Da 150, a
        // syveZa record with Expense 80 and a Food claim of 120.
        String today = iso(Calendar.getInstance());
        ObjectNode taDa = JsonNodeFactory.instance.objectNode();
        taDa.put("ClaimDate", today);
        taDa.put("Ta", 300);
        taDa.put("Da", 150);
        server.add("pelreRa", taDa, server.records("user").get(1L));
        ObjectNode mileage = JsonNodeFactory.instance.objectNode();
        mileage.put("ClaimDate", today);
        mileage.put("Expense", 80);
        server.add("syveZa", mileage, server.records("user").get(1L));
        storeClaimOfRep1("Food", 120);
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_summaries);
        Screens.tap(home, home.getString(R.string.menu_expense_claim_summary));
        assertTrue(Screens.current(home) instanceof LanteRixSummaryFragment);
        View summary = Screens.current(home).requireView();
        TestServer.await(() -> Screens.find(summary, "Food") != null);
        assertNotNull(Screens.find(summary, "300.0"));
        assertNotNull(Screens.find(summary, "80.0"));
        // The expected total is 300 + 150 + 80 + 120 = 650.00, passed as text into the
        // expense_total format.
        assertNotNull(Screens.find(summary, String.format(home.getString(R.string.expense_total), "650.00")));
    }

    @Test
    public void monthlyTaDaAndMileageSummaryNamesTheFiltersMonthAboveTheRows() throws Exception {
        // No records are seeded; the header is checked on its own, without any rows.
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_summaries);
        Screens.tap(home, home.getString(R.string.menu_expense_claim_summary));
        assertTrue(Screens.current(home) instanceof LanteRixSummaryFragment);
        // Formatted as the full month name and year in Locale.US, matching the month the summary's
        // filter starts on.
        String month = new SimpleDateFormat("MMMM yyyy", Locale.US).format(Calendar.getInstance().getTime());
        assertNotNull(Screens.find(Screens.current(home).requireView(), month));
    }

    /**
     * Opens the user's own claims from the Reports bar, waits for rowCount rows and returns their
     * container for later lookups.
     */
    private ViewGroup openOwnClaimsFromReportsMenu(int rowCount) {
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_expense_claim_list));
        assertTrue(Screens.current(home) instanceof LanteRixListFragment);
        ViewGroup rows = Screens.current(home).requireView().findViewById(R.id.root_layout);
        TestServer.await(() -> rows.getChildCount() == rowCount);
        return rows;
    }

    @Test
    public void ownClaimsFromReportsMenuFilteredByApprovalStatus() throws Exception {
        // One Food claim of 120 is marked approved directly on the stored record and a Hotel claim
        // of 900 stays undecided, so the unfiltered total is 120 + 900 = 1020.00.
        long approved = storeClaimOfRep1("Food", 120);
        server.records("lanteRix").get(approved).put("IsApproved", true);
        storeClaimOfRep1("Hotel", 900);
        openHome(TestServer.USER, TestServer.PASSWORD);
        ViewGroup rows = openOwnClaimsFromReportsMenu(2);
        assertNotNull(Screens.find(Screens.current(home).requireView(),
                String.format(home.getString(R.string.expense_total), "1020.00")));

        // Tapping the filter action shows the dialog, found in the current fragment's child
        // manager under the tag "filter".
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        LanteRixListFilterDialog filter = (LanteRixListFilterDialog) Screens.current(home)
                .getChildFragmentManager().findFragmentByTag("filter");
        Spinner status = filter.requireView().findViewById(R.id.spinner_approval_status);
        // The APPROVED entry is found by its display name, not its position; if no entry matches,
        // the selection stays as it was.
        for (int i = 0; i < status.getAdapter().getCount(); i++) {
            if (ApprovalStatus.APPROVED.getDisplayName().equals(status.getAdapter().getItem(i))) status.setSelection(i);
        }
        ShadowLooper.idleMainLooper();
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // After Done only the approved Food claim should remain, so the wait needs one row and no
        // "Hotel".
        TestServer.await(() -> rows.getChildCount() == 1 && Screens.find(rows, "Hotel") == null);
        assertNotNull(Screens.find(rows, "Food"));
    }

    @Test
    public void ownUndecidedClaimEditedFromItsDetails() throws Exception {
        long id = storeClaimOfRep1("Food", 120);
        // One InfoList entry, the field Id 1 named Amount holding "120", gives the form a stored
        // field value to show when editing.
        server.records("lanteRix").get(id).putArray("InfoList").addObject().put("Id", 5).put("Value", "120")
                .putObject("Field").put("Id", 1).put("FieldName", "Amount");
        openHomeAfterSync(TestServer.USER, TestServer.PASSWORD);
        ViewGroup rows = openOwnClaimsFromReportsMenu(1);
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof LanteRixDetailsFragment);
        View details = Screens.current(home).requireView();
        // The edit control must be both found and visible, since being present in the view alone
        // does not mean it is offered.
        TestServer.await(() -> Screens.find(details, home.getString(R.string.expense_edit)) != null
                && Screens.find(details, home.getString(R.string.expense_edit)).getVisibility() == View.VISIBLE);
        Screens.tap(home, home.getString(R.string.expense_edit));

        assertTrue(Screens.current(home) instanceof LanteRixManageFragment);
        View form = Screens.current(home).requireView();
        EditText amount = form.findViewById(R.id.et_amount);
        // The amount shows as "120.0", the stored number as text; the field value shows as "120",
        // its stored text.
        TestServer.await(() -> "120.0".equals(amount.getText().toString()));
        // the claim type's fields are read from the local database after the amount
        TestServer.await(() -> Screens.find(form.findViewById(R.id.ll_field), "120") != null);
        amount.setText("180");
        submit(form);
        // The save is confirmed once the stored Expense reads 180; the type, note, owner id 1 and
        // field value must stay as seeded, since only the amount changed.
        TestServer.await(() -> server.records("lanteRix").get(id).path("Expense").asDouble() == 180);
        ObjectNode claim = server.records("lanteRix").get(id);
        assertEquals("Food", claim.path("ExpenseType").path("Name").asText());
        assertEquals("Taxi", claim.path("Note").asText());
        assertEquals(1, claim.path("User").path("Id").asLong());
        // the claim's stored field value is the field's text, its name the label
        assertEquals("120", claim.path("InfoList").path(0).path("Value").asText());
    }
}
