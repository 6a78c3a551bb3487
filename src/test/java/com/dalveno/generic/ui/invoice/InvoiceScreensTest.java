/*
 * Drives the invoice screens under Robolectric against a stub server that is started and signed
 * into before every test. Screens are chained by taking the intent the previous activity started
 * and building the target activity from it, so each step relies on the click before it having
 * launched exactly that activity. Assertions check both the views and the records the stub server
 * holds afterwards, such as an invoice's status and total and the invoiced quantity written back
 * onto the order line. Waits poll for asynchronous results rather than assuming they arrive at
 * once.
 */
package com.dalveno.generic.ui.invoice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderDetailsActivity;
import com.dalveno.generic.ui.order.OrderScreensTest;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invoices: created from an approved order, listed and filtered by status from the invoice
 * option screen (the Reports menu's tile), viewed and canceled.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceScreensTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The tests read this server's records directly to check what the screens sent.
        server = TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    /**
     * Takes the next intent the given activity started and fails unless it targets the expected
     * class. It then creates, starts and resumes that activity with the same intent, so the extras
     * arrive as the app set them. getNextStartedActivity consumes the intent, so a second call for
     * the same launch finds none.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns -1 while no adapter is set, so a wait comparing against a row count keeps polling
     * instead of throwing before the data loads.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * Opens the given order's details, waits until the add-invoice button is visible before
     * clicking it, then returns the invoice form that click launched.
     */
    private InvoiceAddActivity invoiceAddOfOrder(long orderId) {
        OrderDetailsActivity details = OrderScreensTest.openDetails(false, true, orderId);
        TestServer.await(() -> details.findViewById(R.id.btn_invoice_add).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btn_invoice_add).performClick();
        return next(details, InvoiceAddActivity.class);
    }

    @Test
    public void invoiceCreatedFromAnApprovedOrderForPartOfItsQuantity() {
        InvoiceAddActivity add = invoiceAddOfOrder(2L);
        LinearLayout lines = add.findViewById(R.id.ll_product_list);
        assertEquals(1, lines.getChildCount());
        // The quantity field is the second child of the first product line, and it starts out
        // holding 200.
        EditText quantity = (EditText) ((LinearLayout) lines.getChildAt(0)).getChildAt(1);
        assertEquals("200", quantity.getText().toString());
        quantity.setText("150");
        add.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous. Two invoices exist beforehand, so a count of 3 means the new
        // one has been stored, and it is then read back by id 3.
        TestServer.await(() -> server.records("distributorInvoice").size() == 3);

        ObjectNode invoice = server.records("distributorInvoice").get(3L);
        assertEquals("CREATED", invoice.path("Status").asText());
        // Invoicing 150 units gives a total of 120.0, which is 0.8 per unit.
        assertEquals(120.0, invoice.path("TotalAmount").asDouble(), 0.001);
        ObjectNode order = server.records("primaryOrder").get(2L);
        assertEquals(150.0, order.path("PrimaryOrderDetailList").get(0).path("InvoicedQuantity").asDouble(), 0.001);
        // asBoolean(true) yields true when the field is missing, so this passes only if the order
        // explicitly records that it is not complete.
        assertEquals(false, order.path("IsComplete").asBoolean(true));
    }

    @Test
    public void invoiceInvoicesNoMoreThanIsLeftOnTheOrder() {
        InvoiceAddActivity add = invoiceAddOfOrder(2L);
        ((EditText) ((LinearLayout) ((LinearLayout) add.findViewById(R.id.ll_product_list)).getChildAt(0)).getChildAt(1)).setText("250");
        add.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> server.records("distributorInvoice").size() == 3);

        ObjectNode order = server.records("primaryOrder").get(2L);
        // The form was given 250 against the 200 it showed, yet the invoiced quantity stored on
        // the order line stops at 200.
        assertEquals(200.0, order.path("PrimaryOrderDetailList").get(0).path("InvoicedQuantity").asDouble(), 0.001);
    }

    @Test
    public void invoiceWithoutQuantitiesIsRefused() {
        InvoiceAddActivity add = invoiceAddOfOrder(2L);
        ((EditText) ((LinearLayout) ((LinearLayout) add.findViewById(R.id.ll_product_list)).getChildAt(0)).getChildAt(1)).setText("0");
        add.findViewById(R.id.btn_submit).performClick();
        // Draining the main looper lets the validation toast be shown. The invoice count staying
        // at 2 shows that no invoice was stored.
        ShadowLooper.idleMainLooper();
        assertEquals(add.getString(R.string.order_add_validation_product), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.records("distributorInvoice").size());
    }

    @Test
    public void distributorInvoicesFilteredByStatusThenOneCanceled() {
        HomeActivity home = Screens.home();
        Screens.bottomBar(home, R.id.dest_reports);
        // The invoice option screen is opened from the Reports tab by its title.
        InvoiceOptionActivity option = Screens.start(home, home.getString(R.string.title_activity_invoice_option), InvoiceOptionActivity.class);
        option.findViewById(R.id.btn_distributor_invoice).performClick();
        InvoiceListActivity list = next(option, InvoiceListActivity.class);
        ListView listView = list.findViewById(R.id.list);
        // There are two distributor invoices before any filter is applied.
        TestServer.await(() -> rows(listView) == 2);

        list.findViewById(R.id.iv_filter).performClick();
        InvoiceListFilterActivity filter = next(list, InvoiceListFilterActivity.class);
        ((Spinner) filter.findViewById(R.id.spinner_status)).setSelection(1);
        filter.findViewById(R.id.btn_done).performClick();
        // The shadow does not deliver results by itself, so the filter's result intent is handed
        // back to the list with RESULT_OK as if the filter had finished. The list then reloads and
        // drops from two rows to one.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TestServer.await(() -> rows(listView) == 1);

        shadowOf(listView).performItemClick(0);
        InvoiceDetailsActivity details = next(list, InvoiceDetailsActivity.class);
        // The invoice's single product line must have loaded before canceling.
        TestServer.await(() -> ((LinearLayout) details.findViewById(R.id.ll_invoice_product_list)).getChildCount() == 1);
        details.findViewById(R.id.btn_cancel).performClick();
        // Canceling invoice 1 sets its status, and the invoiced quantity on order 3's first line
        // drops back to 0.
        TestServer.await(() -> "CANCELED".equals(server.records("distributorInvoice").get(1L).path("Status").asText()));
        assertEquals(0.0, server.records("primaryOrder").get(3L).path("PrimaryOrderDetailList").get(0)
                .path("InvoicedQuantity").asDouble(), 0.001);
    }
}
