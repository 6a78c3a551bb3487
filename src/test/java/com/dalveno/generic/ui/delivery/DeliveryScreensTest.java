/*
 * Runs three challan flows against a fresh stub server, with the user signed in before each test.
 * Each step reads the intent the current activity started, checks its target class and builds that
 * activity from it. Outcomes are checked on the server's stored records: the status fields of
 * deliveries and invoices. The flows cover a challan made from an order and one made from an
 * invoice, a filtered list where one challan is received, and a challan canceled from the Pending
 * menu.
 */
package com.dalveno.generic.ui.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.invoice.InvoiceDetailsActivity;
import com.dalveno.generic.ui.invoice.InvoiceListActivity;
import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.order.OrderDetailsActivity;
import com.dalveno.generic.ui.order.OrderScreensTest;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery challans: created from an order's open invoices or from an invoice, listed and filtered
 * from the delivery option screen (the Reports or the Pending menu's tile), received or canceled
 * from their details.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryScreensTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    /**
     * Asserts that the next started activity is the given class, then runs it through setup so its
     * views exist. If nothing was started, getNextStartedActivity returns null and the
     * getComponent call fails.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int rows(ListView list) {
        // Returning -1 when there is no adapter keeps a wait for zero rows from passing before any
        // data has arrived.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String status(StubServer server, String resource, long id) {
        // Delivery resources, whose names end in Delivery, keep their state in DeliveryStatus, and
        // invoices keep theirs in Status. For example, status(server, "customerInvoice", 1) reads
        // Status of invoice 1.
        return server.records(resource).get(id).path(resource.endsWith("Delivery") ? "DeliveryStatus" : "Status").asText();
    }

    @Test
    public void challanOfAnOrdersOpenInvoicesDeliversWhatIsLeft() {
        OrderDetailsActivity details = OrderScreensTest.openDetails(false, true, 3L);
        TestServer.await(() -> details.findViewById(R.id.btn_delivery_add).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btn_delivery_add).performClick();
        DeliveryAddActivity add = next(details, DeliveryAddActivity.class);
        LinearLayout lines = add.findViewById(R.id.ll_product_list);
        // The order's two open-invoice products become the challan's two lines.
        TestServer.await(() -> lines.getChildCount() == 2);

        add.findViewById(R.id.btn_submit).performClick();
        // The third distributorDelivery record, id 3, is the new challan.
        TestServer.await(() -> server.records("distributorDelivery").size() == 3);
        // The new challan starts IN_PROGRESS, and both invoices it came from move to COMPLETED.
        assertEquals("IN_PROGRESS", status(server, "distributorDelivery", 3L));
        assertEquals("COMPLETED", status(server, "distributorInvoice", 1L));
        assertEquals("COMPLETED", status(server, "distributorInvoice", 2L));
    }

    @Test
    public void distributorDeliveriesFilteredByStatusThenOneReceived() {
        HomeActivity home = Screens.home();
        Screens.bottomBar(home, R.id.dest_reports);
        // The delivery option screen is reached through the Reports tab's tile.
        DeliveryOptionActivity option = Screens.start(home, home.getString(R.string.menu_delivery_option), DeliveryOptionActivity.class);
        option.findViewById(R.id.btn_distributor_delivery).performClick();
        DeliveryListActivity list = next(option, DeliveryListActivity.class);
        ListView listView = list.findViewById(R.id.list);
        // Two distributor challans are listed before filtering.
        TestServer.await(() -> rows(listView) == 2);

        list.findViewById(R.id.iv_filter).performClick();
        DeliveryListFilterActivity filter = next(list, DeliveryListFilterActivity.class);
        ((Spinner) filter.findViewById(R.id.spinner_status)).setSelection(1);
        filter.findViewById(R.id.btn_done).performClick();
        // Robolectric does not deliver activity results by itself, so the filter's result intent
        // is handed to the list's pending request here.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TestServer.await(() -> rows(listView) == 1);

        // The one challan left after filtering is opened and received, which moves challan 1 to
        // DELIVERED on the server.
        shadowOf(listView).performItemClick(0);
        DeliveryDetailsActivity details = next(list, DeliveryDetailsActivity.class);
        TestServer.await(() -> ((LinearLayout) details.findViewById(R.id.ll_product_list)).getChildCount() == 1);
        details.findViewById(R.id.btn_receive).performClick();
        TestServer.await(() -> "DELIVERED".equals(status(server, "distributorDelivery", 1L)));
    }

    @Test
    public void customerChallanOfAnInvoiceCanceledFromTheCustomerList() {
        // a manager: the challans are then opened from the Pending menu (challans in progress)
        HomeActivity home = Screens.home("manager1", "manager1pass");
        Screens.bottomBar(home, R.id.dest_reports);
        // The challan is made from customer invoice 1, reached through Reports, the invoice option
        // screen and the invoice list.
        InvoiceOptionActivity invoiceOption = Screens.start(home, home.getString(R.string.title_activity_invoice_option), InvoiceOptionActivity.class);
        invoiceOption.findViewById(R.id.btn_customer_invoice).performClick();
        InvoiceListActivity invoices = next(invoiceOption, InvoiceListActivity.class);
        ListView invoiceRows = invoices.findViewById(R.id.list);
        TestServer.await(() -> rows(invoiceRows) == 1);
        shadowOf(invoiceRows).performItemClick(0);
        InvoiceDetailsActivity invoiceDetails = next(invoices, InvoiceDetailsActivity.class);
        TestServer.await(() -> invoiceDetails.findViewById(R.id.btn_delivery_add).getVisibility() == View.VISIBLE);
        invoiceDetails.findViewById(R.id.btn_delivery_add).performClick();
        DeliveryAddActivity add = next(invoiceDetails, DeliveryAddActivity.class);
        TestServer.await(() -> ((LinearLayout) add.findViewById(R.id.ll_product_list)).getChildCount() == 1);
        add.findViewById(R.id.btn_submit).performClick();
        // Making the challan completes the invoice on the server.
        TestServer.await(() -> "COMPLETED".equals(status(server, "customerInvoice", 1L)));

        // The manager then goes back to the dashboard and opens the delivery option screen from
        // the Pending tile.
        Screens.bottomBar(home, R.id.dest_dashboard);
        Screens.tap(home, home.getString(R.string.common_pending));
        DeliveryOptionActivity option = Screens.start(home, home.getString(R.string.menu_delivery_option), DeliveryOptionActivity.class);
        option.findViewById(R.id.btn_customer_delivery).performClick();
        DeliveryListActivity list = next(option, DeliveryListActivity.class);
        ListView listView = list.findViewById(R.id.list);
        TestServer.await(() -> rows(listView) == 1);
        shadowOf(listView).performItemClick(0);
        DeliveryDetailsActivity details = next(list, DeliveryDetailsActivity.class);
        TestServer.await(() -> ((LinearLayout) details.findViewById(R.id.ll_product_list)).getChildCount() == 1);
        details.findViewById(R.id.btn_cancel).performClick();
        // Canceling challan 1 sets it to CANCELED and returns invoice 1 to CREATED.
        TestServer.await(() -> "CANCELED".equals(status(server, "customerDelivery", 1L)));
        assertEquals("CREATED", status(server, "customerInvoice", 1L));
    }
}
