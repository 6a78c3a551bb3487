/*
 * Drives payment screens opened from a chemist's details menu inside the home activity against the
 * stub server. openFromShifasMenu walks list row, details screen and menu tile, each time climbing
 * from the matched text to its clickable ancestor and idling the looper. The list test narrows the
 * payment list with the filter sheet's date range; the form test picks a method and bank account,
 * tries an empty amount, then fills it and reads back the payment the stub server stored under the
 * next id.
 */
package com.dalveno.generic.ui.chemist;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.payment.PaymentManageFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.payment.PaymentFormViewModel;
import multiselect.MultiSelectDialogFragment;
import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A payment recorded from a chemist's menu: refused while the amount is missing, then sent with
 * the chemist's market, the method needing a bank account and the account picked; the menu's
 * payment list shows that chemist's payments only.
 */
@RunWith(RobolectricTestRunner.class)
public class ChemistPaymentTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Makes spinners report selections at their next layout, as on a device; tearDown clears
        // it again.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = ChemistScreens.logInAndSync();
        home = ChemistScreens.home();
        ChemistScreens.clickTile(home, R.string.dashboard_menu_customer);
    }

    @After
    public void tearDown() {
        ChemistScreens.close();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Opens Shifa Pharmacy from the chemist list and taps the entry of its menu. */
    private void openFromShifasMenu(int entry) {
        ChemistListFragment list = ChemistScreens.current(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Rows arrive after the list appears, so each poll lays the RecyclerView out again before
        // searching.
        TestServer.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return ChemistScreens.findText(rows, "Shifa Pharmacy") != null;
        });
        View row = ChemistScreens.findText(rows, "Shifa Pharmacy");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        View details = ChemistScreens.current(home).getView();
        // The details screen builds its menu after it opens, so the test waits for the entry's
        // label before climbing to its clickable tile.
        TestServer.await(() -> ChemistScreens.findText(details, home.getString(entry)) != null);
        View tile = ChemistScreens.findText(details, home.getString(entry));
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chemistsPaymentListShowsOnlyThatChemistsPayments() {
        openFromShifasMenu(R.string.menu_payment_list);
        androidx.fragment.app.Fragment list = ChemistScreens.current(home);
        assertTrue(list instanceof com.dalveno.generic.ui.payment.PaymentListFragment);
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The filter sheet is a child of the payment list fragment, found by its tag.
        View sheet = ((app.payment.PaymentFilterDialog) list.getChildFragmentManager().findFragmentByTag("filter")).requireView();
        // One Calendar is set and passed for the start date, then reset for the end date; only
        // year, month and day are set, so the time of day stays that of the moment it was created.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(2026, java.util.Calendar.JANUARY, 1);
        testsupport.Screens.pickDate(sheet.findViewById(R.id.start_date), day);
        day.set(2026, java.util.Calendar.JANUARY, 31);
        testsupport.Screens.pickDate(sheet.findViewById(R.id.end_date), day);
        sheet.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // Waits for the first rows and then requires exactly one, the chemist's own payment;
        // another chemist's payment must not appear.
        TestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(testsupport.Screens.find(rows, "Shifa Pharmacy"));
        assertNull(testsupport.Screens.find(rows, "Lazz Pharma"));
    }

    @Test
    public void paymentWithoutAmountIsRefusedThenRecorded() {
        openFromShifasMenu(R.string.menu_payment_add);

        PaymentManageFragment form = ChemistScreens.current(home);
        View screen = form.getView();
        TestServer.await(() -> ChemistScreens.findText(screen, "Shifa Pharmacy") != null);
        java.util.List<Spinner> spinners = ChemistScreens.spinners(screen);
        // The second spinner of the form is the payment method; picking Cheque must reveal the
        // bank account picker icon.
        ChemistScreens.select(spinners.get(1), "Cheque");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_bank_account).getVisibility());
        // the account picker lists the accounts the form has fetched by the time it opens
        PaymentFormViewModel model = new ViewModelProvider(form).get(PaymentFormViewModel.class);
        TestServer.await(() -> model.getBankAccountItems().getValue() != null
                && !model.getBankAccountItems().getValue().isEmpty());

        screen.findViewById(R.id.iv_bank_account).performClick();
        ShadowLooper.idleMainLooper();
        // The account picker is a child dialog of the form, found by the tag bank_account.
        MultiSelectDialogFragment accounts = (MultiSelectDialogFragment) form.getChildFragmentManager().findFragmentByTag("bank_account");
        RecyclerView accountRows = accounts.getView().findViewById(R.id.list_view);
        // Each poll lays the picker's list out again until the account row is bound.
        TestServer.await(() -> {
            accountRows.measure(0, 0);
            accountRows.layout(0, 0, 1000, 2000);
            return ChemistScreens.findText(accountRows, "BRAC Bank, Gulshan: 002-000-2002") != null;
        });
        View account = ChemistScreens.findText(accountRows, "BRAC Bank, Gulshan: 002-000-2002");
        while (!account.hasOnClickListeners()) account = (View) account.getParent();
        // Tapping the row selects the account and OK confirms it; the idle lets the form take the
        // choice.
        account.performClick();
        accounts.getView().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();

        // The count taken before submitting shows both that the refused submit adds nothing and
        // which id the new payment gets.
        int before = server.records("payment").size();
        screen.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.validation_amount), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.records("payment").size());

        ((EditText) screen.findViewById(R.id.et_amount)).setText("2500");
        ((EditText) screen.findViewById(R.id.et_note)).setText("Cheque no 1234");
        screen.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> server.records("payment").size() == before + 1);
        // The new payment is read under the previous count plus one; the cast makes the boxed key
        // a Long, matching the lookups by 1L and 3L elsewhere, where an int sum would box to
        // Integer.
        JsonNode payment = server.records("payment").get((long) before + 1);
        assertEquals(2500.0, payment.path("Amount").asDouble(), 0.001);
        // The stored payment names chemist, market, method and account by id: chemist 1 is the one
        // opened, and method 2 and account 2 are what the test expects from picking Cheque and the
        // BRAC account.
        assertEquals(1, payment.path("Chemist").path("Id").asLong());
        assertEquals(1, payment.path("Market").path("Id").asLong());
        assertEquals(2, payment.path("PaymentMethod").path("Id").asLong());
        assertEquals(2, payment.path("BankAccount").path("Id").asLong());
        assertEquals("Cheque no 1234", payment.path("Note").asText());
    }
}
