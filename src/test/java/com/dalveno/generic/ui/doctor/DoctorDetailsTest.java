/*
 * Checks the doctor details screen: the texts it shows for a doctor picked from the list, and a
 * manager approving a doctor who waits for approval. The approval is read back from the stub
 * server's doctor record 3. Each test builds home through DoctorScreens and opens the doctor list.
 * Waits rely on the screens' texts and on the fragment the navigation host shows, not on fixed
 * delays.
 */
package com.dalveno.generic.ui.doctor;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.doctor.DoctorFilterDialog;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DoctorDetailsTest {

    @Test
    public void tappingADoctorShowsItsDetailsChambersAndMarkets() throws Exception {
        HomeActivity home = DoctorScreens.home(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        RecyclerView list = DoctorScreens.refresh(home, 2);

        DoctorScreens.clickText(list, "Dr. Ayesha Rahman");
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorDetailsFragment);
        View details = DoctorScreens.current(home).getView();
        // The chamber name is the text awaited; once it shows, every expected text is checked at
        // once.
        TestServer.await(() -> String.join("|", DoctorScreens.texts(details)).contains("Popular Diagnostic"));

        // The joined texts serve as each assertion's message, so a failure shows all that was on
        // screen.
        String shown = String.join("|", DoctorScreens.texts(details));
        assertTrue(shown, shown.contains("Dr. Ayesha Rahman"));
        assertTrue(shown, shown.contains("Speciality: Medicine"));
        assertTrue(shown, shown.contains("Private: Popular Diagnostic"));
        assertTrue(shown, shown.contains("Napa"));
        assertTrue(shown, shown.contains("Mobile: 01711000001"));
        assertTrue(shown, shown.contains("Degree: MBBS"));
        assertTrue(shown, shown.contains("Hospital: Dhaka Medical College"));
    }

    @Test
    public void aManagerApprovesADoctorWaitingForApproval() throws Exception {
        HomeActivity home = DoctorScreens.home("manager1", "manager1pass");
        View details = openPendingDoctor(home);
        // rep1's doctor: rep1's manager approves it, rep1 edits it
        View approve = Screens.find(details, home.getString(R.string.approve));
        // For the manager, Approve must show and Edit must stay hidden.
        TestServer.await(approve::isShown);
        assertFalse(Screens.find(details, home.getString(R.string.doctor_edit)).isShown());
        DoctorScreens.clickText(details, home.getString(R.string.approve));

        StubServer server = DoctorScreens.server;
        // asBoolean(false) keeps the wait false while the field is missing or not true.
        TestServer.await(() -> server.records("doctor").get(3L).path("IsApproved").asBoolean(false));
        assertEquals(true, server.records("doctor").get(3L).get("IsApproved").asBoolean());
        // fetched again once decided, it is no longer offered for approval
        TestServer.await(() -> !approve.isShown());
    }

    /** Filters the list to doctors waiting for approval and opens Dr. Nasrin Akter's details. */
    private static View openPendingDoctor(HomeActivity home) throws Exception {
        DoctorScreens.openDoctorList(home);
        RecyclerView list = DoctorScreens.refresh(home, 2);
        // The filter menu adds a DoctorFilterDialog tagged "filter" to the current fragment's
        // child manager, so the test waits for it and its view.
        DoctorScreens.tapMenu(home, R.id.action_filter);
        TestServer.await(() -> filterSheet(home) != null && filterSheet(home).getView() != null);
        ((Spinner) filterSheet(home).getView().findViewById(R.id.spinner_approval_status)).setSelection(2);
        filterSheet(home).getView().findViewById(R.id.btn_done).performClick();
        // The awaited doctor appears in the list only after the filter has been applied.
        TestServer.await(() -> String.join("|", DoctorScreens.texts(list)).contains("Dr. Nasrin Akter"));

        DoctorScreens.clickText(list, "Dr. Nasrin Akter");
        TestServer.await(() -> DoctorScreens.current(home) instanceof DoctorDetailsFragment);
        View details = DoctorScreens.current(home).getView();
        TestServer.await(() -> String.join("|", DoctorScreens.texts(details)).contains("Dr. Nasrin Akter"));
        return details;
    }

    private static DoctorFilterDialog filterSheet(HomeActivity home) {
        // Returns null until the dialog has been added.
        return (DoctorFilterDialog) DoctorScreens.current(home).getChildFragmentManager().findFragmentByTag("filter");
    }
}
