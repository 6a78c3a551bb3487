package com.dalveno.generic.ui.chemist;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import api.ChemistApi;
import api.MarketApi;
import app.beacon.ApiClientFactory;
import app.repository.ChemistRepository2;
import app.repository.MarketCache;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * What the chemist tests share: signed in with the chemists downloaded into Room as the sync
 * leaves them, the home screen, its dashboard tiles and the screen the navigation host shows.
 */
final class ChemistScreens {

    private ChemistScreens() {
    }

    /** Starting data, a signed-in user and the chemists and markets stored as the sync stores them. */
    static StubServer signInAndSync() throws Exception {
        StubServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        List<ChemistDTO> chemists = ApiClientFactory.createApiClient(app).create(ChemistApi.class)
                .listChemists(criteria).execute().body().getData().getContent();
        ChemistRepository2.getInstance(((DalveNoApplication) app).getDatabase()).saveChemists(chemists);
        List<MarketDTO> markets = ApiClientFactory.createApiClient(app).create(MarketApi.class)
                .list(criteria).execute().body().getData().getContent();
        MarketCache.getInstance(((DalveNoApplication) app).getDatabase()).saveMarkets(markets);
        return server;
    }

    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Clicks the dashboard tile with this title. */
    static void clickTile(HomeActivity home, int titleRes) {
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        View tile = findText(grid, home.getString(titleRes));
        if (tile == null) throw new AssertionError("No tile " + home.getString(titleRes));
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The fragment the navigation host shows now. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T current(HomeActivity home) {
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The first view below root showing exactly this text, or null. */
    static View findText(View root, String text) {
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
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
