/*
 * Exercises the market list reached from the More tab and the add-market form, against the stub
 * server that TestServer.start returns. home signs in and runs syncMarkets so the market cache is
 * filled before HomeActivity opens. openMarketList then navigates through the bottom bar and the
 * More list. The static helpers walk views and fragments and are also used by the other market
 * tests in this package. Late UI changes are polled with TestServer.await, and spinners are
 * re-collected on each poll so that ones appearing later are still found.
 */
package com.dalveno.generic.ui.market;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.base.EmptyResult;
import app.market.MarketListTask;
import app.model2.ReportRecord;
import app.repository.MarketCache;
import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Markets: the list opened from the More menu, and a market added there by an area manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {

    /**
     * Kept so tests can count and inspect the records the app sends to the stub server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Signs in, downloads the markets as the sync does and opens the home screen. */
    private HomeActivity home(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        syncMarkets(app);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Runs MarketListTask and saves its data into MarketCache unless that data is an EmptyResult.
     * It then observes the cache's markets until a non-empty list arrives. The second wait proves
     * the markets can be read back from the cache, not only that the task finished.
     */
    public static void syncMarkets(Application app) {
        List<Object> done = new ArrayList<>();
        MarketCache cache = MarketCache.getInstance(((DalveNoApplication) app).getDatabase());
        new MarketListTask(app, result -> {
            if (!(result.getData() instanceof EmptyResult)) cache.saveMarkets((List) result.getData());
            // done is filled on every result, saved or not, so the first wait ends even when
            // nothing was stored.
            done.add(result);
        }).execute();
        TestServer.await(() -> !done.isEmpty());
        // A one-element array lets the lambda publish the observed list; observeForever takes no
        // lifecycle, and the observer is not removed here.
        List<ReportRecord>[] stored = new List[1];
        cache.getMarkets().observeForever(list -> stored[0] = list);
        TestServer.await(() -> stored[0] != null && !stored[0].isEmpty());
    }

    /**
     * Selects the More tab and waits until its list shows the market entry, then clicks it. It
     * returns once the nav host's primary fragment is a MarketListFragment.
     */
    private static Fragment openMarketList(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_more);
        TestServer.await(() -> rowWithText(home.findViewById(R.id.recycler_view), home.getString(R.string.menu_market)) != null);
        rowWithText(home.findViewById(R.id.recycler_view), home.getString(R.string.menu_market)).performClick();
        TestServer.await(() -> current(home) instanceof MarketListFragment);
        return current(home);
    }

    /**
     * The screen on show is the primary navigation fragment of the nav host's child manager, not a
     * fragment of the activity's own manager.
     */
    public static Fragment current(HomeActivity home) {
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Scrolls to each adapter position in turn and idles the main looper so that row gets bound
     * and attached, then searches the attached children for the text. Only attached rows can be
     * searched, which is why the scrolling is needed. Returns null for a view that is not a
     * RecyclerView, a missing adapter or no match. With three items, positions 0, 1 and 2 are
     * scrolled to, and each time every attached child is checked.
     */
    public static View rowWithText(View view, String text) {
        if (!(view instanceof RecyclerView)) return null;
        RecyclerView list = (RecyclerView) view;
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < count; position++) {
            list.scrollToPosition(position);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text matches exactly. contentEquals compares the
     * characters of any CharSequence, so styled text matches too.
     */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void moreMenuListsTheLowestLevelMarketsAndFiltersThem() throws Exception {
        HomeActivity home = home("manager1", "manager1pass");
        Fragment list = openMarketList(home);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // Both the adapter count and the attached children must reach three, because rowWithText
        // searches only bound rows.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3);
        assertNotNull(rowWithText(rows, "Dhanmondi (TR-01)"));
        assertNotNull(rowWithText(rows, "Gulshan (TR-03)"));

        // the filter sheet's level picker: only the territories under Gulshan Area stay
        shadowOf(home).clickMenuItem(R.id.action_filter);
        // The filter sheet is a child fragment of the list fragment, tagged "filter", and is added
        // after the menu click.
        TestServer.await(() -> list.getChildFragmentManager().findFragmentByTag("filter") != null);
        View sheet = list.getChildFragmentManager().findFragmentByTag("filter").requireView();
        List<Spinner> levels = new ArrayList<>();
        // Waits for two spinners, the first holding three entries. Choosing position 2 in the
        // first must narrow the second to two entries, which the next wait checks.
        TestServer.await(() -> {
            levels.clear();
            collect(sheet, Spinner.class, levels);
            return levels.size() == 2 && levels.get(0).getCount() == 3;
        });
        levels.get(0).setSelection(2);
        TestServer.await(() -> levels.get(1).getCount() == 2);
        sheet.findViewById(R.id.btn_done).performClick();
        // After done, the list must shrink to a single bound row.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertNotNull(rowWithText(rows, "Gulshan (TR-03)"));

        // opened again, the sheet's picker starts at the chosen area
        shadowOf(home).clickMenuItem(R.id.action_filter);
        // The reopened sheet's view is also awaited, since requireView throws while the fragment
        // has no view.
        TestServer.await(() -> list.getChildFragmentManager().findFragmentByTag("filter") != null
                && list.getChildFragmentManager().findFragmentByTag("filter").getView() != null);
        View again = list.getChildFragmentManager().findFragmentByTag("filter").requireView();
        TestServer.await(() -> {
            levels.clear();
            collect(again, Spinner.class, levels);
            // Selected position 2 shows that the sheet starts from the area chosen before.
            return levels.size() == 2 && levels.get(0).getCount() == 3 && levels.get(0).getSelectedItemPosition() == 2;
        });
    }

    @Test
    public void areaManagerAddsAMarketUnderAnArea() throws Exception {
        HomeActivity home = home("manager1", "manager1pass");
        openMarketList(home);
        shadowOf(home).clickMenuItem(R.id.action_add);
        TestServer.await(() -> current(home) instanceof MarketManageFragment);
        View form = current(home).requireView();
        // Counted before any click, so the later wait detects exactly one new record.
        int before = server.records("market").size();

        // A name is required: the form says so and sends nothing.
        form.findViewById(R.id.action_button).performClick();
        // Read straight after the click, so the warning must come without any server round trip.
        assertEquals(home.getString(R.string.market_name_select_warning), ShadowToast.getTextOfLatestToast());

        List<EditText> inputs = new ArrayList<>();
        // Fields are collected in layout order: the first gets the name and the second the code,
        // as the stored Name and Code assertions confirm.
        collect(form, EditText.class, inputs);
        inputs.get(0).setText("Dhanmondi West");
        inputs.get(1).setText("TR-09");
        List<Spinner> levels = new ArrayList<>();
        TestServer.await(() -> {
            levels.clear();
            collect(form, Spinner.class, levels);
            return levels.size() == 1 && levels.get(0).getCount() == 3;
        });
        levels.get(0).setSelection(1);
        TestServer.await(() -> true);
        form.findViewById(R.id.action_button).performClick();
        // Waits for exactly one more market record on the stub server.
        TestServer.await(() -> server.records("market").size() == before + 1);
        // The new record is found by its name among all stored markets, because the test does not
        // know the key it was stored under.
        ObjectNode added = server.records("market").values().stream()
                .filter(m -> "Dhanmondi West".equals(m.path("Name").asText())).findFirst().get();
        assertEquals("TR-09", added.path("Code").asText());
        // The parent and level ids stored with the record must match what the form's level picker
        // sent.
        assertEquals(30, added.path("Parent").path("Id").asLong());
        assertEquals(4, added.path("MarketLevel").path("Id").asLong());
    }

    /**
     * Depth-first, appending every view of the type in tree order, the root included, so index 0
     * is the first such view in layout. It only appends, which is why polling callers clear the
     * list first.
     */
    public static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
