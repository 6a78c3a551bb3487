/*
 * Checks under Robolectric that picking an image from the gallery on the prescription screen
 * stores one draft in the app's database, and that the saved drafts list then shows it. The test
 * grants all-files access, gives the device's image query an empty cursor, and answers the
 * ACTION_GET_CONTENT request with a file copied into the cache. It then polls both the database
 * count and the list adapter.
 */
package com.dalveno.generic.ui.prescription;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Prescription capture: images saved as drafts from the dashboard tile, and the saved drafts list.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionCaptureTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Counts prescriptions whose imagePath is non-empty with a raw query through the database's
     * open helper; rows with a NULL imagePath are left out too, since NULL <> '' is not true.
     */
    private static int savedDrafts(Application app) {
        try (Cursor rows = ((DalveNoApplication) app).getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM prescriptions WHERE imagePath <> ''")) {
            // moveToFirst always lands on a row, because COUNT(*) returns exactly one row, holding
            // 0 when no draft exists; try-with-resources closes the cursor.
            rows.moveToFirst();
            return rows.getInt(0);
        }
    }

    @Test
    public void imagePickedFromTheGalleryIsSavedAsADraftAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        // all-files access granted; the device's image store is empty and there is no camera app
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The cursor answers getCount with 0 and close does nothing, so a query of external images
        // sees an empty store.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public void close() {
            }
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.tap(home, home.getString(R.string.prescription_title));
        assertTrue(Screens.current(home) instanceof PrescriptionOptionFragment);

        Screens.tap(home, home.getString(R.string.prescription_gallery));
        // The gallery tile starts an activity for a result; its intent is kept so the result can
        // be delivered against that same request.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(home.getCacheDir(), "rx.png");
        // A drawable from the source tree serves as the picked image; the relative path resolves
        // against the test's working directory.
        Files.copy(new File("src/main/res/drawable/ic_chamber.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // RESULT_OK with a file: Uri stands for the gallery handing back the chosen image.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        // Saving happens asynchronously, so the count is polled until exactly one draft exists.
        TestServer.await(() -> savedDrafts(app) == 1);
        Screens.tap(home, home.getString(R.string.prescription_menu_saved_list));
        assertTrue(Screens.current(home) instanceof PrescriptionSavedListFragment);
        // The cast relies on the saved list fragment's root view being the RecyclerView itself.
        RecyclerView list = (RecyclerView) Screens.current(home).requireView();
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
