package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;

import com.dalveno.seliconPlus.beacon2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** Reaching the return screens as the user does, from the home screen's menus. */
final class ReturnScreens {

    private ReturnScreens() {
    }

    /**
     * Starting data, then as a user: log in and let the sync store the reference data (products)
     * on the device.
     */
    static StubServer logInAndSync() throws Exception {
        StubServer server = TestServer.start();
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        Intent toSync = TestServer.logIn(TestServer.USER, TestServer.PASSWORD);
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup();
        // The sync screen starting its next screen is taken as the sign that the sync has finished
        // storing data.
        TestServer.await(() -> shadowOf(sync.get()).peekNextStartedActivity() != null);
        // The sync activity is torn down so it cannot keep running while later screens are driven.
        sync.pause().stop().destroy();
        return server;
    }

    /**
     * Picks through the screen the caller opened for this request: the started picker is set up,
     * pick() taps in it, and its result is handed back to the caller.
     */
    static <T extends Activity> T pick(Activity caller, Class<T> picker, java.util.function.Consumer<T> pick) {
        // This takes the caller's pending request for a result, and the assertion fails fast if a
        // different screen was asked for.
        Intent toPicker = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), toPicker.getComponent().getClassName());
        T screen = Robolectric.buildActivity(picker, toPicker).setup().get();
        pick.accept(screen);
        // The picker's result code and intent are delivered to the caller as if the picker had
        // finished.
        shadowOf(caller).receiveResult(toPicker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The main looper is idled so work the caller posts from its result handling runs before
        // the test goes on.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Taps the list row showing this text once the list holds it. */
    static void tapRow(ListView list, String text) {
        // The list can fill in later, so this waits until the row is present before tapping it.
        TestServer.await(() -> rowOf(list, text) >= 0);
        shadowOf(list).performItemClick(rowOf(list, text));
    }

    /**
     * This returns the index of the first laid-out child that shows the text, or -1 when there is
     * no adapter yet or no child matches. The child index is used as the click position.
     */
    private static int rowOf(ListView list, String text) {
        if (list.getAdapter() == null) return -1;
        // Without populating, a list under Robolectric has no child views to search.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return i;
        }
        return -1;
    }

    /** Whether a view below root shows exactly this text. */
    static boolean contains(View root, String text) {
        // Matching is exact, not by substring, and the search goes depth-first through every
        // descendant.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (contains(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * The distributor (primary) or customer return list, opened from the option screen that the
     * returns tile of the Reports menu opens, in the home screen of the user signed in.
     */
    static ReturnListActivity openList(boolean distributorReturns, int rows) {
        HomeActivity home = Screens.home();
        Screens.bottomBar(home, R.id.dest_reports);
        return openList(home, distributorReturns, rows);
    }

    /** The same list of pending returns, from the Pending menu of a manager (signed in here). */
    static ReturnListActivity openPendingList(boolean distributorReturns, int rows) {
        HomeActivity home = Screens.home("manager1", "manager1pass");
        Screens.tap(home, home.getString(R.string.common_pending));
        return openList(home, distributorReturns, rows);
    }

    private static ReturnListActivity openList(HomeActivity home, boolean distributorReturns, int rows) {
        ReturnOptionActivity option = Screens.start(home, home.getString(R.string.menu_return_option), ReturnOptionActivity.class);
        option.findViewById(distributorReturns ? R.id.btn_distributor_return : R.id.btn_customer_return).performClick();
        Intent toList = shadowOf(option).getNextStartedActivity();
        ReturnListActivity list = Robolectric.buildActivity(ReturnListActivity.class, toList).setup().get();
        ListView listView = list.findViewById(R.id.list);
        // The wait needs exactly this many rows, so a different row count ends in the await's
        // timeout instead of a wrong list.
        TestServer.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == rows);
        return list;
    }

    /** The details of the row at this position, as the list opens them, loaded from the server. */
    static ReturnDetailsActivity openDetails(ReturnListActivity list, int position) {
        ListView listView = list.findViewById(R.id.list);
        shadowOf(listView).performItemClick(position);
        Intent toDetails = shadowOf(list).getNextStartedActivityForResult().intent;
        ReturnDetailsActivity details = Robolectric.buildActivity(ReturnDetailsActivity.class, toDetails).setup().get();
        // Loading is treated as done once no dialog has been shown or the latest one has closed.
        TestServer.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return details;
    }
}
