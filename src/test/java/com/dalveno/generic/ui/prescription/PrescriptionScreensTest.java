/*
 * Checks the prescription list and details screens reached from the reports menu, using records
 * added to the StubServer before sign-in. storePrescription creates a record for a given user and
 * doctor id. One test expects the signed-in user to see only their own record, with the doctor's
 * name filled in. The other has manager1 open a team record and approve it, then reads the server
 * record to confirm.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Prescriptions: the lists reached from the reports menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionScreensTest {

    /**
     * Kept from setUp so tests can add records before opening screens and read them back
     * afterwards.
     */
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /** A prescription captured today by the given user, for the doctor named by its id alone. */
    private long storePrescription(long userId, long doctorId) {
        // Only CapturedAt and the doctor's id are sent, so any doctor name on screen has to come
        // from the server's answer for that id.
        ObjectNode rx = JsonNodeFactory.instance.objectNode();
        // The pattern writes today's date followed by a literal T10:00:00, so the record is always
        // dated today at 10:00 in the default time zone, whatever the clock reads.
        rx.put("CapturedAt", new java.text.SimpleDateFormat("yyyy-MM-dd'T'10:00:00", java.util.Locale.US).format(new java.util.Date()));
        rx.putObject("Doctor").put("Id", doctorId);
        // The owner is the server's user record with the given id; the returned id is what later
        // lookups of this record use.
        return server.add("prescription", rx, server.records("user").get(userId));
    }

    @Test
    public void reportsMenuListsTheUsersOwnPrescriptions() throws Exception {
        // One record for user 1 with doctor 1 and one for user 2 with doctor 2; the signed-in
        // user's list is expected to hold only the first.
        storePrescription(1L, 1L);
        storePrescription(2L, 2L);
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.prescription_menu_list));
        assertTrue(Screens.current(home) instanceof PrescriptionListFragment);
        View list = Screens.current(home).requireView();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Besides the adapter count, the child count must be 1, so the row has been laid out
        // before its text is searched.
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        // the doctor the prescription names, as the server answers it
        assertNotNull(Screens.find(list, home.getString(R.string.doctor_tv, "Dr. Ayesha Rahman")));
        assertNull(Screens.find(list, home.getString(R.string.doctor_tv, "Dr. Kamal Hossain")));
    }

    @Test
    public void managerApprovesATeamPrescriptionFromItsDetails() throws Exception {
        // Stored for user 1, whose record manager1's team list is expected to include; the id is
        // kept to read the record after approval.
        long id = storePrescription(1L, 1L);
        openHome("manager1", "manager1pass");
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.prescription_menu_team_list));
        assertTrue(Screens.current(home) instanceof PrescriptionListFragment);
        Screens.openRow(home, home.getString(R.string.doctor_tv, "Dr. Ayesha Rahman"));
        assertTrue(Screens.current(home) instanceof PrescriptionDetailsFragment);
        View details = Screens.current(home).requireView();
        View approve = Screens.find(details, home.getString(R.string.prescription_approve));
        // approve::isShown is passed as the wait condition, so the click happens only once the
        // button and its ancestors are visible.
        TestServer.await(approve::isShown);
        approve.performClick();

        // Waits for the field to exist first, so the next assert checks its value instead of a
        // missing field reading as false.
        TestServer.await(() -> server.records("prescription").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("prescription").get(id).path("IsApproved").asBoolean());
    }
}
