/*
 * Starts the campaign list after stub-server sign-in, waits for its single campaign, taps it, and
 * then builds the details screen from the exact intent the list tried to start, checking its name,
 * product label and offered products.
 */
package com.dalveno.generic.ui.campaign;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product campaign list (started as the host starts it) shows the server's campaigns, and a
 * tapped campaign opens its details with the offered products.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    @Test
    public void listedCampaignOpensItsDetails() {
        CampaignListActivity list = Robolectric.setupActivity(CampaignListActivity.class);
        ListView listView = list.findViewById(R.id.list);
        // Campaigns reach the adapter after setup returns, so the test polls until exactly one row
        // exists.
        TestServer.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);

        shadowOf(listView).performItemClick(0);
        // Robolectric records the started intent instead of opening it, so the details activity is
        // built by hand from it below, with whatever extras the list put in.
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(CampaignDetailsActivity.class.getName(), details.getComponent().getClassName());

        CampaignDetailsActivity activity = Robolectric.buildActivity(CampaignDetailsActivity.class, details).setup().get();
        assertEquals("Ace plus bundle", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The product line is the campaign_product_tv resource with the product name substituted,
        // so the expectation is built the same way.
        assertEquals(activity.getString(R.string.campaign_product_tv, "Ace Plus"),
                ((TextView) activity.findViewById(R.id.tv_product)).getText().toString());
        LinearLayout offered = activity.findViewById(R.id.ll_offered_product_data);
        assertEquals(1, offered.getChildCount());
        assertEquals("Napa 500", ((TextView) offered.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) offered.getChildAt(0).findViewById(R.id.tv_quantity)).getText().toString());
        // With one offered product row present, the no-data placeholder must not be visible.
        assertTrue(activity.findViewById(R.id.ll_offered_product_no_data).getVisibility() != android.view.View.VISIBLE);
    }
}
