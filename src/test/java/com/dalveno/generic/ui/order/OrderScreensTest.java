/*
 * Covers the distributor and customer order screens by walking the app's own activity chain.
 * option takes the home screen path to OrderOptionActivity, next builds each started intent into
 * the following activity, and openDetails chains these to one order's details. Each test signs in
 * as a given user against the stub server. The server's stored "primaryOrder" and "fenroBex"
 * records are read back to prove an approve, reject, close or edit was sent. Lists load
 * asynchronously, so row counts and texts are polled with TestServer.await.
 */
package com.dalveno.generic.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Distributor (primary) and customer (secondary) orders: chosen from the option screen, listed
 * and filtered, viewed, approved, rejected or closed, and the saved ones.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Read by tests to check what the app sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Takes the next intent started by from and checks its target class. It then builds that
     * activity through create, start and resume with the intent, so its extras reach the new
     * screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns -1 while no adapter is set, so a wait for a count never confuses "not loaded" with
     * an empty list.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * The option screen, opened from the home screen of the user signed in: its tile in the
     * Pending menu (a dashboard tile for users with subordinates) or in the Reports menu.
     */
    private static OrderOptionActivity option(boolean fromPendingMenu) {
        // Opens the home screen for whoever is signed in, so callers sign in first.
        HomeActivity home = Screens.home();
        // The Pending tile or the Reports tab must each show the order option entry that start
        // then opens.
        if (fromPendingMenu) Screens.tap(home, home.getString(R.string.common_pending));
        else Screens.bottomBar(home, R.id.dest_reports);
        return Screens.start(home, home.getString(R.string.menu_order_option), OrderOptionActivity.class);
    }

    @Test
    public void savedDistributorOrdersFromTheSavedList() throws Exception {
        HomeActivity home = Screens.home(TestServer.USER, TestServer.PASSWORD);
        Screens.tap(home, home.getString(R.string.saved_info));
        OrderOptionActivity option = Screens.start(home, home.getString(R.string.menu_saved_order_option), OrderOptionActivity.class);

        option.findViewById(R.id.btn_distributor_order).performClick();
        SavedOrderListActivity list = next(option, SavedOrderListActivity.class);
        ListView listView = list.findViewById(R.id.list);
        TestServer.await(() -> rows(listView) == 1);
        // The row is built straight from the adapter with getView, so it need not be attached to
        // the list.
        assertEquals("Ananda Distribution", ((TextView) listView.getAdapter().getView(0, null, listView)
                .findViewById(R.id.tv_distributor)).getText().toString());
    }

    @Test
    public void customerOrdersListedThenFilteredByApproval() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), "manager1", "manager1pass");
        OrderOptionActivity option = option(true);
        option.findViewById(R.id.btn_customer_order).performClick();
        OrderListActivity list = next(option, OrderListActivity.class);
        ListView listView = list.findViewById(R.id.list);
        TestServer.await(() -> rows(listView) == 1);
        assertEquals("45.00", ((TextView) list.findViewById(R.id.tv_total_amount)).getText().toString());

        list.findViewById(R.id.iv_filter).performClick();
        OrderListFilterActivity filter = next(list, OrderListFilterActivity.class);
        ((Spinner) filter.findViewById(R.id.spinner_approve_status)).setSelection(2);
        filter.findViewById(R.id.btn_done).performClick();
        // The filter's result is delivered to the list by hand: it is paired with the intent the
        // list started for result and passed through receiveResult.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The single row left must show the approved status text.
        TestServer.await(() -> rows(listView) == 1
                && ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.tv_status)).getText()
                .toString().equals(list.getString(R.string.order_status_approved)));
    }

    @Test
    public void managerApprovesPendingDistributorOrderFromItsDetails() throws Exception {
        // rep1 (rank 4) is offered no approve on the order it made; its manager (rank 3) is
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
        // Distributor order 1 is opened from the Reports path while signed in as the first user,
        // and approve must be hidden there.
        assertEquals(android.view.View.GONE, openDetails(false, true, 1L).findViewById(R.id.btn_approve).getVisibility());
        // Signing in again switches user within the same test.
        TestServer.signIn(RuntimeEnvironment.getApplication(), "manager1", "manager1pass");
        OrderOptionActivity option = option(true);
        option.findViewById(R.id.btn_distributor_order).performClick();
        OrderListActivity list = next(option, OrderListActivity.class);
        ListView listView = list.findViewById(R.id.list);
        TestServer.await(() -> rows(listView) == 1);
        shadowOf(listView).performItemClick(0);
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        LinearLayout products = details.findViewById(R.id.ll_product_list);
        // Waits for both product lines before reading the net payable.
        TestServer.await(() -> products.getChildCount() == 2);
        assertEquals("170.00", ((TextView) details.findViewById(R.id.tv_net_payable)).getText().toString());

        details.findViewById(R.id.btn_approve).performClick();
        // asBoolean(false) keeps the wait false while the field is still absent.
        TestServer.await(() -> server.records("primaryOrder").get(1L).path("IsApproved").asBoolean(false));
    }

    @Test
    public void rejectedOrderIsStoredAsRejected() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), "manager1", "manager1pass");
        OrderDetailsActivity details = openDetails(true, false, 1L);
        details.findViewById(R.id.btn_reject).performClick();
        // Waits until the field exists; the default of true below then makes the assertion pass
        // only on a stored false.
        TestServer.await(() -> server.records("fenroBex").get(1L).has("IsApproved"));
        assertEquals(false, server.records("fenroBex").get(1L).path("IsApproved").asBoolean(true));
    }

    @Test
    public void approvedCustomerOrderIsClosed() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
        // Customer order 2 is opened from the Reports path; close must be visible before the click
        // and hidden once handled.
        OrderDetailsActivity details = openDetails(false, false, 2L);
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.btn_order_close).getVisibility());
        details.findViewById(R.id.btn_order_close).performClick();
        TestServer.await(() -> server.records("fenroBex").get(2L).path("IsComplete").asBoolean(false));
        TestServer.await(() -> details.findViewById(R.id.btn_order_close).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void orderLinesCheckedAgainstTheDistributorsStock() throws Exception {
        // Builds an OrderSummary by hand, with distributor 1 and lines for products 1 and 2 at
        // quantity 10 each, and passes it as a Serializable extra.
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
        com.dalveno.generic.dto.DistributorDTO distributor = new com.dalveno.generic.dto.DistributorDTO();
        distributor.setId(1L);
        java.util.List<com.dalveno.generic.dto.OrderDetailsBaseDTO> lines = new java.util.ArrayList<>();
        for (long productId = 1; productId <= 2; productId++) {
            com.dalveno.generic.dto.ProductDTO product = new com.dalveno.generic.dto.ProductDTO();
            product.setId(productId);
            lines.add(new com.dalveno.generic.dto.OrderDetailsBaseDTO().setProduct(product).setQuantity(10.0));
        }
        app.model.OrderSummary order = new app.model.OrderSummary();
        order.setDistributor(distributor);
        order.setDetails(lines);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStockListActivity.class).putExtra("ORDER_DETAILS", order);
        OrderStockListActivity check = Robolectric.buildActivity(OrderStockListActivity.class, intent).setup().get();
        LinearLayout rows = check.findViewById(R.id.ll_data);
        // Waits for both rows and the first row's stock value, so both stock values have arrived
        // before the second is read.
        TestServer.await(() -> rows.getChildCount() == 2
                && "500".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_stock)).getText().toString()));
        assertEquals("120", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_stock)).getText().toString());

        ((TextView) rows.getChildAt(1).findViewById(R.id.et_quantity)).setText("7");
        check.findViewById(R.id.btn_done).performClick();
        // The result intent set on done must carry the summary with the edited quantity of 7 on
        // the second line.
        app.model.OrderSummary checked = (app.model.OrderSummary) shadowOf(check).getResultIntent().getSerializableExtra("ORDER_DETAILS");
        assertEquals(7.0, checked.getDetails().get(1).getQuantity(), 0.001);
    }

    @Test
    public void pendingOrderEditedFromItsDetailsIsPricedAgain() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
        OrderDetailsActivity details = openDetails(false, true, 1L);
        details.findViewById(R.id.btn_order_edit).performClick();
        OrderEditActivity edit = next(details, OrderEditActivity.class);
        LinearLayout lines = edit.findViewById(R.id.ll_product_list);
        assertEquals(2, lines.getChildCount());
        ((TextView) ((LinearLayout) lines.getChildAt(0)).getChildAt(1)).setText("50");
        edit.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> server.records("primaryOrder").get(1L).path("TotalAmount").asDouble() == 130.0);
        // the app has the server's answer too (left pending, it would reach the next test)
        String done = edit.getString(R.string.order_edit_submit_successful);
        // The success text is searched for in the latest dialog's decor view.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && testsupport.Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), done) != null);
    }

    @Test
    public void orderTypeScreenOpensTheChosenCustomerOrderList() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTypeActivity.class).putExtra("IS_PRIMARY_ORDER", false);
        OrderTypeActivity type = Robolectric.buildActivity(OrderTypeActivity.class, intent).setup().get();
        type.findViewById(R.id.btn_order_rejected).performClick();
        Intent started = shadowOf(type).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), started.getComponent().getClassName());
        // The defaults are the opposite of the expected values, so these checks pass only if the
        // extras were set.
        assertEquals("REJECTED_ORDER_HISTORY", started.getStringExtra("ORDER_TYPE"));
        assertEquals(false, started.getBooleanExtra("IS_PRIMARY_ORDER", true));
    }

    /**
     * The details of one order, opened from its row in the list the option screen opens (distributor
     * or customer orders), the option screen opened from the Pending or the Reports menu.
     */
    public static OrderDetailsActivity openDetails(boolean fromPendingMenu, boolean primary, long id) {
        OrderOptionActivity option = option(fromPendingMenu);
        option.findViewById(primary ? R.id.btn_distributor_order : R.id.btn_customer_order).performClick();
        OrderListActivity list = next(option, OrderListActivity.class);
        ListView rows = list.findViewById(R.id.list);
        // The row is found by order id rather than position, since row order comes from the
        // server's reply.
        TestServer.await(() -> rowOf(rows, id) >= 0);
        shadowOf(rows).performItemClick(rowOf(rows, id));
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        // Details count as loaded once at least one product line is present.
        TestServer.await(() -> ((LinearLayout) details.findViewById(R.id.ll_product_list)).getChildCount() > 0);
        return details;
    }

    /**
     * Compares each adapter item's id, read as an OrderBaseDTO, with the wanted one.
     * Long.valueOf(id).equals gives false on a null id instead of throwing. Returns -1 when the id
     * is absent, and also when no adapter is set, because rows then returns -1 and the loop does
     * not run.
     */
    private static int rowOf(ListView rows, long id) {
        for (int i = 0; i < rows(rows); i++) {
            if (Long.valueOf(id).equals(((com.dalveno.generic.dto.OrderBaseDTO) rows.getAdapter().getItem(i)).getId())) return i;
        }
        return -1;
    }
}
