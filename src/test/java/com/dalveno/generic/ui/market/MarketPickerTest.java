/*
 * Signs in against the stub server, syncs markets into the cache and opens HomeActivity only to
 * host a MultipleMarketFragment added directly to its content view. Every list the fragment hands
 * its listener is collected, and the last one is taken as the current selection. The test clicks
 * the add button to open the child "market_dialog", picks a level in its only spinner and
 * confirms. It then removes the chosen market through the confirmation dialog.
 */
package com.dalveno.generic.ui.market;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.model2.ReportRecord;
import testsupport.TestServer;

import static com.dalveno.generic.ui.market.MarketScreensTest.collect;
import static com.dalveno.generic.ui.market.MarketScreensTest.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The multiple market picker as the chemist form embeds it: "add" opens the single market dialog,
 * whose level picker chooses a territory; a chosen market can be removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketPickerTest {

    @Test
    public void marketsAddedThroughTheDialogAndRemoved() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        // The dialog lists cached markets, so syncMarkets must finish first; it waits until the
        // cache reports a non-empty list.
        MarketScreensTest.syncMarkets(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        List<List<ReportRecord>> changes = new ArrayList<>();
        MultipleMarketFragment picker = MultipleMarketFragment.newInstance(null);
        picker.setListener(changes::add);
        // commitNow attaches the fragment synchronously, and idling the main looper runs work its
        // view posted before the add button is clicked.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        ShadowLooper.idleMainLooper();

        picker.requireView().findViewById(R.id.button).performClick();
        // The dialog is added to the picker's child fragment manager after the click, so it is
        // polled for by its tag.
        TestServer.await(() -> picker.getChildFragmentManager().findFragmentByTag("market_dialog") != null);
        DialogFragment dialog = (DialogFragment) picker.getChildFragmentManager().findFragmentByTag("market_dialog");
        View sheet = dialog.requireView();
        List<Spinner> levels = new ArrayList<>();
        // The spinner list is cleared and rebuilt on every poll until exactly one spinner holds
        // four entries. Choosing position 3 must then yield a market whose parent key is 3, as
        // asserted below.
        TestServer.await(() -> {
            levels.clear();
            collect(sheet, Spinner.class, levels);
            return levels.size() == 1 && levels.get(0).getCount() == 4;
        });
        levels.get(0).setSelection(3);
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.btn_done).performClick();
        // Waits until the latest list delivered to the listener holds exactly one market.
        TestServer.await(() -> !changes.isEmpty() && changes.get(changes.size() - 1).size() == 1);
        assertEquals(Long.valueOf(3), changes.get(changes.size() - 1).get(0).getParentKey());
        LinearLayout chosen = picker.requireView().findViewById(R.id.container);
        assertEquals(1, chosen.getChildCount());
        // The chosen row shows the name and code through the name_and_code_tv format.
        assertTrue(hasText(chosen, home.getString(R.string.name_and_code_tv, "Gulshan", "TR-03")));

        // tapping the chosen market's icon asks, then removes it
        List<android.widget.ImageView> icons = new ArrayList<>();
        collect(chosen, android.widget.ImageView.class, icons);
        icons.get(0).performClick();
        // The icon click raises a confirmation dialog, and only its positive button removes the
        // market.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> chosen.getChildCount() == 0);
        // After removal the listener receives an empty list.
        assertTrue(changes.get(changes.size() - 1).isEmpty());
    }
}
