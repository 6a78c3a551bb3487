/*
 * Exercises the chemist visit form against the stub server: recording a new visit with a file
 * field, refusing incomplete visits, and editing a waiting visit. setUp grants the location
 * permissions first. It then goes through the log-in intent and SyncActivity, takes the intent
 * SyncActivity starts next and builds HomeActivity from it. Helpers open the add form, feed a GPS
 * fix through the shadow LocationManager, pick a visit type with retries and read the latest
 * dialog. Tests read the stored visits by id, since the starting data already holds visits 1 and
 * 2.
 */
package com.dalveno.generic.ui.visit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A representative records a chemist visit from the chemist's menu (start, visit type, the type's
 * fields, stop and submit) and edits a waiting one from its details. Starting data: visit types
 * "Order collection" (required "Order value", optional file "Order copy") and "Product display"
 * (required "Shelf facings"); rep1's waiting visit 2 at Lazz Pharma with 4 shelf facings.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitManageTest {

    private StubServer server;
    /**
     * Kept as a controller rather than the activity, so tearDown can pause, stop and destroy it in
     * order.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        // Spinners report a selection at their next layout, as on a device, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = TestServer.start();
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        // Both location permissions are granted before any screen asks, so the form can take the
        // simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent toSync = TestServer.logIn(TestServer.USER, TestServer.PASSWORD);
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup();
        // Sync runs asynchronously; the test waits until it has started its next activity.
        TestServer.await(() -> shadowOf(sync.get()).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent that peek only looked at.
        Intent toHome = shadowOf(sync.get()).getNextStartedActivity();
        // Sync is torn down before home is built, so only one of the two activities is alive.
        sync.pause().stop().destroy();
        home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        // Cleared so the setting does not carry into later tests run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The visit form of Shifa Pharmacy, opened from its menu. */
    private View openAddForm(HomeActivity screen) {
        Screens.tap(screen, screen.getString(R.string.dashboard_menu_customer));
        Screens.openRow(screen, "Shifa Pharmacy");
        // The visit add entry appears once the chemist's menu has loaded, so the test waits for it
        // before tapping.
        TestServer.await(() -> Screens.find(screen.getWindow().getDecorView(), screen.getString(R.string.menu_visit_add)) != null);
        Screens.tap(screen, screen.getString(R.string.menu_visit_add));
        TestServer.await(() -> Screens.current(screen) instanceof VisitManageFragment);
        View form = Screens.current(screen).requireView();
        // The chemist's name in the form shows the form has bound its data.
        TestServer.await(() -> Screens.find(form, "Shifa Pharmacy") != null);
        return form;
    }

    private static void giveLocationFix(HomeActivity screen) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        fix.setLongitude(90.41);
        // Stamped with the current time, like a live fix.
        fix.setTime(System.currentTimeMillis());
        // Delivered through the shadow LocationManager to the registered GPS listeners; idling the
        // looper then runs their callbacks.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the visit type, then waits until the form shows that many field inputs. */
    private static ViewGroup pickVisitType(View form, String name, int fieldCount) {
        Spinner spinner = form.findViewById(R.id.spinner);
        ViewGroup fields = form.findViewById(R.id.container);
        // the types load from the local database and may arrive again, which rebuilds the spinner
        // with its first type picked: pick again until the chosen type's fields show
        TestServer.await(() -> {
            int index = indexOf(spinner, name);
            if (index < 0) return false;
            if (spinner.getSelectedItemPosition() != index) {
                spinner.setSelection(index);
                // Idles 100 ms so the next layout pass reports the selection under real spinner
                // selection.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            // Both must hold: the right position, and the field count that shows the type's inputs
            // have been built.
            return spinner.getSelectedItemPosition() == index && fields.getChildCount() == fieldCount;
        });
        return fields;
    }

    /** Whether the dialog shown last is up with this message. */
    private static boolean dialogShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message view is looked up only when a dialog exists; a dialog without
        // android.R.id.message yields false.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // contentEquals compares the String with the CharSequence from getText, which need not be
        // a String.
        return text != null && dialog.isShowing() && message.contentEquals(text.getText());
    }

    private static int indexOf(Spinner spinner, String label) {
        // The adapter is checked on each pass because the spinner may not have one yet; -1 means
        // absent or not loaded, and pickVisitType treats that as not ready.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            // Items are compared by their String.valueOf text, so the label must match that text
            // exactly.
            if (label.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    @Test
    public void aChemistVisitIsRecordedFromTheChemistMenuWithItsFileUploadedFirst() throws Exception {
        HomeActivity screen = home.get();
        View form = openAddForm(screen);
        // The fix comes before start, so check-in takes 23.81, 90.41.
        giveLocationFix(screen);
        Screens.tap(screen, screen.getString(R.string.visit_start));
        // Order collection brings two inputs: the required value and the optional file.
        ViewGroup fields = pickVisitType(form, "Order collection", 2);
        Screens.firstEditText(fields.getChildAt(0)).setText("1500");
        Screens.find(fields.getChildAt(1), screen.getString(R.string.visit_pick_file)).performClick();
        ShadowLooper.idleMainLooper();
        // The file picker is launched for a result; the test takes its intent so it can answer it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File copy = new File(screen.getCacheDir(), "order.pdf");
        // A small real file in the cache gives the form a readable file Uri.
        Files.write(copy.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
        // a five-minute visit
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        // Submitted after five idled minutes, which the duration check below relies on.
        Screens.tap(screen, screen.getString(R.string.visit_submit));

        TestServer.await(() -> dialogShows(screen.getString(R.string.submit_successful)));
        // The new visit gets id 3, after the two in the starting data.
        JsonNode visit = server.records("visit").get(3L);
        assertEquals(1, visit.path("Chemist").path("Id").asInt());
        assertEquals(1, visit.path("VisitType").path("Id").asInt());
        assertEquals(23.81, visit.path("CheckInLatitude").asDouble(), 0.0001);
        // Check-out shows the same longitude because only one fix was given.
        assertEquals(90.41, visit.path("CheckOutLongitude").asDouble(), 0.0001);
        // 5 minutes × 60 = 300 seconds on the idled clock.
        assertEquals(300, visit.path("Duration").asInt());
        JsonNode fieldList = visit.path("FieldList");
        assertEquals("Order value", fieldList.get(0).path("Field").path("Name").asText());
        assertEquals("1500", fieldList.get(0).path("Value").asText());
        // the file went up first; the visit carries the id the upload gave it
        assertEquals("Order copy", fieldList.get(1).path("Field").path("Name").asText());
        assertEquals("1", fieldList.get(1).path("Value").asText());
    }

    @Test
    public void theFormRefusesAVisitWithoutLocationVisitTypeOrARequiredField() throws Exception {
        HomeActivity screen = home.get();
        View form = openAddForm(screen);
        Screens.tap(screen, screen.getString(R.string.visit_start));
        // Submit with no fix yet: the location check comes first.
        Screens.tap(screen, screen.getString(R.string.visit_submit));
        assertEquals(screen.getString(R.string.location_validation), ShadowToast.getTextOfLatestToast());

        giveLocationFix(screen);
        // With a fix but no type chosen, the visit type check is next; the required field is
        // checked last.
        Screens.tap(screen, screen.getString(R.string.visit_submit));
        assertEquals(screen.getString(R.string.validation_visit_type), ShadowToast.getTextOfLatestToast());

        // the optional file may stay empty, the required order value may not
        pickVisitType(form, "Order collection", 2);
        Screens.tap(screen, screen.getString(R.string.visit_submit));
        // The toast names the missing field through a format argument.
        assertEquals(screen.getString(R.string.validation_please_set_tv, "Order value"), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // After idling, the store still holds only the two starting visits, so no refused submit
        // reached the server.
        assertEquals(2, server.records("visit").size());
    }

    @Test
    public void theOwnWaitingVisitIsEditedFromItsDetails() throws Exception {
        HomeActivity screen = home.get();
        // The user's own waiting visits are reached through the Reports tab.
        Screens.bottomBar(screen, R.id.dest_reports);
        Screens.tap(screen, screen.getString(R.string.menu_visit_list_for_chemist));
        Screens.openRow(screen, "Lazz Pharma");
        View details = Screens.current(screen).requireView();
        View edit = Screens.find(details, screen.getString(R.string.visit_edit));
        // The edit button is awaited until visible before the click.
        TestServer.await(edit::isShown);
        edit.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.current(screen) instanceof VisitManageFragment);
        View form = Screens.current(screen).requireView();
        ViewGroup fields = form.findViewById(R.id.container);
        // Product display has one field, filled with the stored 4 shelf facings; both are awaited
        // so the test edits loaded data.
        TestServer.await(() -> fields.getChildCount() == 1 && "4".equals(String.valueOf(Screens.firstEditText(fields).getText())));
        EditText facings = Screens.firstEditText(fields);
        facings.setText("6");
        Screens.tap(screen, screen.getString(R.string.visit_submit));

        TestServer.await(() -> dialogShows(screen.getString(R.string.edit_successful)));
        JsonNode visit = server.records("visit").get(2L);
        assertEquals("6", visit.path("FieldList").get(0).path("Value").asText());
        // The edited value keeps its id 21 from the stored visit.
        assertEquals(21, visit.path("FieldList").get(0).path("Id").asInt());
        assertEquals(2, visit.path("VisitType").path("Id").asInt());
        assertEquals(2, visit.path("Chemist").path("Id").asInt());
        // Duration stays at the stored 1800 seconds after the edit.
        assertEquals(1800, visit.path("Duration").asInt());
    }
}
