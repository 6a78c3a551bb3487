/*
 * Adds, edits and relocates a chamber of Dr. Ayesha Rahman through the navigation screens,
 * checking doctor record 1 on DoctorScreens.server and, after an add, the local chambers table.
 * Every test starts from openChambersOfAyesha. It sets the home field, which the form helper and
 * the assertions then read, and it returns the chamber list once it shows exactly one chamber.
 * Each step waits for the fragment the navigation host shows to be of the expected type before
 * using its view.
 */
package com.dalveno.generic.ui.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.chamber.ChamberDetailsFragment;
import com.dalveno.generic.ui.doctor.chamber.ChamberListFragment;
import com.dalveno.generic.ui.doctor.chamber.ChamberManageFragment;
import com.dalveno.generic.ui.doctor.chamber.UpdateLocationAndImageFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doctor's chambers: listed from the doctor's details, one added and one edited (both sent to
 * the server, then the doctor reloaded into the local database).
 */
@RunWith(RobolectricTestRunner.class)
public class ChamberTest {

    private HomeActivity home;

    private RecyclerView openChambersOfAyesha() throws Exception {
        // The home field must be set here before any other helper in this class runs.
        home = DoctorScreens.homeAfterSync(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        RecyclerView doctors = DoctorScreens.refresh(home, 2);
        DoctorScreens.clickText(doctors, "Dr. Ayesha Rahman");
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorDetailsFragment);
        DoctorScreens.clickText(DoctorScreens.current(home).getView(), home.getString(R.string.doctor_chambers));
        TestServer.await(() -> DoctorScreens.current(home) instanceof ChamberListFragment);
        RecyclerView chambers = DoctorScreens.current(home).getView().findViewById(R.id.recycler_view);
        // One chamber before any change is the baseline; the add test expects a second one on the
        // server.
        TestServer.await(() -> chambers.getAdapter() != null && chambers.getAdapter().getItemCount() == 1);
        return chambers;
    }

    /** Types into the chamber form's inputs (name, address, practice days, remarks) and picks the type. */
    private void fillChamberForm(String name, String address, int typePosition) {
        // The spinner must hold more than typePosition items, so the requested position exists
        // when it is selected.
        TestServer.await(() -> DoctorScreens.current(home) instanceof ChamberManageFragment);
        View form = DoctorScreens.current(home).getView();
        Spinner type = form.findViewById(R.id.spinner);
        TestServer.await(() -> type.getAdapter() != null && type.getAdapter().getCount() > typePosition);
        // The inputs are taken in view order: 0 is the name, 1 the address, and 2 the practice
        // days, set to 4.
        EditText[] inputs = DoctorScreens.inputs(form);
        inputs[0].setText(name);
        inputs[1].setText(address);
        inputs[2].setText("4");
        type.setSelection(typePosition);
    }

    @Test
    public void aChamberAddedToADoctorIsSavedOnTheServerAndListed() throws Exception {
        RecyclerView chambers = openChambersOfAyesha();
        assertEquals(1, chambers.getAdapter().getItemCount());

        DoctorScreens.current(home).getView().findViewById(R.id.fab_button).performClick();
        fillChamberForm("Green Life Clinic", "Road 27, Dhanmondi", 2);
        DoctorScreens.clickText(DoctorScreens.current(home).getView(), home.getString(R.string.common_submit));

        // The new chamber lands second in doctor 1's ChamberList, carrying the typed name, address
        // and day count; type position 2 is expected to arrive as ChamberType Id 2.
        TestServer.await(() -> DoctorScreens.server.records("doctor").get(1L).path("ChamberList").size() == 2);
        JsonNode added = DoctorScreens.server.records("doctor").get(1L).path("ChamberList").get(1);
        assertEquals("Green Life Clinic", added.path("Name").asText());
        assertEquals("Road 27, Dhanmondi", added.path("Address").asText());
        assertEquals(4, added.path("PracticeDayCount").asInt());
        assertEquals(2, added.path("ChamberType").path("Id").asInt());
        // The chamber then has to reach the local table through the doctor's reload, so the count
        // is awaited rather than asserted at once.
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM chambers WHERE name = 'Green Life Clinic'") == 1);
    }

    @Test
    public void aChambersLocationAndImageAreUpdatedFromItsDetails() throws Exception {
        // Location permissions are granted before the screens open, so the location screen can
        // receive fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RecyclerView chambers = openChambersOfAyesha();
        DoctorScreens.clickText(chambers, "Private: Popular Diagnostic");
        TestServer.await(() -> DoctorScreens.current(home) instanceof ChamberDetailsFragment);
        DoctorScreens.clickText(DoctorScreens.current(home).getView(), home.getString(R.string.chamber_update_location));
        TestServer.await(() -> DoctorScreens.current(home) instanceof UpdateLocationAndImageFragment);
        View screen = DoctorScreens.current(home).getView();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.7461);
        fix.setLongitude(90.3742);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        View map = screen.findViewById(R.id.map_container);
        // The fix is simulated again on every poll, so it still arrives if the screen starts
        // listening late. The wait ends once the map container has a child.
        TestServer.await(() -> {
            shadowOf(locations).simulateLocation(fix);
            return ((ViewGroup) map).getChildCount() > 0;
        });

        // The gallery button is looked up in the section that holds the image view.
        ViewGroup section = (ViewGroup) screen.findViewById(R.id.image).getParent();
        DoctorScreens.clickImageButton(section, home.getString(R.string.image_gallery));
        // The gallery pick is answered by hand. The app's ic_chamber.png is copied into the cache
        // dir, with REPLACE_EXISTING allowing reruns, and its file Uri is returned as the result.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        File photo = new File(home.getCacheDir(), "chamber.png");
        Files.copy(new File("src/main/res/drawable/ic_chamber.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.btn_submit).performClick();
        // The submit is done once chamber 0 has an Image. Its coordinates must match the fix
        // within 1e-6, and its name must be unchanged.
        TestServer.await(() -> DoctorScreens.server.records("doctor").get(1L).path("ChamberList").get(0).hasNonNull("Image"));
        JsonNode chamber = DoctorScreens.server.records("doctor").get(1L).path("ChamberList").get(0);
        assertEquals(23.7461, chamber.path("Latitude").asDouble(), 1e-6);
        assertEquals(90.3742, chamber.path("Longitude").asDouble(), 1e-6);
        assertEquals("Popular Diagnostic", chamber.path("Name").asText());
    }

    @Test
    public void aChamberEditedFromItsDetailsIsUpdatedOnTheServer() throws Exception {
        RecyclerView chambers = openChambersOfAyesha();
        DoctorScreens.clickText(chambers, "Private: Popular Diagnostic");
        TestServer.await(() -> DoctorScreens.current(home) instanceof ChamberDetailsFragment);
        DoctorScreens.clickText(DoctorScreens.current(home).getView(), home.getString(R.string.chamber_edit));

        TestServer.await(() -> DoctorScreens.current(home) instanceof ChamberManageFragment);
        EditText[] inputs = DoctorScreens.inputs(DoctorScreens.current(home).getView());
        // The name is edited only after the form shows the stored name and type, so the test's
        // text is the last value set.
        TestServer.await(() -> "Popular Diagnostic".equals(inputs[0].getText().toString()));
        // the chamber's type is selected once the types are read from the local database
        Spinner type = DoctorScreens.current(home).getView().findViewById(R.id.spinner);
        TestServer.await(() -> "Private chamber".equals(String.valueOf(type.getSelectedItem())));
        inputs[0].setText("Popular Diagnostic Centre");
        DoctorScreens.clickText(DoctorScreens.current(home).getView(), home.getString(R.string.common_submit));

        TestServer.await(() -> "Popular Diagnostic Centre".equals(
                DoctorScreens.server.records("doctor").get(1L).path("ChamberList").get(0).path("Name").asText()));
        // The edit changes the chamber in place: the list still holds one chamber.
        assertEquals(1, DoctorScreens.server.records("doctor").get(1L).path("ChamberList").size());
    }
}
