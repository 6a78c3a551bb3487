/*
 * Drives the doctor form through the app's real screens under Robolectric, then checks the JSON
 * records the test server received and rows in the local database. Two helpers open the form: one
 * empty from the list's add action, one filled from a doctor's details page. Other helpers fill
 * the form's parts: market entries through a sheet inside a child fragment, the sub-segment
 * spinner inside a second child fragment, and the image through a gallery pick. The `home` field
 * is set only by those opening helpers, and the pickers read it, so one of them must run first in
 * every test. The server starts with three doctor records, so a newly added doctor is stored under
 * key 4.
 */
package com.dalveno.generic.ui.doctor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.beacon.TokenStore;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * The doctor form: a new doctor added from the list (its markets kept once through the next sync),
 * a doctor edited from its details (and sent again with its chambers after a failed submit), a draft
 * saved on the device and resumed, and a required field missing refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorManageTest {

    /**
     * Set by the form-opening helpers; the market, sub-segment and image helpers read it to find
     * the current fragment, so it is null until one of those helpers has run.
     */
    private HomeActivity home;

    /**
     * Signs in and syncs, opens the doctor list, taps its add menu item, and returns the root view
     * once the current fragment is the doctor form.
     */
    private View openNewDoctorForm() throws Exception {
        home = DoctorScreens.homeAfterSync(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        DoctorScreens.tapMenu(home, R.id.action_add);
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorManageFragment);
        return DoctorScreens.current(home).getView();
    }

    /** Adds a market with its category and average Rx count through the form's market sheet. */
    /** Opens Dr. Ayesha Rahman's edit form from her details and renames her, with a sub-segment and an image picked. */
    private View editAyeshaRahman() throws Exception {
        // Reaches the form from the list through the doctor's details page, so the form is loaded
        // with the stored doctor rather than opened empty.
        home = DoctorScreens.homeAfterSync(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        DoctorScreens.clickText(DoctorScreens.refresh(home, 2), "Dr. Ayesha Rahman");
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorDetailsFragment);
        DoctorScreens.clickText(DoctorScreens.current(home).getView(), home.getString(R.string.doctor_edit));
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorManageFragment);
        View form = DoctorScreens.current(home).getView();
        EditText name = DoctorScreens.inputs(form)[0];
        // Waits for the stored name to be loaded into the first input before typing over it, so
        // the new name is the last value written to the field.
        TestServer.await(() -> "Dr. Ayesha Rahman".equals(name.getText().toString()));
        // All visible texts are joined with "|" so one substring check covers every text view; a
        // market chip reading "Dhanmondi (" shows that the doctor's markets have been loaded into
        // the form.
        TestServer.await(() -> String.join("|", DoctorScreens.texts(form)).contains("Dhanmondi ("));
        name.setText("Dr. Ayesha Rahman Chowdhury");
        pickSubSegment("Low");
        DoctorScreens.pickImage(home, form.findViewById(R.id.ll_image), home.getString(R.string.image_gallery));
        return form;
    }

    /**
     * Opens the market sheet from the markets child fragment's icon, picks a market by label and a
     * category by adapter index, types the average Rx count and presses done. The sheet is a child
     * fragment of the markets fragment, found by its tag; it is null until the icon has been
     * clicked.
     */
    private void addMarket(View form, String market, int categoryPosition, String rxCount) {
        Fragment markets = DoctorScreens.current(home).getChildFragmentManager().findFragmentById(R.id.market_fragment_container);
        TestServer.await(() -> markets.getView() != null);
        markets.getView().findViewById(R.id.icon).performClick();
        TestServer.await(() -> sheet(markets) != null && sheet(markets).getView() != null);
        View sheet = sheet(markets).getView();
        // the market level picker adds its spinner once the markets are read from the local database
        TestServer.await(() -> sheet.findViewById(R.id.spinner_market) != null
                && ((Spinner) sheet.findViewById(R.id.spinner_market)).getAdapter() != null
                && positionOf(sheet.findViewById(R.id.spinner_market), market) > 0);
        // The wait above required a position greater than 0, so the label is found and is not the
        // spinner's first item.
        Spinner level = sheet.findViewById(R.id.spinner_market);
        level.setSelection(positionOf(level, market));
        Spinner category = sheet.findViewById(R.id.spinner);
        // The category is chosen by index, so the wait requires the adapter to hold more items
        // than that index; with 2 the adapter needs at least 3 items.
        TestServer.await(() -> category.getAdapter() != null && category.getAdapter().getCount() > categoryPosition);
        category.setSelection(categoryPosition);
        // Lets the selection callbacks run before the count is typed and the sheet is closed.
        ShadowLooper.idleMainLooper();
        ((TextInputLayout) sheet.findViewById(R.id.et_average_rx_count)).getEditText().setText(rxCount);
        sheet.findViewById(R.id.btn_done).performClick();
        // Runs the done click's queued work so the new market entry is in the form before the next
        // step.
        ShadowLooper.idleMainLooper();
    }

    /** The text input whose field shows this hint. */
    private static EditText inputWithHint(View form, String hint) {
        // Walks the inputs in their order and returns the first whose grandparent is a
        // TextInputLayout with exactly this hint. The EditText sits inside the layout's inner
        // frame, which is why the check goes two parents up. If no input matches, an
        // AssertionError fails the test.
        for (EditText input : DoctorScreens.inputs(form)) {
            if (input.getParent() != null && input.getParent().getParent() instanceof TextInputLayout
                    && hint.contentEquals(((TextInputLayout) input.getParent().getParent()).getHint())) {
                return input;
            }
        }
        throw new AssertionError("No input for " + hint);
    }

    /** Picks the sub-segment in the form's segment picker (one spinner per segment). */
    private void pickSubSegment(String subSegment) {
        // The segment picker lives in its own child fragment. The wait needs that fragment's view,
        // a spinner inside it, and the label at a position past the first item.
        Fragment segments = DoctorScreens.current(home).getChildFragmentManager()
                .findFragmentById(R.id.segment_sub_segment_fragment_container);
        TestServer.await(() -> segments.getView() != null && firstSpinner(segments.getView()) != null
                && positionOf(firstSpinner(segments.getView()), subSegment) > 0);
        Spinner spinner = firstSpinner(segments.getView());
        spinner.setSelection(positionOf(spinner, subSegment));
        // Lets the spinner's selection listener run before the caller moves on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, pre-order search: the view itself is checked first, then each child in order.
     * The first Spinner found wins, and null means the tree has none.
     */
    private static Spinner firstSpinner(View view) {
        if (view instanceof Spinner) return (Spinner) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Spinner found = firstSpinner(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Null until the market sheet has been shown under the "market_dialog" tag.
     */
    private static Fragment sheet(Fragment markets) {
        return markets.getChildFragmentManager().findFragmentByTag("market_dialog");
    }

    /**
     * Compares each item's String.valueOf form with the label and returns the first matching
     * index, or -1. Callers treat anything not greater than 0 as not found.
     */
    private static int positionOf(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /**
     * Fills a new doctor with two markets, a mobile contact, a sub-segment and an image, submits
     * it, and checks the record sent to the server. It then checks that a second sync keeps
     * exactly the new doctor's two market rows.
     */
    @Test
    public void aNewDoctorAddedFromTheListIsSentToTheServer() throws Exception {
        View form = openNewDoctorForm();
        // Inputs by position: index 0 is the name and index 1 is the code, as the assertions below
        // read them back.
        EditText[] inputs = DoctorScreens.inputs(form);
        inputs[0].setText("Dr. Farhana Islam");
        inputs[1].setText("DR-100");
        addMarket(form, "Dhanmondi", 1, "8");
        addMarket(form, "Mohammadpur", 2, "5");
        inputWithHint(form, "Mobile").setText("01711000099");
        pickSubSegment("High");
        DoctorScreens.pickImage(home, form.findViewById(R.id.ll_image), home.getString(R.string.image_gallery));

        form.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();

        // The server had three doctors, so the submit is complete once it holds four, and the new
        // one has key 4.
        TestServer.await(() -> DoctorScreens.server.records("doctor").size() == 4);
        JsonNode added = DoctorScreens.server.records("doctor").get(4L);
        assertEquals("Dr. Farhana Islam", added.path("Name").asText());
        assertEquals("DR-100", added.path("Code").asText());
        // Only the first market entry is checked: the first addMarket call, with category index 1
        // and a count of 8, which come back as category Id 1 and AveragePrescriptionCount 8.
        assertEquals(1, added.path("DoctorMarketList").get(0).path("Market").path("Id").asInt());
        assertEquals(1, added.path("DoctorMarketList").get(0).path("Category").path("Id").asInt());
        assertEquals(8, added.path("DoctorMarketList").get(0).path("AveragePrescriptionCount").asInt());
        assertEquals("01711000099", added.path("DoctorContactList").get(0).path("Contact").asText());
        assertEquals(1, added.path("DoctorSubSegmentList").get(0).path("SubSegment").path("Id").asInt());
        // The new doctor must also be stored locally under the id the server gave it.
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM doctors WHERE id = 4") == 1);

        // the next sync (the list's refresh, as at login) writes every doctor's markets in one insert:
        // once doctor 1's row is written anew (a new row key), the new doctor's are in too
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM doctor_markets WHERE doctorId = 4") == 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorListFragment);
        // Records the highest row key now in doctor_markets, so the refresh below can be detected
        // by a row for doctor 1 that is written with a larger key.
        long written = DoctorScreens.count(home, "SELECT MAX(__id) FROM doctor_markets");
        home.findViewById(R.id.fab_button).performClick();
        // Once doctor 1 has a row above the recorded key, the refresh's single insert has run, so
        // the count checked next reflects the sync and not the submit.
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM doctor_markets WHERE doctorId = 1 AND __id > " + written) > 0);
        // Still exactly two rows for doctor 4, which means the sync neither dropped nor duplicated
        // the new doctor's markets.
        assertEquals(2, DoctorScreens.count(home, "SELECT COUNT(*) FROM doctor_markets WHERE doctorId = 4"));
    }

    /**
     * Submits the renamed stored doctor and checks that server record 1 was replaced in place with
     * its untouched lists intact.
     */
    @Test
    public void aDoctorEditedFromItsDetailsIsSentBackToTheServer() throws Exception {
        View form = editAyeshaRahman();
        form.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();

        TestServer.await(() -> "Dr. Ayesha Rahman Chowdhury".equals(DoctorScreens.server.records("doctor").get(1L).path("Name").asText()));
        JsonNode edited = DoctorScreens.server.records("doctor").get(1L);
        // Still three records: the edit updates key 1 and creates no new doctor.
        assertEquals(3, DoctorScreens.server.records("doctor").size());
        // The contact, market and chamber were never touched in the form, yet they must come back
        // in the submitted record.
        assertEquals("01711000001", edited.path("DoctorContactList").get(0).path("Contact").asText());
        assertEquals(1, edited.path("DoctorMarketList").get(0).path("Market").path("Id").asInt());
        assertEquals("Popular Diagnostic", edited.path("ChamberList").get(0).path("Name").asText());
    }

    /**
     * Makes the first submit of an edited doctor fail on an expired token, then submits again and
     * checks that the chambers are still sent.
     */
    @Test
    public void aDoctorWhoseSubmitFailedIsSentAgainWithItsChambers() throws Exception {
        View form = editAyeshaRahman();

        // the token expired meanwhile: the first submit is answered 401 and the user told to retry
        String expired = TokenStore.getAccessToken(home);
        DoctorScreens.server.expireAccessTokens();
        form.findViewById(R.id.btn_submit).performClick();
        // A new access token in the store shows that the 401 was handled and the token renewed
        // before the second submit.
        TestServer.await(() -> !expired.equals(TokenStore.getAccessToken(home)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second submit uses the same form view, with the edits made before the failure.
        form.findViewById(R.id.btn_submit).performClick();

        TestServer.await(() -> "Dr. Ayesha Rahman Chowdhury".equals(DoctorScreens.server.records("doctor").get(1L).path("Name").asText()));
        // path(0) yields a missing node instead of null, so a missing chamber list fails as a
        // value mismatch rather than a NullPointerException.
        assertEquals("Popular Diagnostic", DoctorScreens.server.records("doctor").get(1L).path("ChamberList").path(0).path("Name").asText());
    }

    /**
     * Saves a filled new doctor as a draft on the device, reopens it from the saved doctors list,
     * and submits it.
     */
    @Test
    public void aDraftSavedOnTheDeviceIsResumedAndSubmitted() throws Exception {
        View form = openNewDoctorForm();
        EditText[] inputs = DoctorScreens.inputs(form);
        inputs[0].setText("Dr. Shirin Sultana");
        inputs[1].setText("DR-101");
        addMarket(form, "Mohammadpur", 2, "5");
        inputWithHint(form, "Mobile").setText("01711000101");
        pickSubSegment("Low");
        DoctorScreens.pickImage(home, form.findViewById(R.id.ll_image), home.getString(R.string.image_gallery));

        DoctorScreens.clickText(form, home.getString(R.string.doctor_save));
        // The save writes exactly one row to saved_doctors.
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM saved_doctors") == 1);
        // Saving sends nothing: the server still holds only its three doctors.
        assertEquals(3, DoctorScreens.server.records("doctor").size());

        // the saved-info menu's saved doctors list opens the draft's row in the form
        Screens.bottomBar(home, R.id.dest_dashboard);
        Screens.tap(home, home.getString(R.string.saved_info));
        Screens.tap(home, home.getString(R.string.doctor_menu_saved_list));
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorListFragment);
        Screens.openRow(home, "Dr. Shirin Sultana");
        // Waits until the resumed form has a view and its name input shows the draft's name,
        // meaning the draft row has been loaded into the form.
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorManageFragment
                && DoctorScreens.current(home).getView() != null
                && "Dr. Shirin Sultana".equals(DoctorScreens.inputs(DoctorScreens.current(home).getView())[0].getText().toString()));
        View resumed = DoctorScreens.current(home).getView();
        // The draft's market is shown again, as a chip that starts with the market name.
        TestServer.await(() -> String.join("|", DoctorScreens.texts(resumed)).contains("Mohammadpur ("));
        // The sub-segment and the image are picked again on the resumed form before it is
        // submitted.
        pickSubSegment("Low");
        DoctorScreens.pickImage(home, resumed.findViewById(R.id.ll_image), home.getString(R.string.image_gallery));
        resumed.findViewById(R.id.btn_submit).performClick();

        TestServer.await(() -> DoctorScreens.server.records("doctor").size() == 4);
        JsonNode added = DoctorScreens.server.records("doctor").get(4L);
        assertEquals("Dr. Shirin Sultana", added.path("Name").asText());
        assertEquals("DR-101", added.path("Code").asText());
        assertEquals(2, added.path("DoctorMarketList").get(0).path("Market").path("Id").asInt());
        // A successful submit of the draft removes its row from saved_doctors.
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM saved_doctors") == 0);
    }

    /**
     * Submits a form that has only a code, and expects a warning toast with nothing sent.
     */
    @Test
    public void aDoctorWithoutANameIsRefusedBeforeAnythingIsSent() throws Exception {
        View form = openNewDoctorForm();
        EditText[] inputs = DoctorScreens.inputs(form);
        inputs[1].setText("DR-100");

        form.findViewById(R.id.btn_submit).performClick();

        // Checked right after the click with no wait, so the refusal happens during the click
        // itself.
        assertEquals(home.getString(R.string.doctor_name_select_warning), ShadowToast.getTextOfLatestToast());
        // The server still has only its original three doctors.
        assertEquals(3, DoctorScreens.server.records("doctor").size());
    }
}
