/*
 * Exercises the prescription form three ways: a new prescription from the doctor details menu, an
 * edit of a server prescription from its details, and a locally saved draft resumed from the saved
 * list. Each test signs in and syncs through openHome, waits for the form fragment's view with
 * form(), and gives it a GPS location and products through the helpers. It then reads what the
 * stub server received. The configured tall screen and the real-spinner property control how views
 * are laid out and how spinner selections arrive.
 */
package com.dalveno.generic.ui.doctor;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.prescription.PrescriptionManageViewModel;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.prescription.PrescriptionManageFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The prescription form: added from the doctor details' menu, edited from its details, resumed from a saved draft. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class PrescriptionFormTest {

    /**
     * Set by openHome; every helper reads the current fragment through it, so openHome must run
     * first.
     */
    private HomeActivity home;

    /**
     * Spinners report a selection at their next layout, as on a device, not at once.
     */
    @Before
    public void setUp() {
        // Spinners report a selection at their next layout, as on a device, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Cleared so the system-wide property does not carry over into other test classes.
     */
    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Location and all-files access granted; logged in, the sync run and the doctors downloaded. */
    private void openHome() throws Exception {
        // All-files access is checked through the app op and not only through the permission, so
        // both the grant and the op mode are set.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The doctor list is opened and refreshed here, because the tests go on to pick doctors
        // from it.
        home = DoctorScreens.homeAfterSync(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        DoctorScreens.refresh(home, 2);
    }

    private View form() {
        // The fragment may be swapped in before its view exists, so both conditions are awaited
        // before the view is returned.
        TestServer.await(() -> DoctorScreens.current(home) instanceof PrescriptionManageFragment
                && DoctorScreens.current(home).getView() != null);
        return DoctorScreens.current(home).getView();
    }

    private void giveLocationFix() {
        // A GPS location with the current time; its latitude, 23.81, comes back in the request
        // that is sent.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        fix.setLongitude(90.41);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Lets the simulated location reach the listeners before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Adds the product with one quantity through the form's product dialog. */
    private void addProduct(View form, String name) {
        // the product dialog is handed the products the form has read from the local database so far
        PrescriptionManageViewModel model = new ViewModelProvider(DoctorScreens.current(home)).get(PrescriptionManageViewModel.class);
        // Gets the same view model the fragment uses, because it is asked with the fragment as
        // owner; an empty list here would give the dialog no rows.
        TestServer.await(() -> model.getProductList().getValue() != null && !model.getProductList().getValue().isEmpty());
        DoctorScreens.clickImageButton(form, home.getString(R.string.prescription_products));
        DialogFragment products = (DialogFragment) DoctorScreens.current(home).getChildFragmentManager().findFragmentByTag("product");
        RecyclerView rows = products.requireView().findViewById(R.id.rv_products);
        // The search is retried until the named row is bound.
        TestServer.await(() -> {
            // the dialog's window may not have had its first layout yet
            if (rows.getHeight() == 0) rows.layout(0, 0, 1000, 2000);
            return rows.getAdapter() != null && Screens.find(rows, name) != null;
        });
        // Tapping a product row opens a quantity dialog; its first text field is set to 2, and
        // android.R.id.button1 is the positive button.
        Screens.find(rows, name).performClick();
        android.app.Dialog quantity = ShadowDialog.getLatestDialog();
        Screens.firstEditText(quantity.getWindow().getDecorView()).setText("2");
        quantity.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // Confirm closes the product dialog and hands the chosen rows to the form.
        products.requireView().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the record with the highest key, which is the one added last; Collections.max throws
     * on an empty map, so callers wait for a record first.
     */
    private ObjectNode lastSent() {
        return DoctorScreens.server.records("prescription").get(
                java.util.Collections.max(DoctorScreens.server.records("prescription").keySet()));
    }

    @Test
    public void aPrescriptionIsAddedFromTheDoctorMenuWithItsImageUploaded() throws Exception {
        openHome();
        DoctorScreens.clickText(home.findViewById(R.id.recycler_view), "Dr. Ayesha Rahman");
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorDetailsFragment);
        View details = DoctorScreens.current(home).getView();
        TestServer.await(() -> DoctorScreens.texts(details).contains(home.getString(R.string.doctor_menu_prescription_create)));
        DoctorScreens.clickText(details, home.getString(R.string.doctor_menu_prescription_create));
        View form = form();
        TestServer.await(() -> DoctorScreens.texts(form).contains("Dr. Ayesha Rahman"));

        // no location fix yet: refused
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.location_validation), ShadowToast.getTextOfLatestToast());

        giveLocationFix();
        DoctorScreens.pickImage(home, form, home.getString(R.string.prescription_gallery));
        addProduct(form, "Napa 500 mg");
        TestServer.await(() -> DoctorScreens.texts(form).contains("Napa 500 mg"));
        form.findViewById(R.id.btn_submit).performClick();

        // The stub starts with no prescriptions, so one record means this submit went through.
        TestServer.await(() -> DoctorScreens.server.records("prescription").size() == 1);
        ObjectNode sent = lastSent();
        // Dr. Ayesha Rahman and Napa 500 mg both have id 1 in the synced data.
        assertEquals(1, sent.path("Doctor").path("Id").asLong());
        assertEquals(1, sent.path("DetailList").path(0).path("Product").path("Id").asLong());
        assertEquals(23.81, sent.path("Latitude").asDouble(), 0.0001);
        // the picked image was uploaded first and the prescription names the stored file
        assertEquals("1", sent.path("Image").asText());
    }

    @Test
    public void aPrescriptionIsEditedFromItsDetails() throws Exception {
        // A prescription with one detail row, Id 7, is created directly on the server so it can be
        // edited.
        ObjectNode rx = (ObjectNode) new com.fasterxml.jackson.databind.ObjectMapper().readTree(
                "{\"Doctor\":{\"Id\":1,\"Name\":\"Dr. Ayesha Rahman\"},\"Latitude\":23.81,\"Longitude\":90.41,"
                        + "\"DetailList\":[{\"Id\":7,\"Product\":{\"Id\":1,\"Name\":\"Napa 500 mg\"}}]}");
        // The pattern quotes only T; SimpleDateFormat copies digits and colons literally, which
        // gives today's date at 10:00:00.
        rx.put("CapturedAt", new java.text.SimpleDateFormat("yyyy-MM-dd'T'10:00:00", java.util.Locale.US).format(new java.util.Date()));
        openHome();
        // The returned id is used to read the same record back after the edit.
        long id = DoctorScreens.server.add("prescription", rx, DoctorScreens.server.records("user").get(1L));
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.prescription_menu_list));
        Screens.openRow(home, home.getString(R.string.doctor_tv, "Dr. Ayesha Rahman"));
        TestServer.await(() -> DoctorScreens.current(home) instanceof com.dalveno.generic.ui.prescription.PrescriptionDetailsFragment);
        View details = DoctorScreens.current(home).getView();
        View edit = Screens.find(details, home.getString(R.string.prescription_edit));
        TestServer.await(edit::isShown);
        edit.performClick();
        View form = form();
        TestServer.await(() -> DoctorScreens.texts(form).contains("Dr. Ayesha Rahman") && DoctorScreens.texts(form).contains("Napa 500 mg"));

        addProduct(form, "Seclo 20 mg");
        TestServer.await(() -> DoctorScreens.texts(form).contains("Seclo 20 mg"));
        form.findViewById(R.id.btn_submit).performClick();

        // Waiting on this id shows the edit updated the existing record and did not add a new one.
        TestServer.await(() -> DoctorScreens.server.records("prescription").get(id).path("DetailList").size() == 2);
        ObjectNode sent = DoctorScreens.server.records("prescription").get(id);
        assertEquals(1, sent.path("Doctor").path("Id").asLong());
        // The existing row keeps Id 7 and stays first, and the added Seclo 20 mg, id 2, follows
        // it.
        assertEquals(7, sent.path("DetailList").path(0).path("Id").asLong());
        assertEquals(2, sent.path("DetailList").path(1).path("Product").path("Id").asLong());
    }

    /** A draft saved by the capture screen is resumed from the saved list; the doctor is required by the settings. */
    @Test
    public void aSavedDraftIsRefusedWithoutADoctorThenSentWithItsImage() throws Exception {
        openHome();
        com.dalveno.generic.dto.ModularSettingsDTO doctorRequired = new com.dalveno.generic.dto.ModularSettingsDTO();
        doctorRequired.setKey("PRESCRIPTION_DOCTOR_REQUIRED");
        doctorRequired.setValue("true");
        // Turns on the setting that makes a doctor required, so a submit with no doctor is
        // refused.
        app.beacon.SettingsReader.setSettings(home, java.util.Collections.singletonList(doctorRequired));
        java.io.File photo = new java.io.File(home.getFilesDir(), "draft.png");
        java.nio.file.Files.copy(new java.io.File("src/main/res/drawable/ic_chamber.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        app.model2.MeetingRecord draft = new app.model2.MeetingRecord();
        draft.setTitle("draft-1");
        draft.setStartDate(java.util.Calendar.getInstance());
        // The draft keeps the photo's path in the field set by setEmail.
        draft.setEmail(photo.getAbsolutePath());
        draft.setOpen(true);
        app.repository.LocalRecordRepository.getInstance(((com.dalveno.generic.DalveNoApplication) home.getApplication()).getDatabase())
                .saveRecord(draft);
        // Saving the MeetingRecord is complete once the prescriptions table holds its one row.
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM prescriptions") == 1);

        Screens.bottomBar(home, R.id.dest_dashboard);
        Screens.tap(home, home.getString(R.string.prescription_title));
        Screens.tap(home, home.getString(R.string.prescription_menu_saved_list));
        // The saved-list fragment's root view is the RecyclerView itself.
        RecyclerView drafts = (RecyclerView) DoctorScreens.current(home).requireView();
        TestServer.await(() -> drafts.getAdapter() != null && drafts.getChildCount() == 1);
        drafts.getChildAt(0).performClick();
        View form = form();
        giveLocationFix();

        form.findViewById(R.id.btn_submit).performClick();
        // With the doctor required and none chosen, submit shows the doctor warning.
        assertEquals(home.getString(R.string.prescription_doctor_select_warning), ShadowToast.getTextOfLatestToast());

        DoctorScreens.clickImageButton(form, home.getString(R.string.prescription_doctor_select));
        // The doctor dialog is added under the tag doctor in the form fragment's child manager.
        DoctorDialogFragment picker = (DoctorDialogFragment) DoctorScreens.current(home).getChildFragmentManager().findFragmentByTag("doctor");
        TestServer.await(() -> picker.getView() != null && picker.getView().findViewById(R.id.recycler_view) != null);
        RecyclerView doctors = picker.getView().findViewById(R.id.recycler_view);
        TestServer.await(() -> doctors.getAdapter() != null && Screens.find(doctors, "Dr. Kamal Hossain") != null);
        DoctorScreens.clickText(doctors, "Dr. Kamal Hossain");
        TestServer.await(() -> DoctorScreens.texts(form).contains("Dr. Kamal Hossain"));
        form.findViewById(R.id.btn_submit).performClick();

        // Both conditions together show the draft was sent and its local row deleted.
        TestServer.await(() -> DoctorScreens.server.records("prescription").size() == 1
                && DoctorScreens.count(home, "SELECT COUNT(*) FROM prescriptions") == 0);
        ObjectNode sent = lastSent();
        assertEquals(2, sent.path("Doctor").path("Id").asLong());
        // The draft's title, draft-1, is sent as the Guid, and its photo is uploaded, stored as 1.
        assertEquals("draft-1", sent.path("Guid").asText());
        assertEquals("1", sent.path("Image").asText());
    }
}
