/*
 * Drives the visit list screens through Robolectric against the stub server started by TestServer,
 * signing in as a manager or a rep and starting the home activity before any navigation. The first
 * test reaches the chemist list from the pending menu and checks that only the team's waiting
 * visit is listed and that the list reloads after returning from a visit's details. The second
 * test adds a site visit to the server first, narrows the rep's own chemist visits with the filter
 * sheet, and then checks that the site list holds just that site visit. Each test waits on the
 * adapter's count because rows load asynchronously.
 */
package com.dalveno.generic.ui.visit;

import android.app.Application;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.domain.ApprovalStatus;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VisitListTest {

    /** The starting data holds two chemist visits of rep1: one approved, one waiting. */
    @Test
    public void managerSeesOnlyTheTeamsChemistVisitsWaitingForApprovalFromThePendingMenu() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        TestServer.startProviders(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();

        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.menu_visit_list_for_chemist));
        assertTrue(Screens.current(home) instanceof VisitListFragment);
        RecyclerView list = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        // The await is needed because the adapter fills asynchronously; the single row expected
        // here is the waiting visit, and the approved one must be absent.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(Screens.find(list, "Lazz Pharma"));
        assertNotNull(Screens.find(list, "Product display"));
        assertNull(Screens.find(list, "Shifa Pharmacy"));

        // back from the visit's details the list is loaded again in place of the rows it held
        RecyclerView.Adapter<?> rows = list.getAdapter();
        Screens.openRow(home, "Lazz Pharma");
        assertTrue(Screens.current(home) instanceof VisitDetailsFragment);
        // A one-element array lets the anonymous observer increment a counter that the lambda
        // below can read, since both need effectively final captures.
        int[] changes = new int[1];
        // The observer is registered only after the details screen is open, so it counts only
        // changes made on the way back, not the first load.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        home.getOnBackPressedDispatcher().onBackPressed();
        // Waiting for both a change and a non-empty count avoids passing on a clear that happens
        // before the reload refills the same adapter.
        TestServer.await(() -> changes[0] > 0 && rows.getItemCount() > 0);
        assertTrue(Screens.current(home) instanceof VisitListFragment);
        assertEquals(1, rows.getItemCount());
    }

    /**
     * rep1's own chemist visits (reports menu): Shifa Pharmacy approved, Lazz Pharma waiting; its
     * site visit is listed under site visits only.
     */
    @Test
    public void filterSheetNarrowsTheOwnChemistVisitsToApprovedOnes() throws Exception {
        StubServer server = TestServer.start();
        // The added visit has a site and no chemist and is owned by user record 1, so it must stay
        // out of the chemist list's two rows and be the only row in the site list.
        server.add("visit", (ObjectNode) new ObjectMapper().readTree("{\"VisitType\":{\"Id\":2,\"Name\":\"Product display\"},"
                + "\"Site\":{\"Id\":1,\"Name\":\"Green Tower\"},\"CheckInTime\":\"2026-01-07T10:00:00\",\"IsApproved\":true}"),
                server.records("user").get(1L));
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "rep1", "rep1pass");
        TestServer.startProviders(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_visit_list_for_chemist));
        RecyclerView list = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The filter action is dispatched straight to the activity's menu handling for the options
        // panel, the same path a toolbar tap takes.
        home.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu().findItem(R.id.action_filter));
        ShadowLooper.idleMainLooper();
        // The sheet is a child of the current list fragment, found by the tag "filter".
        DialogFragment sheet = (DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("filter");
        View content = sheet.requireView();
        Spinner status = content.findViewById(R.id.spinner_approval_status);
        // Index 2 is checked by the next assertion to be the approved status's display name.
        status.setSelection(2);
        assertEquals(ApprovalStatus.APPROVED.getDisplayName(), status.getSelectedItem());
        // Idling the looper before the click lets the spinner's selection reach the sheet before
        // Done reads it.
        ShadowLooper.idleMainLooper();
        content.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // After Done the list reloads, and only the approved visit of the two remains.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(Screens.find(list, "Shifa Pharmacy"));
        assertNull(Screens.find(list, "Lazz Pharma"));

        // The reports destination is chosen again so that the site list opens from the same menu
        // as the chemist list.
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_visit_list_for_site));
        RecyclerView sites = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> sites.getAdapter().getItemCount() > 0);
        assertEquals(1, sites.getAdapter().getItemCount());
        assertNotNull(Screens.find(sites, "Green Tower"));
    }
}
