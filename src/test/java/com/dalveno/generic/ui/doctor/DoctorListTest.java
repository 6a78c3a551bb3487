/*
 * Robolectric tests of the doctor list, each signing in through DoctorScreens, opening the list
 * and refreshing it before checking what the list shows. DoctorScreens also exposes the static
 * stub server, so tests can add doctors or refuse a route, and can count rows in the local
 * database. filterWaiting opens the filter sheet from the menu, waits for its view, picks spinner
 * position 2 and confirms it. The tests cover searching by name, switching to doctors waiting for
 * approval, paging that list past one page, clearing it when the request fails, and the default
 * list of approved doctors.
 */
package com.dalveno.generic.ui.doctor;

import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.doctor.DoctorFilterDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DoctorListTest {

    @Test
    public void searchKeepsTheDoctorNamedAndTheFilterAsksTheServerForDoctorsWaitingForApproval() throws Exception {
        HomeActivity home = DoctorScreens.home(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        RecyclerView list = DoctorScreens.refresh(home, 2);

        SearchView search = (SearchView) DoctorScreens.menuItem(home, R.id.action_search).getActionView();
        // Submitting the query must narrow the list to the one doctor named.
        search.setQuery("Dr. Kamal Hossain", true);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        // Every shown text is joined with a bar, so one contains check covers all rows.
        assertTrue(String.join("|", DoctorScreens.texts(list)).contains("Dr. Kamal Hossain"));

        filterWaiting(home);

        // The waiting doctor's name is awaited first, and then the count must be 1, so the
        // filtered result replaces the search result.
        TestServer.await(() -> String.join("|", DoctorScreens.texts(list)).contains("Dr. Nasrin Akter"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void doctorsWaitingForApprovalStayListedWhenTheServerSendsAFurtherPage() throws Exception {
        HomeActivity home = DoctorScreens.home(TestServer.USER, TestServer.PASSWORD);
        // The 100 doctors are added after sign-in but before the list opens.
        for (int i = 1; i <= 100; i++) {
            DoctorScreens.server.add("doctor", (ObjectNode) new ObjectMapper().readTree(
                    "{\"Name\":\"Dr. Waiting " + i + "\",\"Active\":true}"), DoctorScreens.server.records("user").get(1L));
        }
        DoctorScreens.openDoctorList(home);
        RecyclerView list = DoctorScreens.refresh(home, 2);

        filterWaiting(home);

        // 101 doctors wait for approval: page 0 holds 100 of them, page 1 the last
        TestServer.await(() -> DoctorScreens.count(home, "SELECT COUNT(*) FROM doctors") == 103);
        DoctorScreens.settle(list);
        // 101 rows are the 100 added doctors plus the one waiting doctor the server already had,
        // so page 1 adds to page 0.
        assertEquals(101, list.getAdapter().getItemCount());
    }

    @Test
    public void doctorsOfTheEarlierFilterGoWhenTheWaitingForApprovalListFails() throws Exception {
        HomeActivity home = DoctorScreens.home(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);
        RecyclerView list = DoctorScreens.refresh(home, 2);

        // Every doctor/list request now fails with status 500 before the filter is applied.
        DoctorScreens.server.refuse("doctor/list", 500);
        filterWaiting(home);
        // The test waits until the latest dialog's window shows the error message, then requires
        // that the earlier filter's rows are gone.
        TestServer.await(() -> DoctorScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Access is denied"));
        DoctorScreens.settle(list);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Applies the list filter's "waiting for approval" status. */
    private static void filterWaiting(HomeActivity home) {
        DoctorScreens.tapMenu(home, R.id.action_filter);
        // The sheet and its view are created asynchronously, so both are awaited before the
        // spinner is read.
        TestServer.await(() -> filterSheet(home) != null && filterSheet(home).getView() != null);
        DoctorFilterDialog filter = filterSheet(home);
        Spinner status = filter.getView().findViewById(R.id.spinner_approval_status);
        // Position 2 is the spinner entry these tests rely on for waiting for approval.
        status.setSelection(2);
        filter.getView().findViewById(R.id.btn_done).performClick();
    }

    private static DoctorFilterDialog filterSheet(HomeActivity home) {
        // The sheet is a child fragment of the current screen, found by its filter tag; this
        // returns null until it has been added.
        return (DoctorFilterDialog) DoctorScreens.current(home).getChildFragmentManager().findFragmentByTag("filter");
    }

    @Test
    public void doctorTileListsApprovedDoctorsPagedFromTheServer() throws Exception {
        HomeActivity home = DoctorScreens.home(TestServer.USER, TestServer.PASSWORD);
        DoctorScreens.openDoctorList(home);

        RecyclerView list = DoctorScreens.refresh(home, 2);

        String shown = String.join("|", DoctorScreens.texts(list));
        assertTrue(shown, shown.contains("Dr. Ayesha Rahman"));
        assertTrue(shown, shown.contains("Dr. Kamal Hossain"));
        // Passing the joined text as the message shows every row when an assert fails.
        assertTrue(shown, !shown.contains("Dr. Nasrin Akter"));
        // The table holds three doctors while the list shows no Dr. Nasrin Akter, so stored rows
        // include doctors the default list leaves out.
        assertEquals(3, DoctorScreens.count(home, "SELECT COUNT(*) FROM doctors"));
    }
}
