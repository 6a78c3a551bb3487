/*
 * Robolectric UI tests for the site screens, run against a stub server. setUp starts the server,
 * signs in, starts providers, syncs markets and then sites, site types and owner types into the
 * local database, and only after that builds HomeActivity, so the screens open on stored data.
 * Each test reaches the site list through the dashboard tile via openSiteList and checks the
 * outcome in the server's "site" records or in the local cache. Helpers poll with TestServer.await
 * instead of sleeping, and photo steps must run clickGallery before pickImage, because pickImage
 * consumes the activity start that the gallery button made.
 */
package com.dalveno.generic.ui.site;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.model2.SiteRecord;
import app.repository.SiteCache;
import app.repository.SiteOwnerTypeRepository;
import app.repository.SiteTypeRepository;
import app.site.SiteListTask;
import app.siteowner.SiteOwnerTypePresenter;
import app.sitetype.SiteTypeListLoader;
import repository.SiteRepository;
import stubserver.StubServer;
import testsupport.TestServer;

import static com.dalveno.generic.ui.market.MarketScreensTest.collect;
import static com.dalveno.generic.ui.market.MarketScreensTest.current;
import static com.dalveno.generic.ui.market.MarketScreensTest.hasText;
import static com.dalveno.generic.ui.market.MarketScreensTest.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sites: the list opened from the dashboard tile and filtered by market, a site added from there,
 * a site viewed and its location and photo updated from its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteScreensTest {

    /**
     * A fresh stub server for each test; its records are what the submitting tests assert on.
     */
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        com.dalveno.generic.ui.market.MarketScreensTest.syncMarkets(app);
        syncSites((DalveNoApplication) app);
        // The activity is built only after all syncing has finished, so the site list can read
        // stored rows the first time it opens.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Downloads sites, site types and owner types and stores them as the sync does. */
    private static void syncSites(DalveNoApplication app) {
        // Every callback result is collected, empty or not, so the wait below counts finished
        // requests rather than saved ones.
        List<Result> done = new ArrayList<>();
        // Results are routed by request code: site list results go to SiteRepository, site type
        // results to SiteTypeRepository, and any other code is taken as owner types.
        ResultCallback store = result -> {
            // An EmptyResult has nothing to store, but it is still counted below, so an empty
            // download cannot leave the wait hanging.
            if (!(result.getData() instanceof EmptyResult)) {
                List list = (List) result.getData();
                if (result.getRequestCode().equals(SiteListTask.requestCode)) {
                    SiteRepository.getInstance(app.getDatabase()).save(list);
                } else if (result.getRequestCode().equals(SiteTypeListLoader.requestId)) {
                    SiteTypeRepository.getInstance(app.getDatabase()).saveAll(list);
                } else {
                    SiteOwnerTypeRepository.getInstance(app.getDatabase()).cacheSiteOwnerTypes(list);
                }
            }
            done.add(result);
        };
        // All three requests are started before waiting, and the order they finish in does not
        // matter because each result is routed by its request code.
        new SiteListTask(app, store).execute();
        new SiteTypeListLoader(app, store).execute();
        new SiteOwnerTypePresenter(app, store).execute();
        // Blocks until three callbacks have arrived, one for each request started above.
        TestServer.await(() -> done.size() == 3);
    }

    /**
     * Waits for the dashboard's site tile, taps it, and returns the list of the SiteListFragment
     * it opens; both lists use R.id.recycler_view, and the one returned is looked up in the
     * fragment's view.
     */
    private RecyclerView openSiteList() {
        TestServer.await(() -> rowWithText(home.findViewById(R.id.recycler_view), home.getString(R.string.dashboard_menu_site)) != null);
        rowWithText(home.findViewById(R.id.recycler_view), home.getString(R.string.dashboard_menu_site)).performClick();
        TestServer.await(() -> current(home) instanceof SiteListFragment);
        return current(home).requireView().findViewById(R.id.recycler_view);
    }

    private static void awaitRows(RecyclerView rows, int count) {
        // Both counts are checked, so the adapter holds the items and the RecyclerView has bound
        // that many child views for text lookups; for example, awaitRows(rows, 2) passes only when
        // 2 items are loaded and 2 rows are attached.
        TestServer.await(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
    }

    /**
     * Spinners are returned in the order collect visits them, and the tests address them by that
     * index, so reordering the layout changes which spinner each index means.
     */
    private static List<Spinner> spinners(View view) {
        List<Spinner> found = new ArrayList<>();
        collect(view, Spinner.class, found);
        return found;
    }

    /** Picks an image in the gallery the screen opened, as the picker answers. */
    private void pickImage(Fragment screen) {
        // Takes the next activity started for a result and checks that it is a GET_CONTENT
        // request; this consumes that start, so each pick needs its own gallery click before it.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // An 8 by 8 bitmap encoded as PNG gives the screen real image bytes to read.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        // The shadow content resolver serves these bytes when the screen opens the picked URI.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result is handed straight to the fragment with request code 902 and RESULT_OK, as
        // the picker's answer.
        screen.onActivityResult(902, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dashboardListsApprovedSitesAndFiltersThemByMarket() {
        RecyclerView rows = openSiteList();
        awaitRows(rows, 2);
        assertNotNull(rowWithText(rows, "Green Tower"));
        assertNotNull(rowWithText(rows, "City Care Hospital"));

        // The filter sheet opens from the options menu as a DialogFragment tagged "filter" in the
        // list fragment's child manager.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        TestServer.await(() -> current(home).getChildFragmentManager().findFragmentByTag("filter") != null);
        DialogFragment filter = (DialogFragment) current(home).getChildFragmentManager().findFragmentByTag("filter");
        View sheet = filter.requireView();
        // the territory level of the market picker: select Mohammadpur
        TestServer.await(() -> spinners(sheet).size() == 4 && spinners(sheet).get(1).getCount() == 4);
        // Selection index 2 picks the third of that spinner's four entries.
        spinners(sheet).get(1).setSelection(2);
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.btn_done).performClick();
        // Applying the filter narrows the list from two rows to one.
        awaitRows(rows, 1);
        assertNotNull(rowWithText(rows, "City Care Hospital"));
    }

    @Test
    public void siteAddedFromTheListReachesTheServer() {
        openSiteList();
        shadowOf(home).clickMenuItem(R.id.action_add);
        TestServer.await(() -> current(home) instanceof SiteAddFragment);
        Fragment form = current(home);
        View view = form.requireView();
        // The server's site count before submitting, so the new record shows up as exactly one
        // more.
        int before = server.records("site").size();

        List<EditText> inputs = new ArrayList<>();
        collect(view, EditText.class, inputs);
        String[] values = {"Riverside Plaza", "ST-010", "Road 5, Dhanmondi", "01712000010", "River Homes", "01711000010", "river@example.com"};
        // Values go to the EditTexts in the order collect finds them; the assertions below check
        // that the first, second and last values landed in Name, Code and OwnerEmail.
        for (int i = 0; i < values.length; i++) inputs.get(i).setText(values[i]);
        // All three spinners must have their entries loaded (3, 3 and 4) before anything is
        // selected.
        TestServer.await(() -> spinners(view).size() == 3 && spinners(view).get(0).getCount() == 3
                && spinners(view).get(1).getCount() == 3 && spinners(view).get(2).getCount() == 4);
        // These picks are checked after submitting, against the OwnerType, SiteType and market ids
        // of the new record.
        spinners(view).get(0).setSelection(2);
        spinners(view).get(1).setSelection(1);
        spinners(view).get(2).setSelection(1);
        ShadowLooper.idleMainLooper();

        // no photo yet: the form asks for one and sends nothing
        view.findViewById(R.id.site_submit_button).performClick();
        assertEquals(home.getString(R.string.image_validation), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the product lines section offers its add button: pick the user's line
        View lines = (View) collectText(view, home.getString(R.string.site_product_lines)).getParent();
        View addLine = lines.findViewById(R.id.button);
        assertEquals(View.VISIBLE, addLine.getVisibility());
        addLine.performClick();
        ShadowLooper.idleMainLooper();
        // The picker is a DialogFragment tagged "product_line" in the form's child fragment
        // manager.
        DialogFragment picker = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("product_line");
        RecyclerView lineRows = picker.requireView().findViewById(R.id.list_view);
        // Measuring and laying out on each poll makes the RecyclerView create row views, so the
        // "Analgesics" text can be found once the data arrives.
        TestServer.await(() -> {
            lineRows.measure(0, 0);
            lineRows.layout(0, 0, 1000, 2000);
            return collectText(lineRows, "Analgesics") != null;
        });
        View line = collectText(lineRows, "Analgesics");
        while (!line.hasOnClickListeners()) line = (View) line.getParent();
        line.performClick();
        // OK confirms the chosen line; the submitted SiteProductLineList is checked below for
        // product line id 1.
        picker.requireView().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();

        // The gallery click must come first, because pickImage reads the activity start this click
        // makes.
        clickGallery(view);
        pickImage(form);
        view.findViewById(R.id.site_submit_button).performClick();
        // Waits for exactly one new server site, then finds it by name.
        TestServer.await(() -> server.records("site").size() == before + 1);
        ObjectNode added = server.records("site").values().stream()
                .filter(s -> "Riverside Plaza".equals(s.path("Name").asText())).findFirst().get();
        assertEquals("ST-010", added.path("Code").asText());
        assertEquals("river@example.com", added.path("OwnerEmail").asText());
        assertEquals(2, added.path("OwnerType").path("Id").asLong());
        assertEquals(1, added.path("SiteType").path("Id").asLong());
        assertEquals(1, added.path("SiteMarketList").get(0).path("Market").path("Id").asLong());
        assertFalse(added.path("Image").asText().isEmpty());
        assertEquals(1, added.path("SiteProductLineList").get(0).path("ProductLine").path("Id").asLong());
    }

    @Test
    public void siteAddedAfterALocationFixCarriesItsCoordinates() {
        // Permission is granted before the add form opens, so it is already in place when the form
        // asks for location.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openSiteList();
        shadowOf(home).clickMenuItem(R.id.action_add);
        TestServer.await(() -> current(home) instanceof SiteAddFragment);
        Fragment form = current(home);
        View view = form.requireView();
        List<EditText> inputs = new ArrayList<>();
        collect(view, EditText.class, inputs);
        String[] values = {"Lakeside Mall", "ST-011", "Road 7, Gulshan", "01712000011", "Lake Homes", "01711000011", "lake@example.com"};
        for (int i = 0; i < values.length; i++) inputs.get(i).setText(values[i]);
        TestServer.await(() -> spinners(view).size() == 3 && spinners(view).get(2).getCount() == 4);
        spinners(view).get(0).setSelection(2);
        spinners(view).get(1).setSelection(1);
        spinners(view).get(2).setSelection(1);
        ShadowLooper.idleMainLooper();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.79);
        fix.setLongitude(90.42);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to the shadow LocationManager's listeners; idling then runs any posted
        // handling before the photo and submit steps.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        clickGallery(view);
        pickImage(form);
        view.findViewById(R.id.site_submit_button).performClick();
        TestServer.await(() -> server.records("site").values().stream().anyMatch(s -> "Lakeside Mall".equals(s.path("Name").asText())));
        ObjectNode added = server.records("site").values().stream()
                .filter(s -> "Lakeside Mall".equals(s.path("Name").asText())).findFirst().get();
        assertEquals(23.79, added.path("Latitude").asDouble(), 0.0001);
        assertEquals(90.42, added.path("Longitude").asDouble(), 0.0001);
    }

    @Test
    public void siteViewedThenItsLocationAndPhotoUpdated() {
        RecyclerView rows = openSiteList();
        awaitRows(rows, 2);
        rowWithText(rows, "Green Tower").performClick();
        TestServer.await(() -> current(home) instanceof SiteDetailsFragment);
        View details = current(home).requireView();
        // The site name appearing in the details view shows that the site has loaded.
        TestServer.await(() -> hasText(details, "Green Tower"));

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecyclerView menu = details.findViewById(R.id.recycler_view);
        TestServer.await(() -> rowWithText(menu, home.getString(R.string.menu_site_update_location)) != null);
        rowWithText(menu, home.getString(R.string.menu_site_update_location)).performClick();
        TestServer.await(() -> current(home) instanceof SiteUpdateLocationFragment);
        Fragment update = current(home);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        fix.setLongitude(90.41);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // The fix is sent again on every poll until a child fragment appears in
        // R.id.fragment_container, so a listener registered after the first send still gets it.
        TestServer.await(() -> {
            shadowOf(locationManager).simulateLocation(fix);
            return update.getChildFragmentManager().findFragmentById(R.id.fragment_container) != null;
        });
        clickGallery(update.requireView());
        pickImage(update);
        update.requireView().findViewById(R.id.btn_submit).performClick();
        // Server record 1 is Green Tower, as the name check below confirms; the wait compares the
        // latitude exactly with the fix.
        TestServer.await(() -> server.records("site").get(1L).path("Latitude").asDouble() == 23.81);
        ObjectNode site = server.records("site").get(1L);
        assertEquals(90.41, site.path("Longitude").asDouble(), 0.0001);
        assertFalse(site.path("Image").asText().isEmpty());
        assertEquals("Green Tower", site.path("Name").asText());

        // back on the details, the updated site is fetched again into the local database
        home.getOnBackPressedDispatcher().onBackPressed();
        TestServer.await(() -> current(home) instanceof SiteDetailsFragment);
        // A one-element array lets the observer lambda store the row; observeForever needs no
        // lifecycle owner, so the observer gets every emission.
        SiteRecord[] stored = new SiteRecord[1];
        SiteCache.getInstance(((DalveNoApplication) home.getApplication()).getDatabase()).getSiteById(1L)
                .observeForever(row -> stored[0] = row);
        // Waits until the cached row's getWeight reads 23.81, then checks that getVolume is 90.41,
        // the values sent with the fix above.
        TestServer.await(() -> stored[0] != null && stored[0].getWeight() == 23.81);
        assertEquals(90.41, stored[0].getVolume(), 0.0001);
    }

    /** The text view under the view showing the text, or null. */
    private static TextView collectText(View view, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(view, TextView.class, texts);
        // contentEquals compares against the view's CharSequence text; the first match in
        // collect's order is returned, or null if none matches.
        return texts.stream().filter(t -> text.contentEquals(t.getText())).findFirst().orElse(null);
    }

    /** The gallery button of the photo card (its second icon). */
    private static void clickGallery(View screen) {
        // The parent of the R.id.image view is the photo card; its ImageViews are taken in tree
        // order, and index 1 is clicked as the gallery icon.
        View card = (View) screen.findViewById(R.id.image).getParent();
        List<android.widget.ImageView> icons = new ArrayList<>();
        collect(card, android.widget.ImageView.class, icons);
        icons.get(1).performClick();
    }
}
