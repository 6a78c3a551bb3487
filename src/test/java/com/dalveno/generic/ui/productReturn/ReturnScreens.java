package com.dalveno.generic.ui.productReturn;

import android.content.Intent;
import android.widget.ListView;

import com.dalveno.seliconPlus.beacon2.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

import static org.robolectric.Shadows.shadowOf;

/** Reaching the return screens as the user does, from the return option screen the host starts. */
final class ReturnScreens {

    private ReturnScreens() {
    }

    /** The distributor (primary) or customer return list, opened from the option screen. */
    static ReturnListActivity openList(boolean distributorReturns, int rows) {
        ReturnOptionActivity option = Robolectric.setupActivity(ReturnOptionActivity.class);
        option.findViewById(distributorReturns ? R.id.btn_distributor_return : R.id.btn_customer_return).performClick();
        Intent toList = shadowOf(option).getNextStartedActivity();
        ReturnListActivity list = Robolectric.buildActivity(ReturnListActivity.class, toList).setup().get();
        ListView listView = list.findViewById(R.id.list);
        TestServer.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == rows);
        return list;
    }

    /** The details of the row at this position, as the list opens them, loaded from the server. */
    static ReturnDetailsActivity openDetails(ReturnListActivity list, int position) {
        ListView listView = list.findViewById(R.id.list);
        shadowOf(listView).performItemClick(position);
        Intent toDetails = shadowOf(list).getNextStartedActivityForResult().intent;
        ReturnDetailsActivity details = Robolectric.buildActivity(ReturnDetailsActivity.class, toDetails).setup().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return details;
    }
}
