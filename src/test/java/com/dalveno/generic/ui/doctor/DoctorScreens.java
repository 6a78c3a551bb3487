package com.dalveno.generic.ui.doctor;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

/**
 * Test helper for the doctor screens: signs in, opens the home screen and reaches the screens
 * the way a user does (dashboard tile, list rows); finds views by their text.
 */
final class DoctorScreens {

    /**
     * Only static helpers; never instantiated.
     */
    private DoctorScreens() {
    }

    /** The stub server the app talks to (started by home). */
    static stubserver.StubServer server;

    /** Signs the user in and opens the home screen on its dashboard. */
    static HomeActivity home(String user, String password) throws Exception {
        // Each call starts a new stub server and replaces this field, so tests read the server of
        // their own session.
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // No sync runs here, so the reference data the sync downloads is absent. Tests that need
        // it use homeAfterSync.
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work posted during setup, so the dashboard is shown when this returns.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Logs in through the login screen, lets the sync that follows download the reference data
     * (chamber types, markets, categories...) and opens the home screen it leads to.
     */
    static HomeActivity homeAfterSync(String user, String password) throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.startProviders(app);
        android.content.Intent toSync = TestServer.logIn(user, password);
        com.dalveno.generic.ui.sync.SyncActivity sync = Robolectric.buildActivity(
                com.dalveno.generic.ui.sync.SyncActivity.class, toSync).setup().get();
        // The sync screen starts the home screen when it is done. peek leaves that intent in place
        // for the get below, which consumes it.
        TestServer.await(() -> org.robolectric.Shadows.shadowOf(sync).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                org.robolectric.Shadows.shadowOf(sync).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Taps the dashboard's doctor tile and answers the doctor list shown. */
    static DoctorListFragment openDoctorList(HomeActivity home) {
        // The tile is found by its label text anywhere under the navigation host.
        clickText(home.findViewById(R.id.my_nav_host_fragment), home.getString(R.string.dashboard_menu_doctor));
        TestServer.await(() -> current(home) instanceof DoctorListFragment);
        return (DoctorListFragment) current(home);
    }

    /**
     * Refreshes the list from the server (the list's refresh button) and waits until the doctors
     * and their chambers are in the local database and the list shows count rows.
     */
    static RecyclerView refresh(HomeActivity home, int count) {
        // On the doctor list, this button refreshes from the server.
        home.findViewById(R.id.fab_button).performClick();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The 3 chambers and 3 doctor-market links come with the stub server's doctors. The
        // adapter count alone would not show that those writes have landed.
        TestServer.await(() -> count(home, "SELECT COUNT(*) FROM chambers") == 3
                && count(home, "SELECT COUNT(*) FROM doctor_markets") == 3
                && list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        settle(list);
        return list;
    }

    /** Waits until the list's rows stop changing (the local database has answered every write). */
    static void settle(View list) {
        // Ends only after the joined texts match 5 times in a row. The first round compares
        // against null, so at least 6 rounds of 60 ms each are needed, about 360 ms. While the
        // texts keep changing it keeps looping.
        String last = null;
        int same = 0;
        while (same < 5) {
            // The condition is already true; the call is made for the processing await does before
            // it checks.
            TestServer.await(() -> true);
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on.
                Thread.currentThread().interrupt();
            }
            String now = String.join("|", texts(list));
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    /** A number read from the app's database (first column of the first row). */
    static long count(HomeActivity home, String sql) {
        // Raw SQL against the app's database. COUNT(*) always yields one row, so moveToFirst has a
        // row to land on.
        android.database.Cursor cursor = ((com.dalveno.generic.DalveNoApplication) home.getApplication())
                .getDatabase().getOpenHelper().getReadableDatabase().query(sql);
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            // Closed even when reading the column throws.
            cursor.close();
        }
    }

    /** The home screen's toolbar menu item with this id (the shown screen's options menu). */
    static android.view.MenuItem menuItem(HomeActivity home, int id) {
        // Idling first lets the shown fragment add its items to the toolbar menu. findItem answers
        // null when the id is absent.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(id);
    }

    /** Taps a toolbar menu item as a user does. */
    static void tapMenu(HomeActivity home, int id) {
        // Going through the activity's menu dispatch lets the shown fragment handle the item, as
        // with a real tap.
        home.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menuItem(home, id));
        ShadowLooper.idleMainLooper();
    }

    /** The fragment shown by the home screen's navigation host. */
    static Fragment current(HomeActivity home) {
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // Null while the navigation host is not yet attached.
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The text inputs under a view, in layout order. */
    static android.widget.EditText[] inputs(View view) {
        List<android.widget.EditText> out = new ArrayList<>();
        collectInputs(view, out);
        // Empty when the view holds no EditText. Parents come before their children, depth first.
        return out.toArray(new android.widget.EditText[0]);
    }

    private static void collectInputs(View view, List<android.widget.EditText> out) {
        if (view instanceof android.widget.EditText) out.add((android.widget.EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectInputs(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Texts of the TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // EditTexts are TextViews, so their contents are included. Hidden views are included too,
        // unlike in find.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Taps the first gallery button under the view and picks an image as the gallery would. */
    static void pickImage(HomeActivity home, View section, String galleryDescription) throws java.io.IOException {
        clickImageButton(section, galleryDescription);
        // Consumes the gallery intent the tap started for a result. Without one, this has nothing
        // to answer.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(home.getCacheDir(), "picked.png");
        // The path is relative to the directory the tests run from. REPLACE_EXISTING lets a rerun
        // overwrite the copy.
        java.nio.file.Files.copy(new java.io.File("src/main/res/drawable/ic_chamber.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The result goes back for the intent that was started, as a gallery would return it.
        org.robolectric.Shadows.shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the image button described by this text (its content description). */
    static void clickImageButton(View root, String description) {
        View target = findDescribed(root, description);
        if (target == null) throw new AssertionError("No button described as \"" + description + "\"");
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findDescribed(View view, String description) {
        // A view without a description compares as the text "null".
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDescribed(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the clickable view that holds a TextView with exactly this text. */
    static void clickText(View root, String text) {
        View target = find(root, text);
        if (target == null) throw new AssertionError("No view shows \"" + text + "\"");
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // Only exact, shown text matches, and the first match in depth-first layout order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
