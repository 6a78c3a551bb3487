/*
 * Drives the doctor-visit form under Robolectric, opened from a doctor's details menu, from
 * today's task list, or resumed from the saved visits list, and checks the visit records the test
 * server receives. Each test turns on Robolectric's real spinner selection, so a selection reaches
 * its listener only after the main looper runs, which is why `select` idles for 100 ms after
 * setting it. Location permissions are granted before the form opens, and a fix is pushed through
 * the shadow LocationManager when the form is filled. Each test reads the newest visit record as
 * the one under the largest key.
 */
package com.dalveno.generic.ui.doctor;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import androidx.recyclerview.widget.RecyclerView;

import app.doctorvisit.DoctorVisitPlanViewModel;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctorVisit.DoctorVisitCreateFragment;
import com.dalveno.generic.ui.doctorVisit.SavedDoctorVisitListFragment;
import com.dalveno.seliconPlus.beacon2.R;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.util.DateUtils;

import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording a doctor visit from the doctor details' menu; saving one on the device and resuming it. */
@RunWith(RobolectricTestRunner.class)
public class DoctorVisitFormTest {

    /**
     * Set by openForm; the fill helpers read it to find the current fragment and the location
     * service.
     */
    private HomeActivity home;

    /**
     * Runs before each test, so every spinner in these tests reports its selection only at the
     * next layout.
     */
    @Before
    public void setUp() {
        // Spinners report a selection at their next layout, as on a device, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Clears the property after each test, so test classes that follow run with Robolectric's
        // default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Grants both location permissions, signs in and syncs, opens doctor record 1's details from
     * the list, taps the create-visit menu entry, and returns the visit form's root view once it
     * has settled.
     */
    private View openForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home = DoctorScreens.homeAfterSync(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        RecyclerView list = DoctorScreens.refresh(home, 2);
        DoctorScreens.clickText(list, "Dr. Ayesha Rahman");
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorDetailsFragment);
        View details = DoctorScreens.current(home).getView();
        // Waits for the menu entry's text to appear, since clicking by text needs the view to
        // exist.
        TestServer.await(() -> DoctorScreens.texts(details).contains(home.getString(R.string.doctor_menu_doctor_visit_create)));
        DoctorScreens.clickText(details, home.getString(R.string.doctor_menu_doctor_visit_create));
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorVisitCreateFragment);
        View form = DoctorScreens.current(home).getView();
        DoctorScreens.settle(form);
        return form;
    }

    /** Picks the item with this label in the spinner; the spinner tells its listener at its next layout. */
    private static void select(Spinner spinner, String label) {
        // Waits for the label to appear in the adapter; indexOf returns -1 while the adapter is
        // still null or the label is absent.
        TestServer.await(() -> indexOf(spinner, label) >= 0);
        spinner.setSelection(indexOf(spinner, label));
        // Runs the main looper for 100 ms so the deferred selection callback fires before the next
        // step.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static int indexOf(Spinner spinner, String label) {
        // The null check in the loop condition makes a spinner without an adapter return -1
        // instead of throwing.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** Gives a location fix and picks the visit type and shift. */
    private void locateAndPickTypeAndShift(View form) {
        // The fix's latitude of 23.81 is what the first test asserts on the submitted visit; its
        // time is set to now.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        fix.setLongitude(90.41);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // Delivers the fix to the listeners registered on the shadow LocationManager.
        shadowOf(locationManager).simulateLocation(fix);
        select(form.findViewById(R.id.spinner_visit_type), "Regular");
        select(form.findViewById(R.id.spinner_shift), "Morning");
    }

    /** Gives a location fix, picks the visit type and shift, and adds a brand and 5 of its sample. */
    private void fillVisit(View form, boolean quiet) {
        // When quiet is false, a submit is first tried with no product added and must be refused
        // with the product warning; the saved-draft test passes true to skip that check.
        locateAndPickTypeAndShift(form);
        if (!quiet) {
            // nothing promoted yet: refused
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals(home.getString(R.string.doctor_visit_product_select_warning), ShadowToast.getTextOfLatestToast());
        }
        // the brand, then a sample of it with its quantity
        form.findViewById(R.id.iv_add_item).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
        brands.getListView().performItemClick(brands.getListView().getChildAt(0), 0, 0);
        brands.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // the brand's samples are read from the local database
        DoctorVisitPlanViewModel visit = new ViewModelProvider(DoctorScreens.current(home)).get(DoctorVisitPlanViewModel.class);
        TestServer.await(() -> visit.getSampleList().getValue() != null && !visit.getSampleList().getValue().isEmpty());
        // the samples card shows, as SAMPLE is an allowed promotion type
        TestServer.await(() -> form.findViewById(R.id.iv_add_sample).isShown());
        form.findViewById(R.id.iv_add_sample).performClick();
        ShadowLooper.idleMainLooper();
        // Kept as the samples dialog's decor view, because clicking a sample opens a quantity
        // dialog that becomes the latest dialog.
        View samples = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DoctorScreens.clickText(samples, "Napa 500 mg");
        // Clicking the sample opened this quantity dialog; its first input takes the quantity that
        // is checked later as 5.0.
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        DoctorScreens.inputs(quantity.getWindow().getDecorView())[0].setText("5");
        quantity.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Closes the samples dialog through the view kept earlier, after the quantity dialog has
        // been confirmed.
        DoctorScreens.clickText(samples, home.getString(R.string.action_dialog_ok));
    }

    /**
     * Checks the two refusals, then fills the visit, adds an accompanying user, submits, and
     * checks the newest visit record.
     */
    @Test
    public void aVisitIsRecordedFromTheDoctorMenu() throws Exception {
        View form = openForm();
        // no location fix yet: refused
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.doctor_visit_location_validation), ShadowToast.getTextOfLatestToast());

        fillVisit(form, false);
        // accompanied by the regional manager
        DoctorScreens.clickText(form, "Add");
        View roles = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // one role picked closes the role list and opens its users
        DoctorScreens.clickText(roles, "Regional Manager");
        // Waits until the latest dialog is no longer the role list, which means the users dialog
        // has replaced it.
        TestServer.await(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView() != roles);
        View users = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DoctorScreens.clickText(users, "Karim Ahmed");
        DoctorScreens.clickText(users, home.getString(R.string.market_done));
        // The record count before the submit, so the wait below can tell that a new visit arrived.
        long before = DoctorScreens.server.records("doctorVisit").size();
        form.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> DoctorScreens.server.records("doctorVisit").size() > before);
        // The newest visit is the record under the largest key.
        JsonNode sent = DoctorScreens.server.records("doctorVisit").get(
                java.util.Collections.max(DoctorScreens.server.records("doctorVisit").keySet()));
        assertEquals(1, sent.path("Doctor").path("Id").asLong());
        assertEquals(1, sent.path("Shift").path("Id").asLong());
        assertEquals(23.81, sent.path("Latitude").asDouble(), 0.0001);
        // The accompanying user picked from the role's list comes back in the record as user Id 2.
        assertEquals(2, sent.path("AccompanyWithList").get(0).path("User").path("Id").asLong());
        JsonNode sample = sent.path("DetailList").get(0);
        assertEquals("SAMPLE", sample.path("PromotionType").asText());
        assertEquals(1, sample.path("Product").path("Id").asLong());
        assertEquals(5.0, sample.path("Quantity").asDouble(), 0.0001);
        assertEquals(1, sample.path("DoctorVisitType").path("Id").asLong());
    }

    /**
     * Saves a filled visit on the device, finds it in the saved visits list, resumes it, and
     * submits it.
     */
    @Test
    public void aVisitSavedOnTheDeviceIsListedAndResumed() throws Exception {
        View form = openForm();
        fillVisit(form, true);
        form.findViewById(R.id.btn_save).performClick();
        // android.R.id.button1 is the dialog's positive button, which confirms the save.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // The save is stored as exactly one row in doctor_visits.
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM doctor_visits") == 1);

        Screens.bottomBar(home, R.id.dest_dashboard);
        Screens.tap(home, home.getString(R.string.saved_info));
        Screens.tap(home, home.getString(R.string.doctor_visit_saved_list));
        // Checked with no wait: tapping the saved visits entry has already made that list the
        // current fragment.
        assertTrue(DoctorScreens.current(home) instanceof SavedDoctorVisitListFragment);
        Screens.openRow(home, "Dr. Ayesha Rahman");
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorVisitCreateFragment);
        View resumed = DoctorScreens.current(home).getView();
        DoctorScreens.settle(resumed);
        // The resumed form shows the sample that was saved with the draft.
        assertTrue(DoctorScreens.texts(resumed).contains("Napa 500 mg"));

        long before = DoctorScreens.server.records("doctorVisit").size();
        resumed.findViewById(R.id.btn_submit).performClick();
        // Both must hold: a new record on the server, and the draft's row gone from doctor_visits
        // after the submit.
        TestServer.await(() -> DoctorScreens.server.records("doctorVisit").size() > before
                && DoctorScreens.count(home, "SELECT COUNT(*) FROM doctor_visits") == 0);
        JsonNode sent = DoctorScreens.server.records("doctorVisit").get(
                java.util.Collections.max(DoctorScreens.server.records("doctorVisit").keySet()));
        assertEquals(1, sent.path("Shift").path("Id").asLong());
        assertEquals(5.0, sent.path("DetailList").get(0).path("Quantity").asDouble(), 0.0001);
    }

    /**
     * Puts an approved plan for today on the server, opens it from today's tasks, and submits a
     * visit that carries the plan's sample.
     */
    @Test
    public void aVisitIsRecordedFromTodaysPlan() throws Exception {
        openForm();
        // today's approved plan for the doctor: the brand and 3 of its sample
        ObjectNode plan = (ObjectNode) new ObjectMapper().readTree("{\"IsApproved\":true,\"User\":{\"Id\":1},"
                + "\"Doctor\":{\"Id\":1,\"Name\":\"Dr. Ayesha Rahman\"},"
                + "\"VisitPlanBrandList\":[{\"Brand\":{\"Id\":1,\"Name\":\"Napa\"}}],"
                + "\"VisitPlanProductList\":[{\"Product\":{\"Id\":1,\"Name\":\"Napa 500 mg\",\"Sample\":true},\"Quantity\":3}]}");
        // ScheduleDate is today's ISO date, so the plan falls under today's task list.
        plan.put("ScheduleDate", DateUtils.formatIsoDate(Calendar.getInstance()));
        DoctorScreens.server.add("doctorVisitPlan", plan, (ObjectNode) new ObjectMapper().readTree("{\"Id\":1}"));

        Screens.bottomBar(home, R.id.dest_dashboard);
        Screens.tap(home, home.getString(R.string.todays_task));
        RecyclerView plans = recycler(DoctorScreens.current(home).getView());
        TestServer.await(() -> plans.getAdapter().getItemCount() == 1);
        // Measures and lays out the list so its adapter binds row views that can then be searched
        // by text.
        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 2000);
        View create = Screens.find(plans, "Dr. Ayesha Rahman").findViewById(R.id.btn_create_visit);
        // With the plan marked approved, the row's create-visit button is visible.
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DoctorScreens.current(home) instanceof DoctorVisitCreateFragment);
        View form = DoctorScreens.current(home).getView();
        // the plan's sample is already promoted
        TestServer.await(() -> DoctorScreens.texts(form).contains("Napa 500 mg"));

        locateAndPickTypeAndShift(form);
        long before = DoctorScreens.server.records("doctorVisit").size();
        form.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> DoctorScreens.server.records("doctorVisit").size() > before);
        JsonNode sent = DoctorScreens.server.records("doctorVisit").get(
                java.util.Collections.max(DoctorScreens.server.records("doctorVisit").keySet()));
        assertEquals(1, sent.path("Doctor").path("Id").asLong());
        JsonNode sample = sent.path("DetailList").get(0);
        assertEquals("SAMPLE", sample.path("PromotionType").asText());
        assertEquals(1, sample.path("Product").path("Id").asLong());
        // The quantity comes from the plan's 3, not from the 5 used in the other tests.
        assertEquals(3.0, sample.path("Quantity").asDouble(), 0.0001);
    }

    /**
     * Shows another screen over the form and returns, then checks that the form has not added one
     * more location listener.
     */
    @Test
    public void theFormShownAgainFollowsTheLocationOnce() throws Exception {
        openForm();
        LocationManager locationManager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // The number of location listeners while the form is first shown.
        int listeners = shadowOf(locationManager).getLocationUpdateListeners().size();
        // another screen over the form, then back: the form's view is made again
        NavController nav = NavHostFragment.findNavController(DoctorScreens.current(home));
        nav.navigate(R.id.dest_dashboard);
        ShadowLooper.idleMainLooper();
        nav.popBackStack();
        DoctorScreens.settle(DoctorScreens.current(home).getView());
        // The same count after the form's view is made again shows that it registers no extra
        // location listener.
        assertEquals(listeners, shadowOf(locationManager).getLocationUpdateListeners().size());
    }

    /**
     * Depth-first search for the first RecyclerView. The loop condition returns null at once for a
     * view that is not a group.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
