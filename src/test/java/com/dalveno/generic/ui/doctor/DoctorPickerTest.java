/*
 * Opens the doctor picker dialog inside the current screen of a signed-in home, loads its list,
 * narrows it with a search and taps a doctor. The test then checks that the listener set after
 * showing the dialog receives that doctor's record.
 */
package com.dalveno.generic.ui.doctor;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.DoctorRowRecord;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DoctorPickerTest {

    /** Opened as the visit, prescription and sample screens open it: shown, then given a listener. */
    @Test
    public void searchingAndTappingADoctorInThePickerHandsItToTheScreen() throws Exception {
        HomeActivity home = DoctorScreens.home(TestServer.USER, TestServer.PASSWORD);
        AtomicReference<DoctorRowRecord> picked = new AtomicReference<>();
        DoctorDialogFragment dialog = DoctorDialogFragment.newInstance();
        // The dialog goes into the current fragment's child fragment manager, and the listener is
        // set only after show, the same order the screens use.
        dialog.show(DoctorScreens.current(home).getChildFragmentManager().beginTransaction(), "doctor");
        dialog.setListener(picked::set);
        // The view is created asynchronously after show, so the test waits for the button before
        // clicking it.
        TestServer.await(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.fab_button) != null);
        View view = dialog.getView();

        view.findViewById(R.id.fab_button).performClick();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // Once the button is tapped the list fills with two doctors.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        DoctorScreens.settle(list);
        ((SearchView) view.findViewById(R.id.search_view)).setQuery("DR-002", true);
        // Searching for the code DR-002 leaves a single row, which is Dr. Kamal Hossain, whose
        // record carries owner id 2.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        DoctorScreens.clickText(list, "Dr. Kamal Hossain");

        TestServer.await(() -> picked.get() != null);
        assertEquals("Dr. Kamal Hossain", picked.get().getName());
        assertEquals(Long.valueOf(2), picked.get().getOwnerId());
    }
}
