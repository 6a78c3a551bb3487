package com.dalveno.generic.ui.chemist;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import testsupport.TestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the chemist tests share: login and sync, the home screen they open, its dashboard tiles,
 * the screen the navigation host shows and the dialog shown last.
 */
final class ChemistScreens {

    private ChemistScreens() {
    }

    /**
     * Starting data, then as a user: log in, let the sync download the reference data (chemists,
     * markets, segments...) into Room, and land on home.
     */
    static StubServer logInAndSync() throws Exception {
        // The default test user; the overload takes others.
        return logInAndSync(TestServer.USER, TestServer.PASSWORD);
    }

    static StubServer logInAndSync(String user, String password) throws Exception {
        // Started first, so login and sync reach this server.
        StubServer server = TestServer.start();
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        Intent toSync = TestServer.logIn(user, password);
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup();
        // The sync ends by starting the next screen; its intent is kept so home() opens what the
        // sync chose.
        TestServer.await(() -> shadowOf(sync.get()).peekNextStartedActivity() != null);
        // Taking the intent consumes it, and toHome stays set across tests until the next sync, so
        // home() must follow logInAndSync.
        toHome = shadowOf(sync.get()).getNextStartedActivity();
        // Destroyed, so the sync screen does not run beside home.
        sync.pause().stop().destroy();
        return server;
    }

    private static Intent toHome;
    private static ActivityController<HomeActivity> home;

    /** The home screen the sync opened. */
    static HomeActivity home() {
        // setup() runs create through resume; idling then runs the work they posted.
        home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        ShadowLooper.idleMainLooper();
        return home.get();
    }

    /**
     * Closes the home screen, so its screens stop following the database the next test uses.
     */
    static void close() {
        // Works when home() was never reached, so tearDown can always call it.
        if (home != null) home.pause().stop().destroy();
        home = null;
    }

    /** Clicks the dashboard tile with this title. */
    static void clickTile(HomeActivity home, int titleRes) {
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        View tile = findText(grid, home.getString(titleRes));
        // Fails with the tile's title rather than a null pointer below.
        if (tile == null) throw new AssertionError("No tile " + home.getString(titleRes));
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The fragment the navigation host shows now. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T current(HomeActivity home) {
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // The host's primary navigation fragment is the destination on screen. The cast is
        // unchecked: a wrong T fails at the caller.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The first view below root showing exactly this text, or null. */
    static View findText(View root, String text) {
        // Whole-text match, searched depth first, so the first hit in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The message of the dialog shown last, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs whose layout has no platform message view give null.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Picks the item with this label in the spinner, as a user does; the spinner tells its listener
     * at its next layout, as on a device (robolectric.useRealSpinnerSelection).
     */
    static void select(Spinner spinner, String label) {
        // Spinner items often arrive after the screen opens, so wait until the label is offered.
        TestServer.await(() -> indexOf(spinner, label) >= 0);
        spinner.setSelection(indexOf(spinner, label));
        frames();
    }

    /** Lets the main looper run the next frames (layout, with the spinners' selection news). */
    static void frames() {
        // Runs what is due in the next 100 ms of looper time, enough for a layout pass.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static int indexOf(Spinner spinner, String label) {
        // No adapter counts as no items, giving -1. Items are compared through String.valueOf, so
        // any item type matches by its text.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** The spinners below root, in the order they show. */
    static List<Spinner> spinners(View root) {
        List<Spinner> found = new ArrayList<>();
        // Depth first, parent before children, so tests can pick a spinner by index.
        if (root instanceof Spinner) found.add((Spinner) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(spinners(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
