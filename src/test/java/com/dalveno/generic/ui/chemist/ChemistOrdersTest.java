/*
 * Robolectric tests of a chemist's order screens, all entered from the details of Shifa Pharmacy,
 * which setUp opens after signing in, syncing and tapping the chemist's row in the customer list.
 * The click helper waits for a text, then clicks its nearest clickable ancestor. filterJanuary
 * sets a January 2026 range in a screen's filter sheet. orderFormWithNapa opens the order form
 * with a GPS fix and adds Napa through the product picker. The tests cover refusing an empty
 * order, submitting an order with a campaign and checking the server's copy, defaulting an unset
 * quantity to 1, saving, resuming and discarding a draft, and the January order list and summary
 * chart. They also check which campaigns the order form's menu offers. savedOrders counts the
 * order rows on the device.
 */
package com.dalveno.generic.ui.chemist;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderListFragment;
import com.dalveno.generic.ui.order.OrderManageFragment;
import com.dalveno.generic.ui.order.OrderSummaryFragment;
import com.dalveno.generic.ui.order.SavedOrderListFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import androidx.fragment.app.DialogFragment;
import app.order.OrderManageViewModel;
import com.fasterxml.jackson.databind.JsonNode;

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
        // The stub server is kept so tests can read its order records or change its campaigns.
        server = ChemistScreens.logInAndSync();
        home = ChemistScreens.home();
        ChemistScreens.clickTile(home, R.string.dashboard_menu_customer);
        RecyclerView rows = ChemistScreens.<ChemistListFragment>current(home).getView().findViewById(R.id.recycler_view);
        // The rows are measured and laid out on every poll, because the chemist appears only after
        // the asynchronous load and only laid-out rows have views.
        TestServer.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return ChemistScreens.findText(rows, "Shifa Pharmacy") != null;
        });
        // tapped at once: the list's next own layout pass may drop the rows laid out above
        View row = ChemistScreens.findText(rows, "Shifa Pharmacy");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The found view is a text inside the row, so the loop above walked up its parents to the
        // first one that has a click listener, the view that opens the chemist's details.
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        ChemistScreens.close();
    }

    private void click(View root, String text) {
        // Polling first covers text that appears after an asynchronous load; the view is then
        // found again, since await returns nothing.
        TestServer.await(() -> ChemistScreens.findText(root, text) != null);
        View view = ChemistScreens.findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Runs the navigation or dialog work that the click posted.
        ShadowLooper.idleMainLooper();
    }

    /** Sets January 2026 in the screen's filter sheet and applies it. */
    private void filterJanuary(Fragment screen) {
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The sheet is a child DialogFragment tagged filter; the looper was idled first so its
        // view exists, or requireView would throw.
        View sheet = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("filter")).requireView();
        Calendar day = Calendar.getInstance();
        // set(year, month, day) changes only the date fields, so the picked days keep the current
        // time of day; the same Calendar is reused for the end date after the start date has been
        // picked.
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
        // The add-order entry is found by its string, so the form opened is for the chemist whose
        // details are shown.
        click(ChemistScreens.<ChemistDetailsFragment>current(home).getView(), home.getString(R.string.order_menu_add));
        Fragment form = ChemistScreens.current(home);
        assertTrue(form instanceof OrderManageFragment);
        // the chemist's one market is picked by itself once both are loaded
        OrderManageViewModel model = new ViewModelProvider(form).get(OrderManageViewModel.class);
        // Submitting only after both the chemist detail and the market picked for the chemist are
        // loaded makes the product check the one that refuses the order.
        TestServer.await(() -> model.getChemistDetail().getValue() != null
                && model.getSelectedMarket().getValue() != null);
        form.requireView().findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        // The latest toast must be the product validation message.
        assertEquals(home.getString(R.string.order_add_validation_product), ShadowToast.getTextOfLatestToast());
        // The server still holds only its two existing orders, so nothing was posted.
        assertEquals(2, server.records("order").size());
    }

    /**
     * Opens the order form from the chemist's details with a location fix, and adds the given
     * quantity of Napa through the product picker.
     */
    private View orderFormWithNapa(String amount) {
        // Location is granted before the form opens so the fix simulated below can be taken for
        // the order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(ChemistScreens.<ChemistDetailsFragment>current(home).getView(), home.getString(R.string.order_menu_add));
        OrderManageFragment form = ChemistScreens.current(home);
        View view = form.requireView();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.75);
        fix.setLongitude(90.38);
        fix.setTime(System.currentTimeMillis());
        // This fix's latitude, 23.75, is what the submit test later finds in the posted order.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // the chemist's products (its product lines' brands) are offered once read from the database
        AutoCompleteTextView search = view.findViewById(R.id.et_product_search);
        // One offered product means the chemist's products have been read from the database and
        // the picker has something to show.
        TestServer.await(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);

        view.findViewById(R.id.btn_add_product).performClick();
        ShadowLooper.idleMainLooper();
        // The product picker is the form's child DialogFragment tagged product.
        View picker = ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("product")).requireView();
        click(picker.findViewById(R.id.rv_products), "Napa 500 mg");
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        // The amount is typed into the first text field of the quantity dialog; an empty string is
        // used to check the default quantity.
        testsupport.Screens.firstEditText(quantity.getWindow().getDecorView()).setText(amount);
        quantity.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the picker adds the chosen product to the form as one item row, asserted
        // next.
        picker.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.ll_order_items)).getChildCount());
        return view;
    }

    private long savedOrders() {
        android.database.Cursor cursor = ((DalveNoApplication) home.getApplication()).getDatabase()
                .getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM orders");
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void anOrderIsTakenWithItsProductsAndACampaignThenSubmitted() {
        // 12 Napa is the quantity that the campaign asserted below is offered for.
        View view = orderFormWithNapa("12");

        // the preview offers the campaign 12 Napa qualify for; picking it adds its free Napa
        view.findViewById(R.id.btn_select_campaign).performClick();
        // The campaign dialog is built asynchronously, so the test waits until the latest dialog
        // contains its campaign list.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_campaign) != null);
        Dialog campaigns = ShadowDialog.getLatestDialog();
        // The first group of the campaign list must hold exactly one option, which is then ticked.
        ViewGroup group = (ViewGroup) ((ViewGroup) campaigns.findViewById(R.id.ll_campaign)).getChildAt(0);
        assertEquals(1, group.getChildCount());
        ((ViewGroup) group.getChildAt(0)).getChildAt(0).performClick();
        // Done closes the dialog; the summary then grows to two rows once the campaign's free Napa
        // is added.
        campaigns.findViewById(R.id.btn_done).performClick();
        ViewGroup summary = view.findViewById(R.id.ll_summary);
        TestServer.await(() -> summary.getChildCount() == 2);

        view.findViewById(R.id.btn_submit).performClick();
        // The server started with two orders, so the submitted one is stored as the third, under
        // key 3.
        TestServer.await(() -> server.records("order").size() == 3);
        JsonNode order = server.records("order").get(3L);
        // The posted order must name chemist 1, product 1 with quantity 12, campaign 1 and the
        // fix's latitude.
        assertEquals(1, order.path("Chemist").path("Id").asInt());
        assertEquals(1, order.path("DetailList").get(0).path("Product").path("Id").asInt());
        assertEquals(12, order.path("DetailList").get(0).path("Quantity").asInt());
        assertEquals(1, order.path("SelectedCampaignList").get(0).path("Id").asInt());
        assertEquals(23.75, order.path("Latitude").asDouble(), 0.0001);
    }

    @Test
    public void aProductPickedWithNoQuantityTypedIsOrderedOnce() {
        View view = orderFormWithNapa("");
        ShadowLooper.idleMainLooper();
        // With no quantity typed, the item's quantity field shows 1.
        assertEquals("1", testsupport.Screens.firstEditText(view.findViewById(R.id.ll_order_items)).getText().toString());
    }

    @Test
    public void aProductFoundBySearchWithNoQuantityTypedIsOrderedOnce() {
        click(ChemistScreens.<ChemistDetailsFragment>current(home).getView(), home.getString(R.string.order_menu_add));
        View view = ChemistScreens.<OrderManageFragment>current(home).requireView();
        AutoCompleteTextView search = view.findViewById(R.id.et_product_search);
        TestServer.await(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        // Showing the drop-down, selecting its first entry and completing it picks the suggestion
        // as a user tap would.
        search.showDropDown();
        ShadowLooper.idleMainLooper();
        search.setListSelection(0);
        search.performCompletion();
        // Completion opens the quantity dialog asynchronously; it is confirmed with nothing typed.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ViewGroup items = view.findViewById(R.id.ll_order_items);
        TestServer.await(() -> items.getChildCount() == 1);
        ShadowLooper.idleMainLooper();
        // The item added from search also defaults to a quantity of 1.
        assertEquals("1", testsupport.Screens.firstEditText(items).getText().toString());
    }

    @Test
    public void anOrderDraftIsSavedListedResumedAndDiscarded() {
        View form = orderFormWithNapa("20");
        testsupport.Screens.find(form, home.getString(R.string.order_save)).performClick();
        // button1 is the positive button of the confirmation dialog that saving opens.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // The draft is written off the main thread, so the test polls until one order row exists.
        TestServer.await(() -> savedOrders() == 1);

        // The dashboard tab, then the saved-info entry, then the saved order list are opened by
        // their labels.
        testsupport.Screens.bottomBar(home, R.id.dest_dashboard);
        testsupport.Screens.tap(home, home.getString(R.string.saved_info));
        testsupport.Screens.tap(home, home.getString(R.string.order_menu_saved_list));
        Fragment list = ChemistScreens.current(home);
        assertTrue(list instanceof SavedOrderListFragment);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // The list loads asynchronously, so the test waits until the chemist's name appears.
        TestServer.await(() -> testsupport.Screens.find(rows, "Shifa Pharmacy") != null);
        // its total: 20 at the trade price of 0.80
        assertNotNull(testsupport.Screens.find(rows, "16"));

        // resumed with its line, then discarded: gone from the device and from the list
        testsupport.Screens.openRow(home, "Shifa Pharmacy");
        View resumed = ChemistScreens.<OrderManageFragment>current(home).requireView();
        // Resuming restores the saved item row asynchronously.
        TestServer.await(() -> ((ViewGroup) resumed.findViewById(R.id.ll_order_items)).getChildCount() == 1);
        testsupport.Screens.find(resumed, home.getString(R.string.order_discard)).performClick();
        // Confirms the discard dialog through its positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // The test waits until the draft is deleted from the device, the screen is back on the
        // saved order list and that list is empty.
        TestServer.await(() -> savedOrders() == 0 && ChemistScreens.current(home) instanceof SavedOrderListFragment
                && ((RecyclerView) ChemistScreens.current(home).requireView().findViewById(R.id.recycler_view))
                .getAdapter().getItemCount() == 0);
    }

    @Test
    public void chemistsOrderListShowsOnlyThatChemistsOrders() {
        click(ChemistScreens.<ChemistDetailsFragment>current(home).getView(), home.getString(R.string.order_menu_list));
        Fragment list = ChemistScreens.current(home);
        assertTrue(list instanceof OrderListFragment);
        // Orders are listed only after the January 2026 range is applied.
        filterJanuary(list);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        // Exactly one order in that range belongs to Shifa Pharmacy, and Lazz Pharma's orders must
        // be absent.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(testsupport.Screens.find(rows, "Shifa Pharmacy"));
        assertNull(testsupport.Screens.find(rows, "Lazz Pharma"));
    }

    @Test
    public void theOrderFormsCampaignMenuListsOnlyCampaignsOpenToTheChemist() {
        // the bonus campaign is made Lazz Pharma's: Shifa Pharmacy keeps the general one only
        ((com.fasterxml.jackson.databind.node.ObjectNode) server.records("campaign").get(2L)).putObject("Chemist").put("Id", 2);
        click(ChemistScreens.<ChemistDetailsFragment>current(home).getView(), home.getString(R.string.order_menu_add));
        OrderManageFragment form = ChemistScreens.current(home);
        OrderManageViewModel model = new ViewModelProvider(form).get(OrderManageViewModel.class);
        // The campaign menu is used only after the chemist detail has loaded.
        TestServer.await(() -> model.getChemistDetail().getValue() != null);
        shadowOf(home).clickMenuItem(R.id.action_campaign);
        ShadowLooper.idleMainLooper();
        assertTrue(ChemistScreens.current(home) instanceof com.dalveno.generic.ui.campaign.CampaignListFragment);
        RecyclerView rows = ChemistScreens.current(home).requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            // The adapter may not exist yet, so it is checked before counting; exactly one
            // campaign, the general one, must be listed.
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1
                    && ChemistScreens.findText(rows, "Napa winter offer") != null;
        });
        assertNull(ChemistScreens.findText(rows, "Shifa order bonus"));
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
        // The chart's data is set asynchronously after the range is applied.
        TestServer.await(() -> chart.getData() != null);
        // The first entry of the first data set must equal 51.75, the order amount drawn for
        // January.
        assertEquals(51.75f, chart.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.001f);
    }
}
