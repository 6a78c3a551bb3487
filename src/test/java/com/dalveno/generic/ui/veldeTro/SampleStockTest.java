/*
 * Drives the sample stock screens under Reports for the signed-in user: the stock list with its
 * type filter, the allocation list with its approve action, and the usage report. Before each
 * test, setUp gives it a fresh stub server, a signed-in HomeActivity and real spinner selection.
 * Tests add their own records to the server before opening a screen, and they poll with
 * TestServer.await because data arrives asynchronously. rowsOf and filterByType reach into
 * whatever fragment Screens.current returns, so they work only while the stock list is on top.
 */
package com.dalveno.generic.ui.veldeTro;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;
import veldetro.VeldeTroListFilterFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class SampleStockTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Lets setSelection reach the spinner's listener at its next layout, as on a device;
        // filterByType idles the looper after setSelection for that reason.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        home.finish();
        ShadowLooper.idleMainLooper();
    }

    private ViewGroup rowsOf(int containerId) {
        // Looks the container up in the current fragment's view on each call, so the result
        // follows whatever screen is on top.
        return Screens.current(home).requireView().findViewById(containerId);
    }

    private static String text(ViewGroup row, int index) {
        // Reads the text of the cell at the given child index of a table row.
        return ((TextView) row.getChildAt(index)).getText().toString();
    }

    /** Opens the filter sheet, picks the type at the position and applies it. */
    private void filterByType(int position) {
        // Opens the filter through the options menu item, as a tap on the toolbar icon would.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The sheet is a child fragment of the list, found by its "filter" tag.
        VeldeTroListFilterFragment filter = (VeldeTroListFilterFragment) Screens.current(home)
                .getChildFragmentManager().findFragmentByTag("filter");
        Spinner type = filter.requireView().findViewById(R.id.spinner);
        // Spinner positions as the test uses them: 2 shows only the gift "Diary (G-001)", and 3
        // shows only the PPM entry added below.
        type.setSelection(position);
        ShadowLooper.idleMainLooper();
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ownSampleStockFromReportsMenuNarrowedToGiftsThenPpmInFilter() {
        ObjectNode ppm = JsonNodeFactory.instance.objectNode();
        // The product is marked PPM and so is the stock entry; being neither sample nor gift, it
        // should appear under the PPM filter only.
        ppm.putObject("Product").put("Id", 2).put("Name", "Seclo 20 mg").put("Code", "P-002").put("PPM", true);
        ppm.put("Sample", false).put("Gift", false).put("PPM", true).put("Quantity", 10);
        // Stored under user record 1; with the starting data this makes three stock rows.
        server.add("veldeTro", ppm, server.records("user").get(1L));
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_sample_stock));
        assertTrue(Screens.current(home) instanceof VeldeTroListFragment);
        ViewGroup rows = rowsOf(R.id.ll_data);
        // Three rows before any filter: the starting entries plus the one just added.
        TestServer.await(() -> rows.getChildCount() == 3);

        filterByType(2);
        // With the gift filter one row remains, the diary, and the Napa sample is gone.
        TestServer.await(() -> rows.getChildCount() == 1);
        assertNotNull(Screens.find(rows, "Diary (G-001)"));
        assertNull(Screens.find(rows, "Napa 500 mg (P-001)"));

        filterByType(3);
        // Both conditions are polled together because the previous count was also 1, so the count
        // alone would not show that the list had reloaded.
        TestServer.await(() -> rows.getChildCount() == 1 && Screens.find(rows, "Seclo 20 mg (P-002)") != null);
    }

    @Test
    public void monthsAllocationsOpenedFromStockAreApprovedTogether() {
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_sample_stock));
        // From the stock screen, the allocated link opens the allocation list.
        Screens.tap(home, home.getString(R.string.sample_stock_allocated));
        assertTrue(Screens.current(home) instanceof VeldeTroAllocationListFragment);
        View view = Screens.current(home).requireView();
        TestServer.await(() -> Screens.find(view, "Seclo 20 mg (P-002)") != null);
        // A single approve tap for the whole list.
        Screens.tap(home, home.getString(R.string.approve));

        // Waits on allocation 2 and then checks allocation 1, so one tap approved both;
        // asBoolean(false) reads a missing IsApproved as false.
        TestServer.await(() -> server.records("veldeTroAllocation").get(2L).path("IsApproved").asBoolean(false));
        assertTrue(server.records("veldeTroAllocation").get(1L).path("IsApproved").asBoolean(false));
    }

    @Test
    public void usageReportFromReportsMenuShowsAllocatedUsedAndRemaining() throws Exception {
        // rep1's doctor visits: 10 Napa samples given this month, 5 last month
        String today = java.time.LocalDate.now().toString();
        String lastMonth = java.time.LocalDate.now().minusMonths(1).toString();
        ObjectMapper json = new ObjectMapper();
        // The SAMPLE line gives 10 of product 1; the PROMO line names only a brand with no
        // quantity, and the used figure of 10 below shows it is not counted.
        server.add("doctorVisit", (ObjectNode) json.readTree("{\"VisitedAt\":\"" + today + "T10:00:00\",\"DetailList\":["
                + "{\"PromotionType\":\"SAMPLE\",\"Product\":{\"Id\":1},\"Quantity\":10},"
                + "{\"PromotionType\":\"PROMO\",\"Brand\":{\"Id\":2}}]}"), server.records("user").get(1L));
        // These 5 samples are dated last month, so the used figure stays 10, not 15.
        server.add("doctorVisit", (ObjectNode) json.readTree("{\"VisitedAt\":\"" + lastMonth + "T10:00:00\",\"DetailList\":["
                + "{\"PromotionType\":\"SAMPLE\",\"Product\":{\"Id\":1},\"Quantity\":5}]}"), server.records("user").get(1L));
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_sample_stock_usage));
        assertTrue(Screens.current(home) instanceof VeldeTroUsageListFragment);
        View view = Screens.current(home).requireView();
        TestServer.await(() -> Screens.find(view, "Napa 500 mg (P-001)") != null);
        ViewGroup row = (ViewGroup) Screens.find(view, "Napa 500 mg (P-001)").getParent();
        // Columns 2, 3 and 4 hold allocated, used and remaining: 50 allocated minus 10 given this
        // month leaves 40.
        assertEquals("50", text(row, 2));
        assertEquals("10", text(row, 3));
        assertEquals("40", text(row, 4));
        // allocated, nothing given
        ViewGroup seclo = (ViewGroup) Screens.find(view, "Seclo 20 mg (P-002)").getParent();
        // With used at 0, remaining equals allocated: 30 - 0 = 30.
        assertEquals("30", text(seclo, 2));
        assertEquals("0", text(seclo, 3));
        assertEquals("30", text(seclo, 4));
    }
}
