/*
 * Opens the distributor return list as the signed-in user, applies a status filter through the
 * filter screen and checks the one row that is left. The filter screen is built from the intent
 * the list started for a result. Its result is handed back by hand, so the list can narrow only
 * after receiveResult.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The distributor returns, listed from the return option screen and narrowed in the filter
 * screen to the refunded ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnListTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept; this test reads only what the list shows.
        TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    @Test
    public void distributorReturnsAreFilteredByReturnStatus() {
        // Three distributor returns are listed before filtering.
        ReturnListActivity list = ReturnScreens.openList(true, 3);

        list.findViewById(R.id.iv_filter).performClick();
        Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
        ReturnListFilterActivity filter = Robolectric.buildActivity(ReturnListFilterActivity.class, toFilter).setup().get();
        ((Spinner) filter.findViewById(R.id.spinner_status)).setSelection(4);
        // Done must end the filter with RESULT_OK; status spinner position 4 is the one that must
        // leave only the refunded return.
        filter.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        ListView rows = list.findViewById(R.id.list);
        // After the one-row wait, populateItems creates the row views so getChildAt(0) exists.
        TestServer.await(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).populateItems();
        assertEquals("REFUNDED", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        // The quantity text is built from the same format resource with "6", so the check holds
        // whatever the resource wording is.
        assertEquals(list.getString(R.string.return_quantity_tv, "6"),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_quantity)).getText().toString());
    }
}
