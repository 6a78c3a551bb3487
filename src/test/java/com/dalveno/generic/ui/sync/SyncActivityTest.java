/*
 * Checks the sync screen against the stub server: what it writes into the Room database, the
 * per-dataset status rows it shows, and whether it goes on to HomeActivity. syncAfterLogin builds
 * the screen from the login intent, and awaitHome waits for its next started activity and asserts
 * that it is home. awaitRows observes a DAO's LiveData until the delivered list passes a check,
 * which is how the tests wait for rows the sync writes. Each test shapes the server data before
 * the sync starts, by refusing one endpoint, renaming or removing academicDegree records, or
 * adding product records.
 */
package com.dalveno.generic.ui.sync;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import app.model2.MemberRecord;
import app.model2.RuleItemRecord;
import app.model2.SyncSettings;
import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sync after login: the reference data the user may see lands in Room and home opens; a dataset
 * the server refuses is marked failed and home stays closed; a later sync replaces the rows; a
 * paged dataset is fetched to its last page.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {

    /**
     * A fresh stub server is started per test, and tests change its records or refusals before
     * starting a sync.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.startProviders(RuntimeEnvironment.getApplication());
    }

    private SyncActivity syncAfterLogin() {
        Intent intent = TestServer.logIn(TestServer.USER, TestServer.PASSWORD);
        return Robolectric.buildActivity(SyncActivity.class, intent).setup().get();
    }

    /**
     * This fails the test if the first activity the sync starts is anything other than
     * HomeActivity. getNextStartedActivity also removes that intent from the shadow's queue.
     */
    private static void awaitHome(SyncActivity sync) {
        TestServer.await(() -> shadowOf(sync).peekNextStartedActivity() != null);
        Intent next = shadowOf(sync).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static AppDatabase database() {
        return ((DalveNoApplication) RuntimeEnvironment.getApplication()).getDatabase();
    }

    /** Observes a DAO's LiveData until the list it delivers passes the check. */
    private static <T> List<T> awaitRows(LiveData<List<T>> liveData, Predicate<List<T>> check) {
        // The observer stores each list delivered, so the check always runs against the latest
        // one. The reference stays null until the first delivery.
        AtomicReference<List<T>> rows = new AtomicReference<>();
        liveData.observeForever(rows::set);
        TestServer.await(() -> rows.get() != null && check.test(rows.get()));
        return rows.get();
    }

    private static <T> List<T> awaitRows(LiveData<List<T>> liveData, int size) {
        // For example, awaitRows(dao.getAll(), 3) returns once a delivered list has exactly three
        // rows.
        return awaitRows(liveData, rows -> rows.size() == size);
    }

    private static List<String> degreeNames(List<RuleItemRecord> rows) {
        List<String> names = new ArrayList<>();
        for (RuleItemRecord row : rows) {
            names.add(row.getLabel());
        }
        return names;
    }

    /** The status row whose title starts with the given dataset name. */
    private static View statusRow(SyncActivity sync, int titleRes) {
        // The title is matched with a trailing colon, so a dataset name cannot match a row whose
        // name only begins with it. The method returns null when no row matches, which the
        // refused-dataset await allows for.
        ViewGroup status = sync.findViewById(R.id.ll_status);
        String title = sync.getString(titleRes) + ":";
        for (int i = 0; i < status.getChildCount(); i++) {
            View row = status.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_title);
            if (text.getText().toString().startsWith(title)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void firstSyncAfterLoginFillsTheTablesAndOpensHome() {
        SyncActivity sync = syncAfterLogin();
        awaitHome(sync);

        AppDatabase db = database();
        // Each table is awaited at its seeded size: 3 degrees, 2 products, 2 brands, 2 doctors, 7
        // markets and 2 chamber types.
        List<RuleItemRecord> degrees = awaitRows(db.academicDegreeDao().getAll(), 3);
        assertTrue(degreeNames(degrees).contains("FCPS"));
        List<SyncSettings> products = awaitRows(db.productDao().loadAllBrands(), 2);
        assertEquals("Napa 500 mg", products.get(0).getDescription());
        List<MemberRecord> brands = awaitRows(db.productBrandDao().getAll(), 2);
        assertEquals("Napa", brands.get(0).getLabel());
        // the approved doctors
        awaitRows(db.doctorDao().getAll(), 2);
        awaitRows(db.marketDao().getAll(), 7);
        awaitRows(db.chamberTypeDao().getAll(), 2);

        View doctorRow = statusRow(sync, R.string.sync_doctor);
        // A finished dataset's row shows its name, a colon and Download completed, with the
        // completed icon shown and the progress bar gone.
        assertEquals(sync.getString(R.string.sync_doctor) + ": Download completed",
                ((TextView) doctorRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, doctorRow.findViewById(R.id.iv_completed).getVisibility());
        assertEquals(View.GONE, doctorRow.findViewById(R.id.pb_downloading).getVisibility());
    }

    @Test
    public void datasetTheServerRefusesShowsFailedAndHomeDoesNotOpen() {
        // Only the chamber type list endpoint answers with 403.
        server.refuse("chamberType/list", 403);
        SyncActivity sync = syncAfterLogin();
        TestServer.await(() -> {
            View row = statusRow(sync, R.string.chamber_type);
            return row != null && row.findViewById(R.id.iv_failed).getVisibility() == View.VISIBLE;
        });
        // the other downloads still finish
        View degreeRow = statusRow(sync, R.string.sync_degree);
        TestServer.await(() -> degreeRow.findViewById(R.id.iv_completed).getVisibility() == View.VISIBLE);
        // Products still reach Room even though chamber types were refused.
        awaitRows(database().productDao().loadAllBrands(), 2);

        View chamberRow = statusRow(sync, R.string.chamber_type);
        assertEquals(sync.getString(R.string.chamber_type) + ": Download failed",
                ((TextView) chamberRow.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, chamberRow.findViewById(R.id.iv_completed).getVisibility());
        // With one dataset failed, the sync starts no activity and stays open.
        assertNull(shadowOf(sync).getNextStartedActivity());
        assertFalse(sync.isFinishing());
    }

    @Test
    public void secondSyncReplacesTheRows() throws Exception {
        // a name no other test syncs, so the rows seen are this sync's own
        server.records("academicDegree").get(1L).put("Name", "BDS");
        // The first sync holds the renamed degree: three rows, one of them BDS.
        awaitHome(syncAfterLogin());
        awaitRows(database().academicDegreeDao().getAll(), rows -> rows.size() == 3 && degreeNames(rows).contains("BDS"));

        // the server's degrees change: one removed, one renamed
        server.records("academicDegree").remove(3L);
        server.records("academicDegree").get(2L).put("Name", "FRCS");

        // Settings' sync opens the same screen, without the login extra
        SyncActivity again = Robolectric.buildActivity(SyncActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SyncActivity.class)).setup().get();
        awaitHome(again);
        // Exactly two rows shows the earlier rows were replaced rather than merged. Removing
        // record 3 and renaming record 2 leaves BDS and FRCS.
        List<String> names = degreeNames(awaitRows(database().academicDegreeDao().getAll(), 2));
        assertTrue(names.contains("BDS"));
        assertTrue(names.contains("FRCS"));
        assertFalse(names.contains("FCPS"));
    }

    @Test
    public void pagedDatasetIsFetchedPageByPage() {
        // 120 more products than the seed: two pages of 100
        for (long id = 10; id < 130; id++) {
            ObjectNode product = JsonNodeFactory.instance.objectNode();
            product.put("Id", id);
            product.put("Name", "Product " + id);
            product.put("Commercial", true);
            product.put("AvailableForOrder", true);
            server.records("product").put(id, product);
        }
        awaitHome(syncAfterLogin());
        // Ids 10 through 129 add 120 records. With the two seeded products, the table must reach
        // 122 rows, which happens only if every page was fetched.
        awaitRows(database().productDao().loadAllBrands(), 122);
    }
}
