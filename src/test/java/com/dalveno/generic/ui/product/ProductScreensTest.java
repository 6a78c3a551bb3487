/*
 * Checks the product list opened from the More tab of HomeActivity, its search filter and one
 * product's details. Before that, syncProducts downloads two products from the server into the
 * local repository. syncProducts is public and static, so other tests can call it, and the row and
 * text helpers come from MarketScreensTest.
 */
package com.dalveno.generic.ui.product;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.response.ProductListResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.model2.SyncSettings;
import app.repository.ProductRepository;
import product.ProductListTask;
import testsupport.TestServer;

import static com.dalveno.generic.ui.market.MarketScreensTest.current;
import static com.dalveno.generic.ui.market.MarketScreensTest.hasText;
import static com.dalveno.generic.ui.market.MarketScreensTest.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Products: the list opened from the More menu, searched, and one product's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Downloads the products as the sync does. */
    public static void syncProducts(Application app) {
        // The callback signals completion by adding to this list; a lambda can capture only
        // effectively final locals, so a mutable holder is used.
        List<Object> done = new ArrayList<>();
        ProductRepository repository = ProductRepository.getInstance(((DalveNoApplication) app).getDatabase());
        new ProductListTask(app, result -> {
            // The content is handed to the repository before done is marked, so by the time the
            // wait ends the save has been requested.
            repository.saveAll(((ProductListResponseData) result.getData()).getContent());
            done.add(result);
        }).execute();
        TestServer.await(() -> !done.isEmpty());
        // A one-element array holds the observed list for the same reason. observeForever needs no
        // lifecycle owner, and this observer stays registered after the method returns. The wait
        // ends only when exactly two products are stored.
        List<SyncSettings>[] stored = new List[1];
        repository.getAll().observeForever(list -> stored[0] = list);
        TestServer.await(() -> stored[0] != null && stored[0].size() == 2);
    }

    @Test
    public void moreMenuListsProductsAndOpensOnesDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        syncProducts(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_more);
        // The More menu rows fill in asynchronously, so the product row is awaited before it is
        // clicked.
        TestServer.await(() -> rowWithText(home.findViewById(R.id.recycler_view), home.getString(R.string.menu_product)) != null);
        rowWithText(home.findViewById(R.id.recycler_view), home.getString(R.string.menu_product)).performClick();
        TestServer.await(() -> current(home) instanceof ProductListFragment);
        Fragment list = current(home);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        // A "2" must appear somewhere in the list screen, matching the two synced products.
        assertTrue(hasText(list.requireView(), "2"));

        // the search keeps the products whose name or code holds the query
        ((android.widget.Filterable) rows.getAdapter()).getFilter().filter("seclo");
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        View row = rowWithText(rows, "Seclo 20 mg");
        assertNotNull(row);
        row.performClick();
        TestServer.await(() -> current(home) instanceof ProductDetailsFragment);
        View details = current(home).requireView();
        // Details fill in after navigation, so the code line is awaited before the other fields
        // are checked.
        TestServer.await(() -> hasText(details, home.getString(R.string.common_code_tv, "P-002")));
        assertTrue(hasText(details, "Seclo 20 mg"));
        assertTrue(hasText(details, home.getString(R.string.product_strength_tv, "20 mg")));
        assertTrue(hasText(details, home.getString(R.string.product_brand_tv, "Seclo")));
        assertTrue(hasText(details, home.getString(R.string.ppm_tv, home.getString(R.string.common_yes))));
        // Compares the visibility of the slider's parent with GONE; if that parent is not a View,
        // the expression gives -1 and the assert fails.
        assertEquals(View.GONE, details.findViewById(R.id.slider).getParent() instanceof View
                ? ((View) details.findViewById(R.id.slider).getParent()).getVisibility() : -1);
    }
}
