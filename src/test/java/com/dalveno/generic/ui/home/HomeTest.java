/*
 * Signs in against a stub server and drives the home area through its real navigation. setUp gives
 * every test a fresh server, the application and started providers. home() signs in with the given
 * account and builds HomeActivity. The static helpers move between screens by setting the bottom
 * bar's selection or by clicking list rows whose text matches a label, idling the main looper
 * after each step. Checks compare the nav controller's destination id, the labels read from
 * laid-out lists, or server records polled with TestServer.await. Server edits made before home()
 * are seen by the first load.
 */
package com.dalveno.generic.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.TokenStore;
import app.beacon.UserSession;
import app.util.DateUtils;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.imageViewer.ImageViewerActivity;
import com.dalveno.generic.ui.profile.MyLocationMapActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home jobs: the dashboard tiles, the bottom-bar menus, logout, the profile's change password,
 * photo and attendance location, settings and the my-location map, notices and today's tasks,
 * reached after logging in against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Started anew for each test. Tests edit its "user", "noticeBoard" and "doctorVisitPlan"
     * records directly to set up or check state.
     */
    private StubServer server;
    /**
     * The test application. It gives the expected strings and is where the session and token
     * stores are read.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The providers are started once here, before any sign-in that home() performs.
        TestServer.startProviders(app);
    }

    private HomeActivity home(String user, String password) throws Exception {
        // Signs in first so HomeActivity starts logged in. Idling the main looper then runs the
        // dashboard's posted work before the caller inspects it.
        TestServer.signIn(app, user, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    static NavHostFragment navHost(HomeActivity home) {
        // The current screen is the nav host's primary navigation fragment, and the destination is
        // its NavController's current id, compared with the R.id.dest_* values.
        return (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
    }

    static Fragment current(HomeActivity home) {
        return navHost(home).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static int destination(HomeActivity home) {
        return navHost(home).getNavController().getCurrentDestination().getId();
    }

    /** The current screen's list, laid out tall enough to hold every row. */
    static RecyclerView list(HomeActivity home) {
        // The screen's root may itself be the list. Otherwise the list is looked up by
        // recycler_view. It is laid out in a 1000 x 4000 box so the rows are created, and rows
        // beyond that box are not children.
        View view = current(home).getView();
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The labels of a list of tiles or menu entries, in order (NOTICE_TITLE: a notice row's first text). */
    static List<String> labels(RecyclerView list, int labelId) {
        // Only the attached children are read, in layout order. The NOTICE_TITLE value of -1 is a
        // marker: it takes a row's first text, found depth first, instead of a view looked up by
        // id.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            labels.add(labelId == NOTICE_TITLE ? textsOf(row).get(0) : ((TextView) row.findViewById(labelId)).getText().toString());
        }
        return labels;
    }

    static void click(RecyclerView list, int labelId, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The label must match exactly. When no row matches, the AssertionError lists the
            // labels that were present.
            if (((TextView) row.findViewById(labelId)).getText().toString().equals(label)) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(label + " not listed in " + labels(list, labelId));
    }

    static RecyclerView menu(HomeActivity home, int bottomItem) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(bottomItem);
        ShadowLooper.idleMainLooper();
        return list(home);
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dashboardShowsTheTilesThePermissionsAllowAndATileOpensItsScreen() throws Exception {
        // the site tile needs VIEW_SITE: take it from rep1
        ObjectNode rep1 = server.records("user").get(1L);
        // Every node in user 1's record whose Name is VIEW_SITE gets Subscribed set to false. This
        // is done before sign-in, so the session loads without that permission.
        rep1.findParents("Name").stream().filter(n -> "VIEW_SITE".equals(n.path("Name").asText()))
                .forEach(n -> ((ObjectNode) n).put("Subscribed", false));
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        RecyclerView grid = list(home);

        List<String> tiles = labels(grid, R.id.tv_grid_item_title);
        // The comparison is exact and in order, so an extra, missing or reordered tile fails the
        // test.
        assertEquals(List.of(app.getString(R.string.dashboard_menu_doctor), app.getString(R.string.dashboard_menu_customer),
                app.getString(R.string.prescription_title), app.getString(R.string.todays_task),
                app.getString(R.string.saved_info)), tiles);

        click(grid, R.id.tv_grid_item_title, app.getString(R.string.saved_info));
        assertEquals(R.id.dest_saved_info, destination(home));
        RecyclerView saved = list(home);
        assertEquals(List.of(app.getString(R.string.prescription_menu_saved_list), app.getString(R.string.menu_saved_survey_list),
                app.getString(R.string.doctor_visit_saved_list), app.getString(R.string.order_menu_saved_list),
                app.getString(R.string.menu_saved_order_option), app.getString(R.string.doctor_menu_saved_list)),
                labels(saved, R.id.text_view));
    }

    @Test
    public void eachMenuListsItsEntriesAndOpensOne() throws Exception {
        // This account is used because the pending-approvals tile is only checked here, for a user
        // with subordinates.
        HomeActivity home = home("manager1", "manager1pass");
        // pending approvals: a dashboard tile for users with subordinates
        RecyclerView grid = list(home);
        click(grid, R.id.tv_grid_item_title, app.getString(R.string.common_pending));
        RecyclerView pending = list(home);
        assertTrue(labels(pending, R.id.text_view).contains(app.getString(R.string.dashboard_menu_doctor)));

        List<String> reports = labels(menu(home, R.id.dest_reports), R.id.text_view);
        assertTrue(reports.contains(app.getString(R.string.report_menu_team_attendance)));
        List<String> summaries = labels(menu(home, R.id.dest_summaries), R.id.text_view);
        assertTrue(summaries.contains(app.getString(R.string.order)));

        RecyclerView more = menu(home, R.id.dest_more);
        List<String> entries = labels(more, R.id.text_view);
        // Settings is expected as the last entry of the More menu.
        assertEquals(app.getString(R.string.dashboard_menu_settings), entries.get(entries.size() - 1));
        // the prescription module is on, so its entry is listed
        assertTrue(entries.contains(app.getString(R.string.prescription_title)));
        click(more, R.id.text_view, app.getString(R.string.menu_campaign));
        assertEquals(R.id.dest_campaign_list, destination(home));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        menu(home, R.id.dest_more);
        // Logout asks for confirmation first, so confirm() presses its positive button.
        current(home).getView().findViewById(R.id.tv_logout).performClick();
        confirm();

        // peekNextStartedActivity leaves the intent in place for the check. getNextStartedActivity
        // then takes it.
        TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("com.dalveno.generic.ui.login.LoginActivity", next.getComponent().getClassName());
        assertNull(TokenStore.getAccessToken(app));
        assertTrue(home.isFinishing());
    }

    @Test
    public void changePasswordRefusesEmptyAndMismatchedFieldsAndSendsAGoodChange() throws Exception {
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        click(menu(home, R.id.dest_more), R.id.text_view, app.getString(R.string.dashboard_menu_profile_info));
        click(list(home), R.id.text_view, app.getString(R.string.menu_change_password));
        assertEquals(R.id.dest_change_password, destination(home));
        View form = current(home).getView();
        TextView oldPassword = form.findViewById(R.id.et_old_password);
        TextView newPassword = form.findViewById(R.id.et_new_password);
        TextView confirmPassword = form.findViewById(R.id.et_confirm_password);
        View submit = form.findViewById(R.id.btn_change_password);

        // With every field empty, the old-password message comes first.
        submit.performClick();
        assertEquals(app.getString(R.string.validate_old_password), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        oldPassword.setText(TestServer.PASSWORD);
        newPassword.setText("new-pass");
        confirmPassword.setText("other-pass");
        // Idling after setText runs anything the text changes posted before the next click.
        ShadowLooper.idleMainLooper();
        submit.performClick();
        assertEquals(app.getString(R.string.validate_new_password_mismatch), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the mismatch the server's password is unchanged, so nothing was sent.
        assertEquals(TestServer.PASSWORD, server.records("user").get(1L).path("Password").asText());

        confirmPassword.setText("new-pass");
        ShadowLooper.idleMainLooper();
        submit.performClick();
        // A good change updates the server, then the app clears the token and starts
        // LoginActivity. The form's fields are left filled.
        TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null
                && shadowOf(home).peekNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals("new-pass", server.records("user").get(1L).path("Password").asText());
        assertNull(TokenStore.getAccessToken(app));
        assertFalse(((TextView) form.findViewById(R.id.et_old_password)).getText().toString().isEmpty());
    }

    @Test
    public void noticesAreListedSearchedAndOneRead() throws Exception {
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        click(menu(home, R.id.dest_more), R.id.text_view, app.getString(R.string.menu_notice));
        assertEquals(R.id.dest_notice_list, destination(home));
        // The server holds three notices, and the list is laid out on each poll until all three
        // rows are counted.
        TestServer.await(() -> list(home).getAdapter().getItemCount() == 3);

        // The query is submitted, which is the true argument, so the list filters to the one
        // notice matching "holiday".
        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        ((SearchView) search.getActionView()).setQuery("holiday", true);
        ShadowLooper.idleMainLooper();
        RecyclerView notices = list(home);
        assertEquals(List.of("Holiday notice"), labels(notices, NOTICE_TITLE));

        // the details come from the server, not only from the list row
        server.records("noticeBoard").get(3L).put("Announcement", "Closed on Monday.");
        // The announcement was edited on the server after the list had loaded. Seeing it on the
        // details screen shows the details were fetched at open time.
        notices.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.dest_notice_details, destination(home));
        TestServer.await(() -> textsOf(current(home).getView()).contains("Closed on Monday."));
        assertTrue(textsOf(current(home).getView()).contains("Holiday notice"));
    }

    @Test
    public void dashboardPromptsForANoticeNotSeenAndOpensTheNotices() throws Exception {
        // Marking notice 3 as unseen before sign-in makes the dashboard prompt about it.
        server.records("noticeBoard").get(3L).put("Seen", false);
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        String prompt = app.getString(R.string.new_notice_available);
        // The poll waits for a showing dialog that contains the prompt. Its positive button opens
        // the notice list.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(prompt));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.dest_notice_list, destination(home));
    }

    @Test
    public void profilePhotoIsUploadedAndOpensInTheImageViewer() throws Exception {
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        click(menu(home, R.id.dest_more), R.id.text_view, app.getString(R.string.dashboard_menu_profile_info));
        assertEquals(R.id.dest_profile_info, destination(home));
        // A 40 x 30 JPEG is written to the cache dir to act as the picked image. Its width, 40, is
        // what the viewer check expects.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        current(home).getView().findViewById(R.id.iv_browse_image).performClick();
        // The browse tap starts ACTION_GET_CONTENT. receiveResult returns the file's Uri as if the
        // user had picked it.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The server record gets an Image link. The same link must then reach UserSession, and it
        // must point at the stub server's base URL.
        TestServer.await(() -> server.records("user").get(1L).hasNonNull("Image"));
        String link = server.records("user").get(1L).path("Image").asText();
        TestServer.await(() -> link.equals(UserSession.getUserImageUrl(app)));
        assertTrue(link.startsWith(server.baseUrl()));

        // the dashboard's avatar shows the photo, cropped to a 30 x 30 circle, not the 24 x 24 user
        // icon (Picasso hands finished loads over in batches 200 ms apart on the test's clock)
        Screens.bottomBar(home, R.id.dest_dashboard);
        android.widget.ImageView avatar = current(home).getView().findViewById(R.id.iv_user_profile);
        TestServer.await(() -> {
            // Each poll advances the main looper's clock by 200 ms, so queued image deliveries
            // fire. The poll ends once the avatar's drawable is 30 wide.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            return avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == 30;
        });

        // the profile opened again shows the photo; a tap opens it in the viewer
        click(menu(home, R.id.dest_more), R.id.text_view, app.getString(R.string.dashboard_menu_profile_info));
        // Tapping the photo sends the link in the IMAGE_PATH_KEY extra. The viewer is built from
        // that same intent.
        current(home).getView().findViewById(R.id.iv_user_profile).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(link, view.getStringExtra("IMAGE_PATH_KEY"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, view).setup().visible().get();
        android.widget.ImageView image = viewer.findViewById(R.id.photo_view);
        // The viewer is done when its drawable is set and its progress view is gone. A width of 40
        // means it shows the uploaded bitmap at its own size.
        TestServer.await(() -> image.getDrawable() != null && viewer.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(40, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void attendanceLocationIsSetFromTheProfileOnceTheDeviceHasAFix() throws Exception {
        // Location permissions are granted before sign-in, so the profile screen can listen for
        // fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        click(menu(home, R.id.dest_more), R.id.text_view, app.getString(R.string.dashboard_menu_profile_info));
        click(list(home), R.id.text_view, app.getString(R.string.menu_update_user_location));
        assertEquals(R.id.dest_update_attendance_location, destination(home));
        View submit = Screens.find(current(home).getView(), app.getString(R.string.action_submit));
        // Submit stays disabled until the screen has a location fix.
        assertFalse(submit.isEnabled());

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        TestServer.await(() -> {
            // A fix is simulated on every poll, so one arrives even if the screen starts listening
            // after the first attempt.
            shadowOf(locations).simulateLocation(fix());
            return submit.isEnabled();
        });
        submit.performClick();
        TestServer.await(() -> server.records("user").get(1L).has("AttendanceLocation"));
        // The server record's attendance location must equal the simulated fix, within 1e-6.
        assertEquals(23.81, server.records("user").get(1L).path("AttendanceLocation").path("Latitude").asDouble(), 1e-6);
        assertEquals(90.41, server.records("user").get(1L).path("AttendanceLocation").path("Longitude").asDouble(), 1e-6);
    }

    @Test
    public void myLocationMapFromSettingsMarksTheDevicesFix() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        click(menu(home, R.id.dest_more), R.id.text_view, app.getString(R.string.dashboard_menu_settings));
        Screens.find(current(home).getView(), app.getString(R.string.settings_my_location)).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyLocationMapActivity.class.getName(), open.getComponent().getClassName());
        MyLocationMapActivity screen = Robolectric.buildActivity(MyLocationMapActivity.class, open).setup().visible().get();
        // A one-element array lets the map callback lambda store the map for the poll to read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        TestServer.await(() -> {
            // The poll repeats the fix until the map is ready and shows exactly one marker. That
            // marker's position must match the fix within 1e-4.
            shadowOf(locations).simulateLocation(fix());
            return map[0] != null && map[0].getMarkers().size() == 1;
        });
        assertEquals(23.81, map[0].getMarkers().get(0).getPosition().latitude, 1e-4);
        assertEquals(90.41, map[0].getMarkers().get(0).getPosition().longitude, 1e-4);
    }

    private static Location fix() {
        // A GPS fix at fixed coordinates, timestamped now. Both location tests expect these same
        // coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        fix.setLongitude(90.41);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void settingsChecksTheServer() throws Exception {
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        click(menu(home, R.id.dest_more), R.id.text_view, app.getString(R.string.dashboard_menu_settings));
        assertEquals(R.id.dest_settings, destination(home));
        // The settings screen shows the app name and version through the
        // settings_version_copyright format.
        assertTrue(textsOf(current(home).getView()).contains(
                app.getString(R.string.settings_version_copyright, app.getString(R.string.app_name), "1.98.1")));
        // The check button contacts the server, and the test waits for the success message in a
        // showing dialog.
        current(home).getView().findViewById(R.id.btn_check_internet).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.settings_internet_success)));
    }

    @Test
    public void todaysTasksAreListedForADate() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Both plans are approved and belong to user 1. Only the date tells them apart.
        plan(1, today, "Dr. Hasan");
        plan(2, tomorrow, "Dr. Karim");
        HomeActivity home = home(TestServer.USER, TestServer.PASSWORD);
        click(list(home), R.id.tv_grid_item_title, app.getString(R.string.todays_task));
        assertEquals(R.id.dest_todays_task, destination(home));
        // By default the screen lists only today's plan.
        TestServer.await(() -> visitPlans(home).getAdapter().getItemCount() == 1);
        assertEquals("Dr. Hasan", textsOf(visitPlans(home)).get(0));

        // The filter item opens a DatePickerDialog. Moving it to tomorrow and confirming reloads
        // the list for that date.
        current(home).onOptionsItemSelected(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> textsOf(visitPlans(home)).contains("Dr. Karim"));
        // After the date change exactly one row is listed, tomorrow's plan.
        assertEquals(1, visitPlans(home).getAdapter().getItemCount());
    }

    private void plan(long id, Calendar day, String doctor) {
        // The plan is written straight into the server's records under the given id, creating the
        // node if absent. The doctor's id is the same as the plan id.
        ObjectNode plan = server.records("doctorVisitPlan").computeIfAbsent(id, k -> new ObjectMapper().createObjectNode());
        plan.put("Id", id);
        plan.put("ScheduleDate", DateUtils.formatIsoDate(day));
        plan.put("IsApproved", true);
        plan.putObject("User").put("Id", 1);
        plan.putObject("Doctor").put("Id", id).put("Name", doctor);
    }

    /** The plans list, laid out (it shows once the pending or completed icon is picked). */
    static RecyclerView visitPlans(HomeActivity home) {
        // The first RecyclerView under the screen, found depth first, is laid out in 1000 x 2000
        // so its rows exist for textsOf.
        RecyclerView list = findRecycler(current(home).getView());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static RecyclerView findRecycler(View view) {
        // Returns the first RecyclerView in child order, or null when none is below this view.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Title text view of a notice row (slot 1 of notice_list_item). */
    private static final int NOTICE_TITLE = -1;

    static List<String> textsOf(View view) {
        // Collects the text of every TextView in tree order, including subclasses such as buttons
        // and edit fields. A TextView's own children, if any, are not visited.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
