/*
 * Drives the field-force screens of HomeActivity under Robolectric against a stub server, signed
 * in as manager1. Each test starts the stub server, signs in, starts providers and caches rep1 in
 * the local user repository before building HomeActivity. The second test also saves the server's
 * user roles before the list opens. Both reach the list through the More tab and the field force
 * menu entry, then wait for it to hold rep1 before acting.
 */
package com.dalveno.generic.ui.syvaNor;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.UserRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.tracking.TrackingMapActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import repository.UserRoleRepository;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyvaNorListTest {

    @Test
    public void managerOpensAMemberFromTheFieldForceListAndTheirRoute() throws Exception {
        StubServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        TestServer.startProviders(app);
        // rep1, stored as the sync stores the downloaded users
        UserDTO rep = new Gson().fromJson(server.records("user").get(1L).toString(), UserDTO.class);
        // The test later waits for the list to hold exactly this one cached user, so the write is
        // done before HomeActivity is built.
        UserRepository.getInstance(((DalveNoApplication) app).getDatabase()).cacheUsers(Collections.singletonList(rep));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Runs the work HomeActivity posted during start-up, so the bottom bar and first fragment
        // exist before they are tapped.
        ShadowLooper.idleMainLooper();

        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_field_force));
        assertTrue(Screens.current(home) instanceof SyvaNorListFragment);
        RecyclerView list = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        // The list fills asynchronously, so this polls until the adapter reports exactly one row,
        // rep1's.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        Screens.openRow(home, "Rahim Uddin");

        assertTrue(Screens.current(home) instanceof SyvaNorDetailsFragment);
        View details = Screens.current(home).requireView();
        // The details view fills after it opens, so wait for the MR-001 text before checking the
        // other fields.
        TestServer.await(() -> Screens.find(details, "MR-001") != null);
        // The designation line is compared through the formatted string resource, so the check
        // holds whatever wording that resource puts around the role name.
        assertNotNull(Screens.find(details, home.getString(R.string.field_force_designation_tv, "Medical Representative")));
        details.findViewById(R.id.btn_tracking).performClick();
        // The tracking button is expected to launch TrackingMapActivity with rep1's id, 1, as
        // FIELD_FORCE_ID; the default of 0 would show the extra was missing.
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(TrackingMapActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(1L, route.getLongExtra("FIELD_FORCE_ID", 0));
    }

    /** rep1 is a Medical Representative: picking the Regional Manager level leaves nobody. */
    @Test
    public void filterSheetNarrowsTheFieldForceToTheLevelPicked() throws Exception {
        StubServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        TestServer.startProviders(app);
        DalveNoApplication application = (DalveNoApplication) app;
        UserDTO rep = new Gson().fromJson(server.records("user").get(1L).toString(), UserDTO.class);
        UserRepository.getInstance(application.getDatabase()).cacheUsers(Collections.singletonList(rep));
        List<UserRoleDTO> roles = new ArrayList<>();
        server.records("userRole").values().forEach(r -> roles.add(new Gson().fromJson(r.toString(), UserRoleDTO.class)));
        // The filter sheet's level spinner is expected to fill from these stored roles; the wait
        // below expects three levels.
        UserRoleRepository.getInstance(application.getDatabase()).save(roles);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_field_force));
        RecyclerView list = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Dispatches the filter item through the activity's own menu handling, as a toolbar tap
        // would, so the current fragment opens its sheet under the tag filter.
        home.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu().findItem(R.id.action_filter));
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("filter");
        View content = sheet.requireView();
        Spinner level = content.findViewById(R.id.spinner);
        TestServer.await(() -> level.getCount() == 3);
        // Position 2 is asserted to be Regional Manager, a level rep1 does not hold.
        level.setSelection(2);
        assertEquals("Regional Manager", level.getSelectedItem());
        // Lets the selection take effect before Done is pressed, so the sheet applies the new
        // level.
        ShadowLooper.idleMainLooper();
        content.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // After Done the list reloads asynchronously; zero rows and no row carrying rep1's name
        // show that rep1 was filtered out.
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
        assertNull(Screens.find(list, "Rahim Uddin"));
    }
}
