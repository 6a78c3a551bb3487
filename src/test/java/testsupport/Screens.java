package testsupport;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: moves through the home screen as a user does (bottom bar, menu tiles and
 * rows, list rows, date pickers) and reads the screen the navigation shows.
 */
public final class Screens {

    private Screens() {
    }

    /** The fragment the home screen's navigation shows now. */
    public static Fragment current(HomeActivity home) {
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // The navigation host's primary navigation fragment is the destination now on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Signs the user in against the stub server and opens the home screen on its dashboard. */
    public static HomeActivity home(String user, String password) {
        try {
            TestServer.signIn(RuntimeEnvironment.getApplication(), user, password);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return home();
    }

    /** Opens the home screen of the user signed in, on its dashboard. */
    public static HomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // The manifest's content providers start before the activity is built, as on a device,
            // where they run at process start.
            TestServer.startProviders(app);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs what setup posted to the main looper, such as the first navigation, before the
        // activity is handed back.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Taps the menu tile showing the text and sets up the screen (activity) it starts. */
    public static <T extends Activity> T start(HomeActivity home, String tile, Class<T> type) {
        tap(home, tile);
        // Takes and removes the next intent the home screen started. An earlier intent nobody read
        // would be taken instead of the tile's.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(tile + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the tile's own intent, so the started screen sees the extras the tile put in
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks a tab of the bottom bar. */
    public static void bottomBar(HomeActivity home, int destination) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(destination);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the menu tile, row or view showing the text, scrolling lists to reach it. */
    public static void tap(HomeActivity home, String text) {
        View row = find(home.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text + " in " + current(home), row);
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view showing the text (for a list, its row), or null. */
    public static View find(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int position = 0; position < count; position++) {
                // Robolectric lays nothing out by itself. After each scroll the list is measured
                // and laid out at its current size, so the row at this position gets a view
                // holder. Only rows in view have holders, so rows are visited one at a time.
                list.scrollToPosition(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                ShadowLooper.idleMainLooper();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                // A row matches when any view inside it shows the text. The whole row is returned,
                // not the text view.
                if (holder != null && find(holder.itemView, text) != null) {
                    return holder.itemView;
                }
            }
        } else if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the row of the current screen's list showing the text, once the list has rows. */
    public static void openRow(HomeActivity home, String text) {
        RecyclerView list = current(home).requireView().findViewById(R.id.recycler_view);
        // The list fills only when the server's answer is handled. This fails after 10 seconds.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = find(list, text);
        assertNotNull("no row shows " + text, row);
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a date field and sets the date in the picker it opens. */
    public static void pickDate(View field, Calendar date) {
        field.performClick();
        // The picker must be the last dialog shown. Any other dialog fails this cast.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from 0, as the picker's month does, so 0 means January on both
        // sides and no shift is needed.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The picker hands the date to its listener only through the positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first text field under the view, depth first, or null. */
    public static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
