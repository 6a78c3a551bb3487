/*
 * Drives the return form under Robolectric against a stub server that is logged into and synced
 * before each test, then checks the record that a submit stores on the server. Customer,
 * distributor and product are chosen through picker screens. The form starts each picker for a
 * result, the test builds the picker from that intent, and ReturnScreens.pick hands the picker's
 * result back. So the click that starts a picker must come before its matching pick call. Server
 * records are counted before a submit, and the new record is read at the id one past that count.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.ui.stock.StockListActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A return added on the return form (the screen no code opens, started as the host would): a
 * customer return refused while it has no product, then sent with the product picked from the
 * product list, its reason and its photo; a distributor return of a product picked from the
 * distributor's return stock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnAddTest {

    /**
     * Stub server started in setUp; the tests read from it the records each submit stores.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh login and sync runs before every test, so the synced reference data is on the
        // device before any form opens.
        server = ReturnScreens.logInAndSync();
    }

    /**
     * Answers the quantity prompt. The latest dialog must be an AlertDialog, or the cast fails,
     * and it must hold an EditText. The text is set and OK is pressed, then the main looper is
     * idled so work posted by the click has run before the caller goes on.
     */
    private static void enterQuantity(String quantity) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = editText(dialog.getWindow().getDecorView());
        input.setText(quantity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first EditText in child order, root included, or null
     * when there is none; enterQuantity needs one to exist.
     */
    private static EditText editText(android.view.View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void customerReturnWithoutProductIsRefusedThenSentWithItsPhoto() throws Exception {
        // Started with no extras; the submit below lands in the customerReturn records.
        ReturnAddActivity form = Robolectric.setupActivity(ReturnAddActivity.class);
        form.findViewById(R.id.iv_customer_add).performClick();
        ReturnScreens.pick(form, CustomerListActivity.class, list -> ReturnScreens.tapRow(list.findViewById(R.id.list), "Shifa Pharmacy"));
        form.findViewById(R.id.iv_distributor_add).performClick();
        ReturnScreens.pick(form, DistributorListActivity.class, list -> ReturnScreens.tapRow(list.findViewById(R.id.list), "Ananda Distribution"));
        // The expected label is built from the same format resource as the screen's, so the check
        // holds whatever the resource wording is.
        assertEquals(form.getString(R.string.order_add_distributor_name, "Ananda Distribution"),
                ((TextView) form.findViewById(R.id.tv_distributor_name)).getText().toString());
        ((Spinner) form.findViewById(R.id.spinner_return_reason)).setSelection(1);

        // Customer, distributor and reason are set but no product, so this submit must be refused
        // with the product validation toast.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.return_validation_product), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.iv_add_item).performClick();
        ReturnScreens.pick(form, OrderProductActivity.class,
                products -> Screens.find(products.findViewById(R.id.list2), "Napa 500 mg (P-001)").performClick());
        // After the product pick, the latest dialog is expected to be the quantity prompt; 3 is
        // the quantity asserted on the stored record.
        enterQuantity("3");

        // The browse button starts a gallery request for a result; the test answers that request
        // itself with a file Uri.
        form.findViewById(R.id.iv_browse).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(form.getCacheDir(), "return.png");
        // The relative path resolves against the working directory, so the test must run from the
        // module directory; REPLACE_EXISTING lets a rerun overwrite the cached copy.
        Files.copy(new File("src/main/res/drawable/ic_return.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Counting first lets the wait below look for exactly one new record, whatever the stub
        // held at start.
        int before = server.records("customerReturn").size();
        form.findViewById(R.id.btn_submit).performClick();
        // The test polls until the record shows up instead of asserting right after the click.
        TestServer.await(() -> server.records("customerReturn").size() == before + 1);
        // The new record is looked up at id before + 1; with 0 records before, that is record 1.
        JsonNode added = server.records("customerReturn").get((long) before + 1);
        assertEquals(1, added.path("Customer").path("Id").asLong());
        assertEquals(1, added.path("Distributor").path("Id").asLong());
        assertEquals(1, added.path("Product").path("Id").asLong());
        assertEquals(3.0, added.path("Quantity").asDouble(), 1e-9);
        // Spinner position 1 is the reason that must reach the server as DEFECTIVE_GOODS.
        assertEquals("DEFECTIVE_GOODS", added.path("ReturnReason").asText());
        // Only checked to be non-empty, not for its content.
        assertTrue(added.path("Image").asText().length() > 0);
    }

    @Test
    public void distributorReturnIsTakenFromItsReturnStock() {
        // Only id and name are set. They reach the form as the DISTRIBUTOR_DETAILS_KEY extra,
        // alongside IS_PRIMARY true.
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(1L);
        distributor.setName("Ananda Distribution");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnAddActivity.class)
                .putExtra("IS_PRIMARY", true)
                .putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        ReturnAddActivity form = Robolectric.buildActivity(ReturnAddActivity.class, intent).setup().get();
        ((RadioButton) form.findViewById(R.id.radio_return_stock)).setChecked(true);
        // With the return stock radio checked, add item starts StockListActivity; the TYPE extra
        // asserted below records which list was asked for.
        form.findViewById(R.id.iv_add_item).performClick();
        StockListActivity stock = ReturnScreens.pick(form, StockListActivity.class,
                list -> ReturnScreens.tapRow(list.findViewById(R.id.list), "Seclo 20 mg"));
        assertEquals("DISTRIBUTOR_RETURN_STOCK_LIST", stock.getIntent().getStringExtra("TYPE"));
        // Two units are entered through the same quantity prompt as in the customer flow.
        enterQuantity("2");
        ((Spinner) form.findViewById(R.id.spinner_return_reason)).setSelection(2);

        // Same before-count as above, this time on the distributorReturn records.
        int before = server.records("distributorReturn").size();
        form.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> server.records("distributorReturn").size() == before + 1);
        JsonNode added = server.records("distributorReturn").get((long) before + 1);
        // The tapped Seclo row must arrive as product 2.
        assertEquals(2, added.path("Product").path("Id").asLong());
        assertEquals(2.0, added.path("Quantity").asDouble(), 1e-9);
        // asBoolean(true) reads a missing field as true, so this check passes only if the server
        // got an explicit false.
        assertEquals(false, added.path("ReturnFromMainStock").asBoolean(true));
        assertEquals("RETURNED", added.path("Status").asText());
    }
}
