/*
 * Opens returns from their lists through ReturnScreens, as the signed-in user or as a manager, and
 * checks the details screen's approve, refund and replace actions. Each action is checked both on
 * screen and in the stub server's records. The list size and row position passed to ReturnScreens
 * must match the data the stub server starts with. Server changes are awaited by polling. Screens
 * that return a result are built from the started intent, and their result is handed back by hand.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A return opened from its list: approved (a customer return after the stock it goes back to is
 * chosen), refunded, and replaced by a re-order.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnDetailsTest {

    /**
     * Fresh stub server per test; approval, refund and replacement are read from its records.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // No sync runs here; signing in is enough for screens whose details are loaded from the
        // server.
        server = TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    @Test
    public void pendingDistributorReturnIsApproved() {
        // The manager's pending list must hold one distributor return, and its first row opens the
        // details.
        ReturnDetailsActivity details = ReturnScreens.openDetails(ReturnScreens.openPendingList(true, 1), 0);
        assertEquals("Napa 500 mg", ((TextView) details.findViewById(R.id.tv_product)).getText().toString());
        // While the return is pending, the approval label shows the pending string and the refund
        // button is hidden.
        assertEquals(details.getString(R.string.payment_status_pending), ((TextView) details.findViewById(R.id.tv_approved)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.btn_refund).getVisibility());

        details.findViewById(R.id.btn_approve).performClick();
        // asBoolean(false) treats a missing flag as not approved, so the wait ends only once the
        // server stores true.
        TestServer.await(() -> server.records("distributorReturn").get(1L).path("IsApproved").asBoolean(false));
        // The label is polled too, since the screen changes only after the server answers.
        TestServer.await(() -> details.getString(R.string.payment_status_approved)
                .equals(((TextView) details.findViewById(R.id.tv_approved)).getText().toString()));
        assertEquals(View.GONE, details.findViewById(R.id.btn_approve).getVisibility());
    }

    @Test
    public void customerReturnIsApprovedOnlyOnceItsStockIsChosen() {
        // The customer return list must hold one row; row 0 opens its details.
        ReturnDetailsActivity details = ReturnScreens.openDetails(ReturnScreens.openList(false, 1), 0);
        assertEquals("Shifa Pharmacy", ((TextView) details.findViewById(R.id.tv_customer_name)).getText().toString());

        // Approving a customer return opens a dialog asking which stock the goods go back to.
        details.findViewById(R.id.btn_approve).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK with no stock chosen must show the stock validation toast and leave the dialog open,
        // so a choice is required before anything is sent.
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(details.getString(R.string.return_validation_stock_to), ShadowToast.getTextOfLatestToast());
        assertTrue(choice.isShowing());

        // The radio button is found by its label text within the dialog's views.
        RadioButton returnStock = (RadioButton) findText(choice.getWindow().getDecorView(), details.getString(R.string.return_return_stock));
        returnStock.setChecked(true);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // hasNonNull waits only for the field to exist; its value is checked below.
        TestServer.await(() -> server.records("customerReturn").get(1L).hasNonNull("IsApproved"));
        JsonNode approved = server.records("customerReturn").get(1L);
        assertTrue(approved.path("IsApproved").asBoolean());
        // asBoolean(true) makes a missing field fail, so choosing the return stock must reach the
        // server as an explicit AddToMainStock false.
        assertFalse(approved.path("AddToMainStock").asBoolean(true));
    }

    @Test
    public void approvedReturnIsRefundedOnceAnAmountIsGiven() {
        // The distributor list must hold three rows; row 1 is an approved return, so its refund
        // button is visible.
        ReturnDetailsActivity details = ReturnScreens.openDetails(ReturnScreens.openList(true, 3), 1);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_refund).getVisibility());
        details.findViewById(R.id.btn_refund).performClick();
        // The refund screen is started for a result and built from that intent, so its result can
        // be handed back to the details screen.
        Intent toRefund = shadowOf(details).getNextStartedActivityForResult().intent;
        ReturnRefundActivity refund = Robolectric.buildActivity(ReturnRefundActivity.class, toRefund).setup().get();

        // A submit with no amount must be refused with the amount validation toast.
        refund.findViewById(R.id.btn_submit).performClick();
        assertEquals(refund.getString(R.string.validation_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.et_amount)).setText("3.6");
        refund.findViewById(R.id.btn_submit).performClick();
        // Record 2 is the return behind row 1. The test waits for its status to turn REFUNDED,
        // then compares the stored amount to 3.6 within 1e-9.
        TestServer.await(() -> "REFUNDED".equals(server.records("distributorReturn").get(2L).path("Status").asText()));
        assertEquals(3.6, server.records("distributorReturn").get(2L).path("RefundAmount").asDouble(), 1e-9);

        // After the refund, the test waits for an AlertDialog and presses OK, which must end the
        // refund screen with RESULT_OK.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        // Once the result is handed back, the details screen must show REFUNDED and hide the
        // refund button.
        shadowOf(details).receiveResult(toRefund, Activity.RESULT_OK, shadowOf(refund).getResultIntent());
        TestServer.await(() -> "REFUNDED".equals(((TextView) details.findViewById(R.id.tv_status)).getText().toString()));
        assertEquals(View.GONE, details.findViewById(R.id.btn_refund).getVisibility());
    }

    @Test
    public void approvedReturnIsReplacedByAReturnOrder() {
        ReturnDetailsActivity details = ReturnScreens.openDetails(ReturnScreens.openList(true, 3), 1);
        // Primary orders are counted first so the wait below looks for exactly one new order.
        int before = server.records("primaryOrder").size();
        details.findViewById(R.id.btn_replace).performClick();
        TestServer.await(() -> server.records("primaryOrder").size() == before + 1);
        // reduce keeps the last value in the map's iteration order, which the test takes as the
        // newest order.
        JsonNode order = server.records("primaryOrder").values().stream().reduce((a, b) -> b).get();
        assertEquals("RETURN_ORDER", order.path("OrderType").asText());
        assertEquals(1, order.path("Distributor").path("Id").asLong());
        // The first order line must carry product 2, quantity 4 and a link back to return 2.
        JsonNode line = order.path("PrimaryOrderDetailList").get(0);
        assertEquals(2, line.path("Product").path("Id").asLong());
        assertEquals(4.0, line.path("Quantity").asDouble(), 1e-9);
        assertEquals(2, line.path("DistributorReturn").path("Id").asLong());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none does. A RadioButton is a TextView, so the caller's cast works on
     * the match.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
