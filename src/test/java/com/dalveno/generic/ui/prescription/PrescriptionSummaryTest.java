/*
 * Checks the three tabs of the prescription summary screen (by market, by product and by Rx
 * source) against records added to the server for user 1 before sign-in. storePrescription builds
 * each record from an approval flag, a type, a doctor, an optional chamber and product lines.
 * openSummary signs in, navigates to the summary fragment and keeps its ViewPager. countBeside
 * reads the count shown next to a named row. The second test checks that a status picked in the
 * filter sheet replaces the rows.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Application;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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

import app.prescription.PrescriptionFilterDialog;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Prescription summaries: the tabs reached from the summaries menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionSummaryTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** A prescription rep1 captured today, of the given type, for the given doctor and products. */
    private void storePrescription(Boolean approved, long typeId, long doctorId, boolean atChamber, String... products) {
        ObjectNode rx = JsonNodeFactory.instance.objectNode();
        // The doctor name is derived from the id, so id 2 gives "Dr. 2".
        rx.putObject("Doctor").put("Id", doctorId).put("Name", "Dr. " + doctorId);
        rx.putObject("PrescriptionType").put("Id", typeId);
        // Chamber records all name the same chamber, id 1.
        if (atChamber) {
            rx.putObject("Chamber").put("Id", 1).put("Name", "Popular Diagnostic");
        }
        for (String product : products) {
            // Each product becomes one DetailList entry, and withArray creates the array on first
            // use; the product id is the name's hashCode, so a name maps to the same id in every
            // record.
            rx.withArray("DetailList").addObject().putObject("Product").put("Id", product.hashCode()).put("Name", product);
        }
        // A null flag leaves IsApproved absent, which the tests treat as a pending record; true or
        // false is written as given.
        if (approved != null) {
            rx.put("IsApproved", approved);
        }
        server.add("prescription", rx, server.records("user").get(1L));
    }

    /**
     * These three are set by openSummary, which each test calls only after storing its records.
     */
    private HomeActivity home;
    private Fragment summary;
    private ViewPager pager;

    private void openSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.bottomBar(home, R.id.dest_summaries);
        Screens.tap(home, home.getString(R.string.prescription));
        summary = Screens.current(home);
        assertTrue(summary instanceof PrescriptionSummaryFragment);
        pager = summary.requireView().findViewById(R.id.view_pager);
    }

    /**
     * Finds the view showing name, then looks up countId within that view's parent, so the count
     * must sit under the same parent. A missing name fails with a message rather than a
     * NullPointerException.
     */
    private static String countBeside(View page, String name, int countId) {
        View shown = Screens.find(page, name);
        assertNotNull(name + " not shown", shown);
        return ((TextView) ((View) shown.getParent()).findViewById(countId)).getText().toString();
    }

    @Test
    public void approvedPrescriptionsOfTodayCountedByMarketProductAndRxSource() throws Exception {
        // Of these four, the three approved records name doctors 1, 1 and 2, giving 3
        // prescriptions and 2 prescribers; only the first is at a chamber, giving 1. The fourth
        // has no IsApproved and must not be counted.
        storePrescription(true, 1, 1, true, "Napa 500 mg");
        storePrescription(true, 2, 1, false, "Napa 500 mg", "Seclo 20 mg");
        storePrescription(true, 2, 2, false, "Seclo 20 mg");
        storePrescription(null, 1, 3, true, "Napa 500 mg");
        openSummary();

        // by market: three approved prescriptions of two doctors in rep1's market, two at a chamber
        String market = home.getString(R.string.name_and_code_tv, "Dhanmondi", "TR-01");
        TestServer.await(() -> Screens.find(pager, market) != null);
        assertEquals("3", countBeside(pager, market, R.id.tv_count));
        assertEquals("2", countBeside(pager, market, R.id.tv_prescriber_count));
        // The chamber count is awaited rather than asserted at once, so a value filled in after
        // the row appears still passes.
        TestServer.await(() -> "1".equals(countBeside(pager, market, R.id.tv_market_chamber_rx_count)));

        // by product: prescriptions naming each product
        pager.setCurrentItem(1);
        // Idling after the page switch lets the product tab be created before its rows are
        // searched.
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> Screens.find(pager, "Seclo 20 mg") != null);
        // Napa is in the first, second and fourth records and Seclo in the second and third. Only
        // approved records count, so each is 2, and the total row sums product counts to 4 rather
        // than the 3 prescriptions.
        assertEquals("2", countBeside(pager, "Napa 500 mg", R.id.tv_count));
        assertEquals("2", countBeside(pager, "Seclo 20 mg", R.id.tv_count));
        assertEquals("4", countBeside(pager, home.getString(R.string.common_total), R.id.tv_count));

        // by Rx source: the prescription types each source takes
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The expected counts match the approved records by type: two of type 2 and one of type 1.
        TestServer.await(() -> Screens.find(pager, home.getString(R.string.prescription_rx_summary_total, "Hospital", 2)) != null);
        assertNotNull(Screens.find(pager, home.getString(R.string.prescription_rx_summary_total, "Chamber", 1)));
    }

    @Test
    public void statusPickedInTheFilterSheetReplacesTheRowsWithThoseOfThatStatus() throws Exception {
        storePrescription(true, 1, 1, true, "Napa 500 mg");
        storePrescription(null, 1, 2, true, "Seclo 20 mg");
        openSummary();
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> Screens.find(pager, "Napa 500 mg") != null);
        // One approved and one pending record; before filtering, the product tab shows only the
        // approved product.
        assertNull(Screens.find(pager, "Seclo 20 mg"));

        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The sheet is found under the tag "filter" in the summary fragment's child manager; if it
        // is not there, filter is null and the next line throws.
        PrescriptionFilterDialog filter = (PrescriptionFilterDialog) summary.getChildFragmentManager().findFragmentByTag("filter");
        Spinner status = filter.requireView().findViewById(R.id.spinner_approval_status);
        // Position 1 is expected to pick the pending status, the one matching the record whose
        // IsApproved was never set.
        status.setSelection(1);
        // Idling after setSelection delivers the selection before Done is clicked.
        ShadowLooper.idleMainLooper();
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // the pending prescription alone: the approved rows are cleared, not added to
        TestServer.await(() -> Screens.find(pager, "Seclo 20 mg") != null);
        assertNull(Screens.find(pager, "Napa 500 mg"));
        // A total of 1 shows that the approved row was removed and not kept beside the pending
        // one.
        assertEquals("1", countBeside(pager, home.getString(R.string.common_total), R.id.tv_count));
    }
}
