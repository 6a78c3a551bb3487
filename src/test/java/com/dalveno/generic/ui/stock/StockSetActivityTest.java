/*
 * Drives the stock form in Robolectric against the stub server and checks the stock records the
 * server ends up holding. Setup logs in and runs the sync screen until it starts its next
 * activity, so the local data is in place. Each test then builds the form directly with a TYPE
 * extra. The picker screens the form opens for a result are built from the intents it started, and
 * their result code and intent are handed back through receiveResult, the way the system would
 * return them.
 */
package com.dalveno.generic.ui.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorStockDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A distributor's stock set (the screen no code opens, started as the host would): refused
 * without products, then set for the distributor and product picked; and reset from a stock row.
 */
@RunWith(RobolectricTestRunner.class)
public class StockSetActivityTest {

    /**
     * This is a fresh stub server per test, and quantityOf reads its distributorStock records to
     * see what a submit wrote.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        Intent toSync = TestServer.logIn(TestServer.USER, TestServer.PASSWORD);
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup();
        // The sync screen only runs until it starts another activity. That activity is never built
        // here; only the sync is torn down.
        TestServer.await(() -> shadowOf(sync.get()).peekNextStartedActivity() != null);
        sync.pause().stop().destroy();
    }

    /**
     * This returns the Quantity of the first distributorStock record whose nested Distributor.Id
     * and Product.Id both match. get() throws when no record matches, so the pair must already
     * exist or be created by the submit. For example, quantityOf(2, 1) reads the record for
     * distributor 2 and product 1.
     */
    private double quantityOf(long distributorId, long productId) {
        return server.records("distributorStock").values().stream()
                .filter(s -> s.path("Distributor").path("Id").asLong() == distributorId && s.path("Product").path("Id").asLong() == productId)
                .findFirst().get().path("Quantity").asDouble();
    }

    @Test
    public void stockIsSetForThePickedDistributorAndProduct() {
        StockSetActivity form = Robolectric.buildActivity(StockSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockSetActivity.class).putExtra("TYPE", "STOCK_SET")).setup().get();
        form.findViewById(R.id.iv_distributor_add).performClick();
        // The click must have started an activity for result. Its intent is used both to build the
        // list screen and as the request when the result is handed back.
        Intent toDistributors = shadowOf(form).getNextStartedActivityForResult().intent;
        DistributorListActivity distributors = Robolectric.buildActivity(DistributorListActivity.class, toDistributors).setup().get();
        ListView rows = distributors.findViewById(R.id.list);
        // The list must have loaded both rows before the click, so that position 1 exists.
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // This picks the second row. The name assertion below and the quantityOf(2, 1) await
        // expect it to be Gulshan Traders, distributor 2.
        shadowOf(rows).performItemClick(1);
        shadowOf(form).receiveResult(toDistributors, shadowOf(distributors).getResultCode(), shadowOf(distributors).getResultIntent());
        assertEquals(form.getString(R.string.order_add_distributor_name, "Gulshan Traders"),
                ((TextView) form.findViewById(R.id.tv_distributor_name)).getText().toString());

        // Submitting with a distributor but no product must be refused with the product validation
        // toast.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.return_validation_product), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.iv_add_item).performClick();
        Intent toProducts = shadowOf(form).getNextStartedActivityForResult().intent;
        OrderProductActivity products = Robolectric.buildActivity(OrderProductActivity.class, toProducts).setup().get();
        // Selecting the product row ends the product screen with a result. Napa is product 1 in
        // the later quantityOf(2, 1) check.
        Screens.find(products.findViewById(R.id.list2), "Napa 500 mg (P-001)").performClick();
        shadowOf(form).receiveResult(toProducts, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        // Handling the product result asks for a quantity in a dialog. Idling the main looper lets
        // that dialog show, so getLatestDialog returns it.
        ShadowLooper.idleMainLooper();
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.firstEditText(quantity.getWindow().getDecorView()).setText("50");
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs whatever the dialog's positive button posted, before the form is submitted.
        ShadowLooper.idleMainLooper();

        form.findViewById(R.id.btn_submit).performClick();
        // The stored quantity is awaited rather than asserted at once. The 50 typed in the dialog
        // is read back as the double 50.0.
        TestServer.await(() -> quantityOf(2, 1) == 50.0);
        // After the save, a confirmation AlertDialog must be showing, and pressing its positive
        // button is what leaves the form finishing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
    }

    @Test
    public void stockRowIsResetToTheQuantityEntered() {
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(1L);
        distributor.setName("Ananda Distribution");
        ProductDTO product = new ProductDTO();
        product.setId(2L);
        product.setName("Seclo 20 mg");
        DistributorStockDTO stock = new DistributorStockDTO();
        stock.setDistributor(distributor);
        stock.setProduct(product);
        stock.setQuantity(120.0);
        StockSetActivity form = Robolectric.buildActivity(StockSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockSetActivity.class)
                        .putExtra("TYPE", "STOCK_RESET").putExtra("DISTRIBUTOR_STOCK_DETAILS", stock)).setup().get();
        LinearLayout lines = form.findViewById(R.id.ll_product_list);
        // A reset shows exactly one product line, the row passed in, already filled with its
        // quantity. The value 120.0 is shown as "120", with no fraction.
        assertEquals(1, lines.getChildCount());
        EditText line = Screens.firstEditText(lines);
        assertEquals("120", line.getText().toString());
        // Zero is accepted as a reset quantity. The await below expects the server's record for
        // distributor 1 and product 2 to hold 0.0.
        line.setText("0");

        form.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> quantityOf(1, 2) == 0.0);
    }
}
