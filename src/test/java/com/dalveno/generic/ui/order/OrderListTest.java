/*
 * Covers the order list reached from the home screen for two roles: an order's owner, who may edit
 * it and remove its lines, and a manager, who sees pending orders and may approve them. Home is
 * reached through a real sync. openHome logs in through the sync activity and waits for it to
 * launch home, so the local database is filled before the order form reads it. filterJanuary
 * narrows any order list fragment to a month through its filter sheet and returns the list once
 * rows have arrived. The tests then open a row by its text and act on the details fragment that
 * replaces the list.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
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

import java.util.Calendar;

import app.order.OrderFilterDialogFragment;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Logs in, lets the sync fill the database (the order form reads its chemist there), opens home. */
    private void openHome(String user, String password) throws Exception {
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class, TestServer.logIn(user, password)).setup();
        // The sync counts as finished once it has launched its next activity. peek leaves that
        // intent in place for the next line to take.
        TestServer.await(() -> shadowOf(sync.get()).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(sync.get()).getNextStartedActivity();
        // The sync activity is torn down through pause, stop and destroy before home is built, so
        // only home stays live. Home receives the sync's own intent with whatever extras the sync
        // put on it.
        sync.pause().stop().destroy();
        home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /** Narrows the current order list to January 2026 through its filter sheet. */
    private RecyclerView filterJanuary(Fragment list) {
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        OrderFilterDialogFragment filter = (OrderFilterDialogFragment) list.getChildFragmentManager().findFragmentByTag("filter");
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.JANUARY, 1);
        Screens.pickDate(filter.requireView().findViewById(R.id.start_date), day);
        day.set(2026, Calendar.JANUARY, 31);
        Screens.pickDate(filter.requireView().findViewById(R.id.end_date), day);
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // This waits only for at least one row, and callers assert the exact count themselves. A
        // span with no orders would leave this wait polling.
        TestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @Test
    public void ownOrdersFromReportsMenuFilteredByDates() throws Exception {
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.order_menu_list));
        Fragment list = Screens.current(home);
        assertTrue(list instanceof OrderListFragment);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // today's orders first: the seeded ones were taken in January
        ShadowLooper.idleMainLooper();
        // Before the filter is applied, the list shows no orders.
        assertEquals(0, rows.getAdapter().getItemCount());

        filterJanuary(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotNull(Screens.find(rows, "Lazz Pharma"));
        assertNotNull(Screens.find(rows, "Shifa Pharmacy"));

        // the own order waiting for approval: its owner may edit it, not approve it
        Screens.openRow(home, "Lazz Pharma");
        Fragment details = Screens.current(home);
        TestServer.await(() -> Screens.find(details.requireView(), "Napa 500 mg") != null);
        // The approve lookup below returns a view, so both buttons exist in the details. Only
        // their visibility tells the two roles apart, which is why isShown is checked rather than
        // presence.
        TestServer.await(() -> Screens.find(details.requireView(), home.getString(R.string.order_edit)).isShown());
        assertFalse(Screens.find(details.requireView(), home.getString(R.string.approve)).isShown());

        // edited with later dates and submitted: its details, fetched again, still name its chemist
        Screens.find(details.requireView(), home.getString(R.string.order_edit)).performClick();
        ShadowLooper.idleMainLooper();
        View form = Screens.current(home).requireView();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so both dates become tomorrow on any day.
        day.add(Calendar.DAY_OF_MONTH, 1);
        Screens.pickDate(form.findViewById(R.id.date_field), day);
        Screens.pickDate(form.findViewById(R.id.collection_date), day);
        form.findViewById(R.id.btn_submit).performClick();
        // Two conditions are awaited: order 1 on the server gaining an UpdatedAt field, which
        // shows the edit was sent, and an AlertDialog being shown.
        TestServer.await(() -> server.records("order").get(1L).has("UpdatedAt") && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog must lead back to the order's details, which still show the
        // chemist's name.
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> Screens.current(home) instanceof OrderDetailsFragment
                && Screens.find(Screens.current(home).requireView(), "Lazz Pharma") != null);
    }

    @Test
    public void lineRemovedWhileEditingAnOrderLeavesTheForm() throws Exception {
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.order_menu_list));
        filterJanuary(Screens.current(home));
        Screens.openRow(home, "Lazz Pharma");
        Fragment details = Screens.current(home);
        TestServer.await(() -> Screens.find(details.requireView(), home.getString(R.string.order_edit)).isShown());
        Screens.find(details.requireView(), home.getString(R.string.order_edit)).performClick();
        ShadowLooper.idleMainLooper();
        View form = Screens.current(home).requireView();
        // The product name is a view inside the line. Its ancestors are climbed until one accepts
        // long clicks, and that long click brings up the removal prompt.
        View line = Screens.find(form, "Napa 500 mg");
        while (!line.isLongClickable()) line = (View) line.getParent();
        line.performLongClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the prompt is confirmed, the line is gone from the form.
        assertNull(Screens.find(form, "Napa 500 mg"));
        // the product picker does not show the removed line as picked
        form.findViewById(R.id.btn_add_product).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView products = ((DialogFragment) Screens.current(home).getChildFragmentManager()
                .findFragmentByTag("product")).requireView().findViewById(R.id.rv_products);
        TestServer.await(() -> Screens.find(products, "Napa 500 mg") != null);
        // In the picker, the first child of a product's row is its checkbox, and it must be
        // unchecked for the removed product.
        assertFalse(((CheckBox) ((ViewGroup) Screens.find(products, "Napa 500 mg")).getChildAt(0)).isChecked());
    }

    @Test
    public void managerApprovesAPendingOrderFromItsDetails() throws Exception {
        openHome("manager1", "manager1pass");
        // The manager opens the pending section first, then the order list inside it.
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.order_menu_list));
        RecyclerView rows = filterJanuary(Screens.current(home));
        // only the order waiting for approval
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNull(Screens.find(rows, "Shifa Pharmacy"));

        Screens.openRow(home, "Lazz Pharma");
        Fragment details = Screens.current(home);
        assertTrue(details instanceof OrderDetailsFragment);
        TestServer.await(() -> Screens.find(details.requireView(), "Napa 500 mg") != null);
        // The details show the collection date as day, short month name and year.
        assertNotNull(Screens.find(details.requireView(), "Collection date 10 Jan 2026"));
        // the team member's order: the manager may approve it, not edit it
        View approve = Screens.find(details.requireView(), home.getString(R.string.approve));
        TestServer.await(approve::isShown);
        // The approve button is visible while edit is hidden, the reverse of what the owner sees.
        assertFalse(Screens.find(details.requireView(), home.getString(R.string.order_edit)).isShown());
        approve.performClick();
        // asBoolean(false) treats a missing field as not approved, so the wait ends only once the
        // server has stored the approval.
        TestServer.await(() -> server.records("order").get(1L).path("IsApproved").asBoolean(false));
        // the order fetched again once decided is no longer offered for approval
        TestServer.await(() -> !approve.isShown());
    }
}
