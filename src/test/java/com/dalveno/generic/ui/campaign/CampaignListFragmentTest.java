/*
 * Opens the home screen under Robolectric after the stub server, content providers and sign-in are
 * set up, then navigates from the More tab to the campaign list and reads every text in its rows.
 * Row texts are gathered by forcing a layout on the RecyclerView and walking its view tree, and
 * the expected condition and offer lines are rebuilt from the same string resources with
 * Locale.US.
 */
package com.dalveno.generic.ui.campaign;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The campaign list from the More menu shows today's campaigns with their conditions and offers
 * (one chemist's campaigns, from the order form's menu: ChemistOrdersTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignListFragmentTest {

    /**
     * Kept from setUp so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Providers are started before sign-in and before the home activity is built.
        TestServer.startProviders(app);
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static NavHostFragment host(HomeActivity home) {
        return (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
    }

    /** The texts of the current screen's list rows, once it shows this many rows. */
    private static List<String> rows(HomeActivity home, int count) {
        // The nav host's primary navigation fragment is the screen currently shown.
        RecyclerView list = host(home).getChildFragmentManager().getPrimaryNavigationFragment()
                .getView().findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // A RecyclerView binds no rows until measured and laid out; the 1000 by 4000 box gives
        // room for the rows being read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    /**
     * Walks the tree depth first, adding each TextView's text before visiting children, so every
     * label of every row lands in the list in tree order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void campaignsAndOffersListedFromTheMoreMenu() {
        HomeActivity home = controller.get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_more);
        ShadowLooper.idleMainLooper();
        RecyclerView more = host(home).getChildFragmentManager().getPrimaryNavigationFragment()
                .getView().findViewById(R.id.recycler_view);
        more.measure(0, 0);
        more.layout(0, 0, 1000, 4000);
        // Clicks the More row whose label equals the campaign menu text; if no row matches,
        // nothing is clicked and the destination check below fails.
        for (int i = 0; i < more.getChildCount(); i++) {
            TextView label = more.getChildAt(i).findViewById(R.id.text_view);
            if (home.getString(R.string.menu_campaign).equals(label.getText().toString())) more.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.dest_campaign_list, host(home).getNavController().getCurrentDestination().getId());

        // Waits for two campaign rows, one for each campaign checked below.
        List<String> all = rows(home, 2);
        assertTrue(all.contains("Napa winter offer"));
        // Quantities go in as doubles and Locale.US fixes how they print, so the expected text
        // matches a row only if the screen formats it the same way.
        assertTrue(all.contains(String.format(java.util.Locale.US, home.getString(R.string.campaign_condition_product_quantity), "Napa 500", 10d)));
        assertTrue(all.contains(String.format(java.util.Locale.US, home.getString(R.string.campaign_offer_product_quantity), "Napa 500", 1d)));
        assertTrue(all.contains("Shifa order bonus"));
        assertTrue(all.contains(String.format(java.util.Locale.US, home.getString(R.string.campaign_offer_total_order_amount_percentage), 5d)));
    }
}
