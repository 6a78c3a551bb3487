/*
 * Robolectric UI tests for the seen-Rx screens, run against a stub server: adding one from the
 * More menu, listing one's own records filtered by approval status, picking filter dates, and a
 * manager approving a pending record. setUp only starts the server; each test seeds any server
 * records it needs first and then calls openHome with the account to sign in, so the seeded data
 * exists when the home screen loads. tearDown finishes the activity and idles the looper so its
 * teardown runs before the next test. Navigation and view lookups go through the Screens helpers,
 * and TestServer.await polls for asynchronous results.
 */
package com.dalveno.generic.ui.synoRio;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

import app.melsavan.MasterDataViewModel;
import app.repository.ProductRepository;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class SeenRxTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // home is still null when a test fails before openHome, and then there is nothing to
        // finish.
        if (home != null) {
            home.finish();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Signs in and starts providers before building the activity, so HomeActivity is created with
     * the chosen account's session; setup and visible run the full lifecycle and attach the
     * window.
     */
    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void seenRxFromMoreMenuNeedsRxCountAndProductThenIsSent() throws Exception {
        openHome(TestServer.USER, TestServer.PASSWORD);
        // The product is saved to the local database before the form opens, since the product
        // dialog is filled from there.
        ProductDTO napa = new ProductDTO();
        napa.setId(1L);
        napa.setName("Napa 500 mg");
        napa.setCommercial(true);
        ProductRepository.getInstance(((DalveNoApplication) home.getApplication()).getDatabase())
                .saveAll(Collections.singletonList(napa));
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_seen_rx));
        assertTrue(Screens.current(home) instanceof SynoRioAddFragment);
        View form = Screens.current(home).requireView();
        View submit = Screens.find(form, home.getString(R.string.seen_rx_submit));

        // Validation runs in order: with no Rx count the count message shows, and once "3" is
        // entered the missing product is reported next.
        submit.performClick();
        assertEquals(home.getString(R.string.rx_count_validation), ShadowToast.getTextOfLatestToast());
        Screens.firstEditText(form).setText("3");
        submit.performClick();
        assertEquals(home.getString(R.string.product_validation), ShadowToast.getTextOfLatestToast());

        // the product dialog is handed the products the form has read from the local database so far
        MasterDataViewModel model = new ViewModelProvider(Screens.current(home)).get(MasterDataViewModel.class);
        // ViewModelProvider on the current fragment returns the instance the form already uses, so
        // this waits on the form's own load of one status entry.
        TestServer.await(() -> model.getStatuses().getValue() != null && model.getStatuses().getValue().size() == 1);
        java.util.ArrayList<View> addProduct = new java.util.ArrayList<>();
        // The add-product control is found by its content description, not by visible text.
        form.findViewsWithText(addProduct, home.getString(R.string.seen_rx_add_product), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        addProduct.get(0).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment products = (DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("product");
        RecyclerView rows = products.requireView().findViewById(R.id.rv_products);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        Screens.find(rows, "Napa 500 mg").performClick();
        // The quantity prompt is the latest dialog, and android.R.id.button1 is its positive
        // button, which confirms the quantity 5.
        android.app.Dialog quantity = ShadowDialog.getLatestDialog();
        Screens.firstEditText(quantity.getWindow().getDecorView()).setText("5");
        quantity.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the product dialog adds the product to the form as a row.
        products.requireView().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.find(form, "Napa 500 mg") != null);
        // a lone "." in the decimal quantity field is no number: moving focus keeps the quantity
        EditText rowQuantity = Screens.firstEditText((View) Screens.find(form, "Napa 500 mg").getParent());
        // The assertion below expects quantity 5.0, so the lone "." must leave the quantity chosen
        // in the dialog unchanged.
        rowQuantity.setText(".");
        rowQuantity.requestFocus();
        rowQuantity.clearFocus();
        ShadowLooper.idleMainLooper();
        submit.performClick();
        // Exactly one record reaches the server; its RxCount, product name and quantity are then
        // checked.
        TestServer.await(() -> server.records("synoRio").size() == 1);
        ObjectNode sent = server.records("synoRio").values().iterator().next();
        assertEquals(3, sent.path("RxCount").asInt());
        assertEquals("Napa 500 mg", sent.path("DetailList").path(0).path("Product").path("Name").asText());
        assertEquals(5.0, sent.path("DetailList").path(0).path("Quantity").asDouble(), 0.0);
    }

    @Test
    public void ownSeenRxFromReportsMenuFilteredByApprovalStatus() throws Exception {
        // Seeds three records owned by user 1 with RxCount 1 to 3, and only the third is marked
        // approved.
        for (int rxCount = 1; rxCount <= 3; rxCount++) {
            ObjectNode record = new ObjectMapper().createObjectNode().put("RxCount", rxCount).put("Active", true);
            if (rxCount == 3) record.put("IsApproved", true);
            server.add("synoRio", record, server.records("user").get(1L));
        }
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_seen_rx_list));
        assertTrue(Screens.current(home) instanceof SynoRioListFragment);
        RecyclerView rows = (RecyclerView) Screens.current(home).requireView();
        TestServer.await(() -> rows.getAdapter().getItemCount() == 3);

        org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        View sheet = ((DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("filter")).requireView();
        ((android.widget.Spinner) sheet.findViewById(R.id.spinner_approval_status)).setSelection(2);
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.btn_done).performClick();

        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void datesPickedInTheSeenRxFilterSheetShowInTheFieldsTheyWerePickedIn() throws Exception {
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_seen_rx_list));
        org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        View sheet = ((DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("filter")).requireView();
        // Only year, month and day are set; the time of day stays as getInstance gave it, and the
        // date text checked below does not show it.
        Calendar from = Calendar.getInstance();
        from.set(2026, Calendar.JANUARY, 1);
        Calendar to = Calendar.getInstance();
        to.set(2026, Calendar.JANUARY, 10);
        Screens.pickDate(sheet.findViewById(R.id.start_date), from);
        Screens.pickDate(sheet.findViewById(R.id.end_date), to);

        // Each date shows as a two-digit day, short month name and year, in the field it was
        // picked for.
        assertEquals("01 Jan 2026", ((TextView) sheet.findViewById(R.id.start_date)).getText().toString());
        assertEquals("10 Jan 2026", ((TextView) sheet.findViewById(R.id.end_date)).getText().toString());
    }

    @Test
    public void managerApprovesTeamSeenRxWaitingFromPendingMenu() throws Exception {
        // One record with a single detail line, owned by user 1, waiting for approval.
        ObjectNode record = (ObjectNode) new ObjectMapper().readTree(
                "{\"RxCount\":4,\"Active\":true,"
                        + "\"DetailList\":[{\"Product\":{\"Id\":2,\"Name\":\"Seclo 20 mg\"},\"Quantity\":2}]}");
        server.add("synoRio", record, server.records("user").get(1L));
        // Signs in as the manager account, not as the record's owner.
        openHome("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.menu_seen_rx_list));
        assertTrue(Screens.current(home) instanceof SynoRioListFragment);
        RecyclerView rows = (RecyclerView) Screens.current(home).requireView();
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);

        // The row is found by the submitter's name and code as the list shows them.
        Screens.find(rows, "Rahim Uddin (MR-001)").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof SynoRioDetailsFragment);
        View details = Screens.current(home).requireView();
        TestServer.await(() -> Screens.find(details, "Seclo 20 mg") != null);
        // offered to rep1's supervisor by the rights the server answers
        TestServer.await(Screens.find(details, home.getString(R.string.approve))::isShown);
        Screens.tap(home, home.getString(R.string.approve));
        // asBoolean(false) reads a missing IsApproved as false, so the wait ends only once the
        // server marks record 1 as approved.
        TestServer.await(() -> server.records("synoRio").get(1L).path("IsApproved").asBoolean(false));
    }
}
