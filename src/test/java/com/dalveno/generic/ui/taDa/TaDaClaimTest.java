/*
 * Covers the PelreRa screens against a stub server: filing a claim for a day of a zaltaRo plan, a
 * manager approving one, forwarding a dailyPelreRa claim from TaDaDetailsActivity, and filtering
 * the user's own claims by month. Each test first seeds server records owned by rep1, then signs
 * in, drives the UI and checks the server's records. openHome signs in without the login screen.
 * pickMonth sets the month and year spinners of a filter sheet, which collectSpinners gathers in
 * layout order.
 */
package com.dalveno.generic.ui.taDa;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.EditText;

import com.dalveno.generic.dto.DailyPelreRaDTO;
import com.dalveno.generic.dto.UserDTO;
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
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaDaClaimTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Signs in directly and builds a visible HomeActivity; idling the looper runs start-up work
     * before the test taps anything.
     */
    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Today as yyyy-MM-dd in Locale.US, the form used both by seeded records and by the ClaimDate
     * assertions.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * The stub server's user 1, used as owner of every record these tests seed.
     */
    private ObjectNode rep1() {
        return server.records("user").get(1L);
    }

    @Test
    public void claimTaDaForADayOfTheTourPlanFromMoreMenu() throws Exception {
        ObjectNode plan = JsonNodeFactory.instance.objectNode();
        plan.put("TourDate", today());
        plan.putObject("Market").put("Id", 1).put("Name", "Dhanmondi");
        plan.putObject("TourType").put("Id", 1).put("Name", "Headquarter");
        // A zaltaRo plan dated today, so the claim form is expected to list exactly this one plan.
        long planId = server.add("zaltaRo", plan, rep1());
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.dashboard_menu_ta_da));
        assertTrue(Screens.current(home) instanceof PelreRaFragment);
        ViewGroup form = (ViewGroup) Screens.current(home).requireView();
        ViewGroup plans = form.findViewById(R.id.ll_form);
        // Plans load asynchronously into ll_form, one row per plan.
        TestServer.await(() -> plans.getChildCount() == 1);

        // Submitting before any plan is chosen must send nothing, which the empty pelreRa records
        // confirm.
        form.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(server.records("pelreRa").isEmpty());
        ((ViewGroup) plans.getChildAt(0)).getChildAt(0).performClick();
        ((EditText) form.findViewById(R.id.et_note)).setText("Headquarter day");
        // The plan row's first child has been tapped and a note entered; idling lets both take
        // effect before the submit.
        ShadowLooper.idleMainLooper();
        // No idle after this click; the await below polls until the claim reaches the server.
        form.findViewById(R.id.btn_submit).performClick();

        Map<Long, ObjectNode> claims = server.records("pelreRa");
        TestServer.await(() -> claims.size() == 1);
        ObjectNode claim = claims.values().iterator().next();
        // The claim must link back to the seeded plan through its id.
        assertEquals(planId, claim.path("ZaltaRo").path("Id").asLong());
        assertEquals(today(), claim.path("ClaimDate").asText());
        assertEquals("Headquarter", claim.path("TourType").path("Name").asText());
        // the headquarter tour type's rates
        assertEquals(200, claim.path("Ta").asDouble(), 0.001);
        assertEquals(100, claim.path("Da").asDouble(), 0.001);
        assertEquals("Headquarter day", claim.path("Note").asText());
        // The owner is expected to be user 1, rep1.
        assertEquals(1, claim.path("User").path("Id").asLong());
    }

    @Test
    public void managerApprovesATeamTaDaClaimWaitingForApprovalFromTheDashboardsPendingMenu() throws Exception {
        ObjectNode record = JsonNodeFactory.instance.objectNode();
        record.put("ClaimDate", today());
        record.putObject("Market").put("Id", 1).put("Name", "Dhanmondi");
        record.putObject("TourType").put("Id", 2).put("Name", "Ex-headquarter");
        record.put("Ta", 300);
        record.put("Da", 150);
        // Seeded for rep1 so that manager1 finds it pending; the id reads the record back after
        // approval.
        long id = server.add("pelreRa", record, rep1());
        openHome("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.menu_ta_da_claim_list));
        assertTrue(Screens.current(home) instanceof PelreRaListFragment);
        // Rows of the pending list fill ll_container asynchronously; only the seeded claim is
        // expected.
        ViewGroup rows = Screens.current(home).requireView().findViewById(R.id.ll_container);
        TestServer.await(() -> rows.getChildCount() == 1);
        assertNotNull(Screens.find(rows, "Dhanmondi"));
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.current(home) instanceof PelreRaDetailsFragment);
        ViewGroup details = (ViewGroup) Screens.current(home).requireView();
        // No visits, prescriptions or orders are seeded, so the details are expected to show all
        // three counts as zero.
        TestServer.await(() -> Screens.find(details, "Visits: 0, prescriptions: 0, orders: 0") != null);
        // The seeded Ta of 300 is expected to appear formatted as a double.
        assertNotNull(Screens.find(details, "TA: 300.0"));
        Screens.tap(home, home.getString(R.string.approve));
        TestServer.await(() -> server.records("pelreRa").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("pelreRa").get(id).path("IsApproved").asBoolean());
        // The approver is expected to be user 2, the signed-in manager.
        assertEquals(2, server.records("pelreRa").get(id).path("ApprovedBy").path("Id").asLong());
    }

    @Test
    public void dailyTaDaClaimIsForwardedFromItsDetails() throws Exception {
        ObjectNode record = JsonNodeFactory.instance.objectNode();
        record.put("ClaimDate", today());
        record.put("Ta", 200);
        record.put("Da", 100);
        long id = server.add("dailyPelreRa", record, rep1());
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        TestServer.startProviders(app);
        // The screen is opened straight from an intent rather than a menu, with this DTO mirroring
        // the seeded record and sharing its id.
        DailyPelreRaDTO claim = new DailyPelreRaDTO();
        claim.setId(id);
        claim.setClaimDate(today());
        claim.setTA(200.0);
        claim.setDA(100.0);
        UserDTO owner = new UserDTO();
        owner.setId(1L);
        owner.setName("Rahim Uddin");
        claim.setUser(owner);
        Intent intent = new Intent(app, TaDaDetailsActivity.class).putExtra("TA_DA_DETAILS", claim);
        TaDaDetailsActivity screen = Robolectric.buildActivity(TaDaDetailsActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();

        // The screen should show the owner name set on the DTO's user.
        assertEquals("Rahim Uddin", ((android.widget.TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        screen.findViewById(R.id.btn_forward).performClick();
        // asBoolean(false) treats a missing Forwarded field as false, so this waits until
        // forwarding sets it.
        TestServer.await(() -> server.records("dailyPelreRa").get(id).path("Forwarded").asBoolean(false));
        // Forwarding must leave the Ta amount as seeded.
        assertEquals(200, server.records("dailyPelreRa").get(id).path("Ta").asDouble(), 0.001);
    }

    /** The month and year spinners of a filter sheet set to a month. */
    private static void pickMonth(View sheet, Calendar month) {
        // Collects spinners in layout order: the month spinner first, then the year spinner.
        java.util.List<Spinner> spinners = new java.util.ArrayList<>();
        collectSpinners(sheet, spinners);
        // Calendar.MONTH is zero-based, so January maps to position 0.
        spinners.get(0).setSelection(month.get(Calendar.MONTH));
        // The year index is the offset from the current year plus one, so the current year is 1
        // and the previous year 0, as when last month is picked in January.
        spinners.get(1).setSelection(month.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 1);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A depth-first walk keeping only spinners with id R.id.spinner, in child order.
     */
    private static void collectSpinners(View view, java.util.List<Spinner> spinners) {
        if (view instanceof Spinner && view.getId() == R.id.spinner) spinners.add((Spinner) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectSpinners(((ViewGroup) view).getChildAt(i), spinners);
        }
    }

    /**
     * Seeds a pelreRa claim for rep1 on the given day; the market name is what tells the list rows
     * apart.
     */
    private void storeTaDaOfRep1(Calendar date, String market) {
        ObjectNode record = JsonNodeFactory.instance.objectNode();
        record.put("ClaimDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime()));
        record.putObject("Market").put("Id", 1).put("Name", market);
        record.put("Ta", 300);
        server.add("pelreRa", record, rep1());
    }

    @Test
    public void ownTaDaClaimsFromReportsMenuOfTheMonthPickedInTheFilterSheet() throws Exception {
        Calendar lastMonth = Calendar.getInstance();
        // Day 1 and then one month back gives the first day of the previous month, always outside
        // the month the list opens on.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        storeTaDaOfRep1(Calendar.getInstance(), "Dhanmondi");
        storeTaDaOfRep1(lastMonth, "Mirpur");
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_ta_da_claim_list));
        androidx.fragment.app.Fragment list = Screens.current(home);
        assertTrue(list instanceof PelreRaListFragment);
        ViewGroup rows = list.requireView().findViewById(R.id.ll_container);
        // The list opens on the current month, so only the Dhanmondi claim shows at first.
        TestServer.await(() -> rows.getChildCount() == 1);
        assertNotNull(Screens.find(rows, "Dhanmondi"));

        // Opens the list fragment's filter sheet, found next by the tag filter among its child
        // fragments.
        org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        View sheet = list.getChildFragmentManager().findFragmentByTag("filter").requireView();
        pickMonth(sheet, lastMonth);
        sheet.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        // The filter reloads the list, so wait for a single Mirpur row, then check that Dhanmondi
        // is gone.
        TestServer.await(() -> rows.getChildCount() == 1 && Screens.find(rows, "Mirpur") != null);
        assertEquals(null, Screens.find(rows, "Dhanmondi"));
    }
}
