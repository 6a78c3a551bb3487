package com.dalveno.generic.ui.chemist;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderListFragment;
import com.dalveno.generic.ui.order.OrderManageFragment;
import com.dalveno.generic.ui.order.OrderSummaryFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import androidx.fragment.app.DialogFragment;
import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chemist's orders and order summary, reached from the chemist's details. */
@RunWith(RobolectricTestRunner.class)
public class ChemistOrdersTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = ChemistScreens.logInAndSync();
        home = ChemistScreens.home();
        ChemistScreens.clickTile(home, R.string.dashboard_menu_customer);
        RecyclerView rows = ChemistScreens.<ChemistListFragment>current(home).getView().findViewById(R.id.recycler_view);
        TestServer.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return ChemistScreens.findText(rows, "Shifa Pharmacy") != null;
        });
        click(rows, "Shifa Pharmacy");
    }

    @After
    public void tearDown() {
        ChemistScreens.close();
    }

    private void click(View root, String text) {
        TestServer.await(() -> ChemistScreens.findText(root, text) != null);
        View view = ChemistScreens.findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets January 2026 in the screen's filter sheet and applies it. */
    private void filterJanuary(Fragment screen) {
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        View sheet = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("filter")).requireView();
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.JANUARY, 1);
        pickDate(sheet.findViewById(R.id.start_date), day);
        day.set(2026, Calendar.JANUARY, 31);
        pickDate(sheet.findViewById(R.id.end_date), day);
        sheet.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pickDate(View field, Calendar date) {
        testsupport.Screens.pickDate(field, date);
    }

    @Test
    public void anOrderWithoutProductsIsRefusedAndNothingIsSent() {
        click(ChemistScreens.<ChemistDetailsFragment>current(home).getView(), home.getString(R.string.order_menu_add));
        Fragment form = ChemistScreens.current(home);
        assertTrue(form instanceof OrderManageFragment);
        // the chemist's one market is picked by itself
        ChemistScreens.frames();
        form.requireView().findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.order_add_validation_product), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.records("order").size());
    }

    @Test
    public void chemistsOrderListShowsOnlyThatChemistsOrders() {
        click(ChemistScreens.<ChemistDetailsFragment>current(home).getView(), home.getString(R.string.order_menu_list));
        Fragment list = ChemistScreens.current(home);
        assertTrue(list instanceof OrderListFragment);
        filterJanuary(list);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(testsupport.Screens.find(rows, "Shifa Pharmacy"));
        assertNull(testsupport.Screens.find(rows, "Lazz Pharma"));
    }

    @Test
    public void chemistsOrderSummaryDrawsTheOrderAmounts() {
        click(ChemistScreens.<ChemistDetailsFragment>current(home).getView(), home.getString(R.string.order_summary));
        Fragment summary = ChemistScreens.current(home);
        assertTrue(summary instanceof OrderSummaryFragment);
        filterJanuary(summary);
        // the chemist's screens show its products and the amount tab (no per-chemist tab)
        TestServer.await(() -> testsupport.Screens.find(summary.requireView(), "Seclo 20 mg") != null);
        assertNull(testsupport.Screens.find(summary.requireView(), "Napa 500 mg"));
        BarChart chart = summary.requireView().findViewById(R.id.chart);
        TestServer.await(() -> chart.getData() != null);
        assertEquals(51.75f, chart.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.001f);
    }
}
