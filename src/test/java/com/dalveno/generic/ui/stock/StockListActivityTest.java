package com.dalveno.generic.ui.stock;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;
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
 * A distributor's stock and return stock, opened with the extras the return form sends: the
 * distributor's products with their quantities, narrowed by a search, and the tapped product
 * handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class StockListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    private static StockListActivity open(String type) {
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(1L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockListActivity.class)
                .putExtra("TYPE", type)
                .putExtra("SELECT_ONLY", true)
                .putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        return Robolectric.buildActivity(StockListActivity.class, intent).setup().get();
    }

    @Test
    public void mainStockIsSearchedAndTheTappedProductHandedBack() {
        StockListActivity activity = open("DISTRIBUTOR_STOCK_LIST");
        ListView list = activity.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.et_search)).setText("seclo");
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("120", ((TextView) list.getChildAt(0).findViewById(R.id.tv_quantity)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ProductDTO product = (ProductDTO) shadowOf(activity).getResultIntent().getSerializableExtra("PRODUCT_DETAILS_KEY");
        assertEquals("Seclo 20 mg", product.getName());
    }

    @Test
    public void returnStockListsOnlyTheDistributorsReturnedGoods() {
        StockListActivity activity = open("DISTRIBUTOR_RETURN_STOCK_LIST");
        ListView list = activity.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("Seclo 20 mg", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("15", ((TextView) list.getChildAt(0).findViewById(R.id.tv_quantity)).getText().toString());
    }
}
