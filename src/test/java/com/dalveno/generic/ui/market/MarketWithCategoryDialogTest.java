/*
 * Checks MarketWithCategoryDialog against a maximum average Rx count of 10, stored through
 * SettingsReader before the home screen opens. After markets are synced, the dialog is shown from
 * HomeActivity's fragment manager and its first spinner is set to a level. The average field is
 * then filled twice. 12 must raise the warning toast and reach no listener, while 8 must reach the
 * listener exactly once. The listener records the market and the rank, the values handed on with
 * the chosen market.
 */
package com.dalveno.generic.ui.market;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.beacon.SettingsReader;
import app.domain.SettingKey;
import app.model2.ReportRecord;
import testsupport.TestServer;

import static com.dalveno.generic.ui.market.MarketScreensTest.collect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The market dialog with an average Rx count, shown as the doctor form's market list shows it: an
 * average above the organisation's maximum is refused, one within it is handed on with the market.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketWithCategoryDialogTest {

    @Test
    public void averageRxCountAboveTheMaximumIsRefused() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        ModularSettingsDTO max = new ModularSettingsDTO();
        max.setKey(SettingKey.MAX_AVERAGE_PATIENT_COUNT.getName());
        max.setValue("10");
        // Stored before the dialog is shown, so its check compares against 10.
        SettingsReader.setSettings(app, Collections.singletonList(max));
        MarketScreensTest.syncMarkets(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        List<Object[]> chosen = new ArrayList<>();
        MarketWithCategoryDialog dialog = MarketWithCategoryDialog.newInstance();
        // The category is ignored; each entry holds the market and the rank.
        dialog.setListener((market, category, rank) -> chosen.add(new Object[]{market, rank}));
        dialog.show(home.getSupportFragmentManager().beginTransaction(), "market_dialog");
        ShadowLooper.idleMainLooper();
        View sheet = dialog.requireView();
        List<Spinner> spinners = new ArrayList<>();
        // Waits for two spinners, the first with four entries. Choosing position 2 must hand on a
        // market whose parent key is 2.
        TestServer.await(() -> {
            spinners.clear();
            collect(sheet, Spinner.class, spinners);
            return spinners.size() == 2 && spinners.get(0).getCount() == 4;
        });
        spinners.get(0).setSelection(2);
        ShadowLooper.idleMainLooper();
        // The id names a TextInputLayout, so its inner EditText is fetched.
        EditText averageRx = ((com.google.android.material.textfield.TextInputLayout) sheet.findViewById(R.id.et_average_rx_count)).getEditText();

        // 12 is above 10, so the warning formatted with 10 appears and the listener is not called.
        averageRx.setText("12");
        sheet.findViewById(R.id.btn_done).performClick();
        assertEquals(home.getString(R.string.max_average_rx_count_warning, 10), ShadowToast.getTextOfLatestToast());
        assertTrue(chosen.isEmpty());

        averageRx.setText("8");
        sheet.findViewById(R.id.btn_done).performClick();
        assertEquals(1, chosen.size());
        assertEquals(Long.valueOf(2), ((ReportRecord) chosen.get(0)[0]).getParentKey());
        // Comparing with the int 8 means the rank must arrive as an Integer equal to the typed
        // count.
        assertEquals(8, chosen.get(0)[1]);
    }
}
