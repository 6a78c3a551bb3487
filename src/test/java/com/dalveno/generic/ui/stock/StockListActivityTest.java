/*
 * Reaches a distributor's main stock list the way the distributor return form starts it, then
 * searches the list and taps a row. openMainStock builds the form from an intent, clicks its add
 * button and builds the stock list from the intent the form started. The test waits for the rows,
 * narrows them with a lowercase search, checks the quantity shown and reads the ProductDTO handed
 * back.
 */
package com.dalveno.generic.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.productReturn.ReturnAddActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A distributor's main stock, opened from the distributor return form: the distributor's products
 * with their quantities, narrowed by a search, and the tapped product handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class StockListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    /** The distributor's main stock, opened from the distributor return form's product button. */
    private static StockListActivity openMainStock() {
        // Only the id is set, which is enough for the form to open this distributor's stock.
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(1L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnAddActivity.class)
                .putExtra("IS_PRIMARY", true)
                .putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        ReturnAddActivity form = Robolectric.buildActivity(ReturnAddActivity.class, intent).setup().get();
        ((RadioButton) form.findViewById(R.id.radio_main_stock)).setChecked(true);
        // With the main stock radio checked, add item starts the stock list for a result; the form
        // is used only to produce that intent.
        form.findViewById(R.id.iv_add_item).performClick();
        Intent toStock = shadowOf(form).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(StockListActivity.class, toStock).setup().get();
    }

    @Test
    public void mainStockIsSearchedAndTheTappedProductHandedBack() {
        StockListActivity activity = openMainStock();
        ListView list = activity.findViewById(R.id.list);
        // Two products must be listed before the search.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.et_search)).setText("seclo");
        // Idling runs the filtering that the text change posts. The lowercase "seclo" still
        // matches "Seclo 20 mg", so the search ignores case.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        // Seclo's main stock quantity is shown as 120.
        assertEquals("120", ((TextView) list.getChildAt(0).findViewById(R.id.tv_quantity)).getText().toString());

        // Tapping the row must finish with RESULT_OK and a ProductDTO under PRODUCT_DETAILS_KEY.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ProductDTO product = (ProductDTO) shadowOf(activity).getResultIntent().getSerializableExtra("PRODUCT_DETAILS_KEY");
        assertEquals("Seclo 20 mg", product.getName());
    }
}
