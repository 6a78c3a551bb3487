/*
 * Opens a form from Dr. Ayesha Rahman's details menu and checks that what reaches the stub server
 * carries doctor Id 1. One form is a seen prescription with a count and one product. The other is
 * a survey answered with a yes, a number and a picked file. openFromDoctorMenu does the shared
 * sync, list, details and menu tap; each test then works on the fragment the host shows. The test
 * runs on a 480 by 2000 dp screen.
 */
package com.dalveno.generic.ui.doctor;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.synoRio.SynoRioAddFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.melsavan.MasterDataViewModel;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Forms opened from the doctor details' menu carry that doctor: a seen prescription, a survey answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class DoctorMenuFormsTest {

    /** Logged in and synced, Dr. Ayesha Rahman's details opened from the doctor list, the menu entry tapped. */
    private static HomeActivity openFromDoctorMenu(int entry) throws Exception {
        HomeActivity home = DoctorScreens.homeAfterSync(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        DoctorScreens.clickText(DoctorScreens.refresh(home, 2), "Dr. Ayesha Rahman");
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorDetailsFragment);
        View details = DoctorScreens.current(home).getView();
        // The menu entry is waited for as a shown text, then tapped through its clickable
        // ancestor.
        TestServer.await(() -> DoctorScreens.texts(details).contains(home.getString(entry)));
        DoctorScreens.clickText(details, home.getString(entry));
        return home;
    }

    @Test
    public void aSeenRxIsRecordedFromTheDoctorMenuForThatDoctor() throws Exception {
        HomeActivity home = openFromDoctorMenu(R.string.menu_seen_rx_add);
        TestServer.await(() -> DoctorScreens.current(home) instanceof SynoRioAddFragment);
        View form = DoctorScreens.current(home).requireView();
        TestServer.await(() -> DoctorScreens.texts(form).contains("Dr. Ayesha Rahman"));

        // The first input is the prescription count, which the test expects back as RxCount 2.
        Screens.firstEditText(form).setText("2");
        // the product dialog is handed the products the form has read from the local database so far
        MasterDataViewModel model = new ViewModelProvider(DoctorScreens.current(home)).get(MasterDataViewModel.class);
        // The test waits for a non-empty statuses list from the fragment's MasterDataViewModel
        // before opening the product dialog.
        TestServer.await(() -> model.getStatuses().getValue() != null && !model.getStatuses().getValue().isEmpty());
        java.util.ArrayList<View> addProduct = new java.util.ArrayList<>();
        // The add-product control is found by its content description, not by a shown text.
        form.findViewsWithText(addProduct, home.getString(R.string.seen_rx_add_product), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        addProduct.get(0).performClick();
        ShadowLooper.idleMainLooper();
        // The product picker is a DialogFragment tagged "product" in the current fragment's child
        // manager.
        DialogFragment products = (DialogFragment) DoctorScreens.current(home).getChildFragmentManager().findFragmentByTag("product");
        RecyclerView rows = products.requireView().findViewById(R.id.rv_products);
        TestServer.await(() -> Screens.find(rows, "Napa 500 mg") != null);
        // Tapping a product opens a dialog with an input. The test types 4 there and confirms with
        // button1, the positive button, then closes the picker with btn_confirm.
        Screens.find(rows, "Napa 500 mg").performClick();
        Screens.firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("4");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        products.requireView().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        Screens.find(form, home.getString(R.string.seen_rx_submit)).performClick();

        // The submit is done when exactly one synoRio record exists.
        TestServer.await(() -> DoctorScreens.server.records("synoRio").size() == 1);
        ObjectNode sent = DoctorScreens.server.records("synoRio").values().iterator().next();
        assertEquals(1, sent.path("Doctor").path("Id").asLong());
        assertEquals(2, sent.path("RxCount").asInt());
        assertEquals("Napa 500 mg", sent.path("DetailList").path(0).path("Product").path("Name").asText());
    }

    @Test
    public void aSurveyIsAnsweredFromTheDoctorMenuForThatDoctor() throws Exception {
        HomeActivity home = openFromDoctorMenu(R.string.menu_survey_add);
        Screens.openRow(home, "Outlet display check");
        TestServer.await(() -> Screens.find(Screens.current(home).requireView(), home.getString(R.string.start_survey)) != null);
        Screens.tap(home, home.getString(R.string.start_survey));
        View questions = Screens.current(home).requireView();
        // Each answer is typed into its own question's answer field, found through answerOf.
        Screens.find(answerOf(questions, "Brand shelf stocked"), "Yes").performClick();
        Screens.firstEditText(answerOf(questions, "Shelf facings")).setText("4");
        Screens.find(answerOf(questions, "Shelf photo"), home.getString(R.string.survey_pick_file)).performClick();
        ShadowLooper.idleMainLooper();
        // The file picker is answered by hand with a three-byte file from the cache dir.
        android.content.Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(home.getCacheDir(), "shelf.png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        Screens.tap(home, home.getString(R.string.survey_submit));

        // The survey answer must reference doctor 1 and survey 1.
        TestServer.await(() -> !DoctorScreens.server.records("surveyRespondent").isEmpty());
        ObjectNode answer = DoctorScreens.server.records("surveyRespondent").values().iterator().next();
        assertEquals(1, answer.path("Doctor").path("Id").asLong());
        assertEquals(1, answer.path("Survey").path("Id").asLong());
    }

    /** The answer field of the question showing this text. */
    private static View answerOf(View screen, String question) {
        // Climbs from the question's text to the nearest ancestor that holds an ll_answer view,
        // which is the question's own row when each row holds one answer field.
        View row = Screens.find(screen, question);
        while (!(row instanceof android.view.ViewGroup) || row.findViewById(R.id.ll_answer) == null) row = (View) row.getParent();
        return row.findViewById(R.id.ll_answer);
    }
}
