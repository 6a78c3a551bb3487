/*
 * Checks the product picker activities against two products saved into the local repository in
 * setUp, one available for order and one not. With the SELECT_ONLY and IS_PRIMARY extras,
 * OrderProductActivity lists only orderable products. It returns the tapped one as a ProductDTO
 * under PRODUCT_DETAILS_KEY, either directly or by relaying the result of a ProductListActivity
 * search. Without the extras it lists every product and a tap opens ProductDetailsActivity
 * instead.
 */
package com.dalveno.generic.ui.product;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.repository.ProductRepository;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product picker as a return or stock form opens it (SELECT_ONLY, IS_PRIMARY).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPickTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        // Products are written straight into the local database; the wait confirms through
        // ProductFetcher that both can be read back before any activity is built.
        ProductRepository products = ProductRepository.getInstance(((DalveNoApplication) app).getDatabase());
        products.saveAll(Arrays.asList(product(1L, "Napa 500 mg", "P-001", true), product(2L, "Seclo 20 mg", "P-002", false)));
        TestServer.await(() -> new app.data.ProductFetcher(app).fetchAll().size() == 2);
    }

    /**
     * Every product gets trade price 2.5, which the details test looks for in the TP text.
     */
    private static ProductDTO product(Long id, String name, String code, boolean forOrder) {
        ProductDTO product = new ProductDTO();
        product.setId(id);
        product.setName(name);
        product.setCode(code);
        product.setTradePrice(2.5);
        product.setAvailableForOrder(forOrder);
        return product;
    }

    /**
     * Sets both extras to true on an intent aimed at the given activity class.
     */
    private static Intent picker(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("SELECT_ONLY", true);
        intent.putExtra("IS_PRIMARY", true);
        return intent;
    }

    @Test
    public void productPickedFromGroupsOrFromSearchIsHandedBack() {
        OrderProductActivity groups = Robolectric.buildActivity(OrderProductActivity.class, picker(OrderProductActivity.class))
                .setup().visible().get();
        ListView buckets = groups.findViewById(R.id.list2);
        assertNotNull(Screens.find(buckets, "Napa 500 mg (P-001)"));
        // Rows read "Name (Code)"; Seclo is not available for order, so it must be missing while
        // picking.
        assertNull("only orderable products", Screens.find(buckets, "Seclo 20 mg (P-002)"));
        // Neither product is given a group, and the group list is expected to show a "No Group"
        // entry.
        assertNotNull(Screens.find(groups.findViewById(R.id.list), "No Group"));

        Screens.find(buckets, "Napa 500 mg (P-001)").performClick();
        ShadowActivity shadow = shadowOf(groups);
        // Picking from the list finishes the picker with RESULT_OK and the product object in the
        // result intent.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Napa 500 mg", ((ProductDTO) shadow.getResultIntent().getSerializableExtra("PRODUCT_DETAILS_KEY")).getName());

        // A second picker is built for the search path, so this check does not depend on the first
        // one's state.
        OrderProductActivity again = Robolectric.buildActivity(OrderProductActivity.class, picker(OrderProductActivity.class))
                .setup().visible().get();
        again.findViewById(R.id.et_search).performClick();
        // Tapping the search field starts ProductListActivity for a result instead of filtering in
        // place.
        Intent search = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(ProductListActivity.class.getName(), search.getComponent().getClassName());
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, search).setup().visible().get();
        ((EditText) list.findViewById(R.id.et_search)).setText("napa");
        ShadowLooper.idleMainLooper();
        ListView rows = list.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        Intent picked = shadowOf(list).getResultIntent();
        // Robolectric does not pass results between activities built separately, so the list's
        // result intent is delivered to the picker by hand; the picker then sets its own result
        // from it.
        shadowOf(again).receiveResult(search, Activity.RESULT_OK, picked);
        assertEquals("Napa 500 mg", ((ProductDTO) shadowOf(again).getResultIntent().getSerializableExtra("PRODUCT_DETAILS_KEY")).getName());
    }

    @Test
    public void productTappedWithoutPickingOpensItsDetails() {
        // Built without extras, so a tap is expected to open details instead of returning a pick.
        OrderProductActivity groups = Robolectric.buildActivity(OrderProductActivity.class).setup().visible().get();
        ListView buckets = groups.findViewById(R.id.list2);
        assertNotNull("every product without a filter", Screens.find(buckets, "Seclo 20 mg (P-002)"));
        Screens.find(buckets, "Seclo 20 mg (P-002)").performClick();
        Intent opened = shadowOf(groups).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());

        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, opened).setup().visible().get();
        assertEquals("Seclo 20 mg", ((TextView) details.findViewById(R.id.tv_product_name)).getText().toString());
        // Only the presence of the 2.5 trade price is checked, not the rest of the TP text.
        assertTrue(((TextView) details.findViewById(R.id.tv_tp)).getText().toString().contains("2.5"));
    }
}
