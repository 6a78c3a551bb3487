/*
 * Drives the customer request screen on Robolectric against a stub server started before each
 * test. The first test picks a market, takes a distributor from the picker screen, fills the form
 * and attaches a photo, then checks the customer record the screen sends. The second sets an
 * 11-digit mobile rule and checks that a 10-digit number is refused without anything being sent. A
 * system property makes spinners report their selection only after a layout, so every selection is
 * followed by idling the main looper.
 */
package com.dalveno.generic.ui.customer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.beacon.AttendanceStorage;
import app.beacon.SettingsReader;
import app.domain.SettingKey;

import com.dalveno.generic.dto.ModularSettingsDTO;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new customer requested as the host starts the screen: market picked, the distributor picked
 * from the distributors of that market, shop photo taken, the request stored on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerRequestActivityTest {

    /**
     * Stub backend for the current test; the tests read the customer records it has stored from
     * here.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Spinners report a selection at their next layout, as on a device, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The server has to run before signing in and before the providers start, since both go
        // through it.
        server = TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        // the file provider keeps the folders of the first app started in this JVM; a device
        // starts a new process, with this test's folders
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection needs access before it can read the static map and
        // empty it.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void tearDown() {
        // The property is system-wide, so it is cleared here to keep the real-spinner behaviour
        // out of other test classes running in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Selects the adapter item equal to text, compared with String.equals, so the adapter must
     * hold strings; throws AssertionError when no item matches.
     */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                // With real spinner selection the listener fires only at a later layout, so 100 ms
                // of main-looper time lets it run before the caller goes on.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    @Test
    public void customerIsRequestedWithTheDistributorPickedForItsMarket() throws Exception {
        CustomerRequestActivity activity = Robolectric.setupActivity(CustomerRequestActivity.class);
        ShadowActivity screen = shadowOf(activity);
        Spinner shopType = activity.findViewById(R.id.spinner_shop_type);
        Spinner market = activity.findViewById(R.id.ll_market).findViewById(R.id.spinner_market);
        // Both spinners are filled asynchronously, so the test waits for exactly three shop types
        // and for more than one market entry before selecting anything.
        TestServer.await(() -> shopType.getAdapter() != null && shopType.getAdapter().getCount() == 3
                && market.getAdapter() != null && market.getAdapter().getCount() > 1);
        // The market has to be chosen first, because the distributor picker lists only that
        // market's distributors.
        select(market, "Dhanmondi");

        activity.findViewById(R.id.iv_distributor_add).performClick();
        // Robolectric records the started intent but does not launch it, so the picker is built by
        // hand from this same intent.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(DistributorListActivity.class.getName(), pick.getComponent().getClassName());
        DistributorListActivity picker = Robolectric.buildActivity(DistributorListActivity.class, pick).setup().get();
        ListView distributors = picker.findViewById(R.id.list);
        TestServer.await(() -> distributors.getAdapter() != null && distributors.getAdapter().getCount() > 0);
        // Only one distributor belongs to Dhanmondi, so the list stops at a single row.
        assertEquals(1, distributors.getAdapter().getCount());
        shadowOf(distributors).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Ananda Distribution", ((DistributorDTO) shadowOf(picker).getResultIntent()
                .getSerializableExtra("DISTRIBUTOR_DETAILS_KEY")).getName());
        // Hands the picker's result intent back to the form, just as the returning activity would.
        screen.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(((TextView) activity.findViewById(R.id.tv_distributor)).getText().toString().startsWith("Ananda Distribution"));

        ((EditText) activity.findViewById(R.id.et_customer_request_shop_name)).setText("Nabil Pharmacy");
        ((EditText) activity.findViewById(R.id.et_owner_name)).setText("Nabil Hasan");
        ((EditText) activity.findViewById(R.id.et_customer_request_address)).setText("Road 8, Dhanmondi");
        ((EditText) activity.findViewById(R.id.et_customer_request_mobile)).setText("01711100009");
        select(shopType, "Pharmacy");

        // A camera activity is registered for ACTION_IMAGE_CAPTURE so the package manager has
        // something that resolves the capture intent started by the next click.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.findViewById(R.id.iv_customer_request_shop_capture).performClick();
        Intent capture = screen.getNextStartedActivityForResult().intent;
        // Puts a real PNG at the path from AttendanceStorage.getImagePath, where the screen looks
        // for the captured photo.
        Files.copy(new File("src/main/res/drawable/ic_customer.png").toPath(),
                new File(AttendanceStorage.getImagePath(activity)).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result carries no data intent, so the image has to come from the file at that path.
        screen.receiveResult(capture, Activity.RESULT_OK, null);

        activity.findViewById(R.id.btn_customer_request_submit).performClick();
        // The stub already holds two customers, so the new request becomes the third, with key 3.
        TestServer.await(() -> server.records("customer").size() == 3);
        JsonNode customer = server.records("customer").get(3L);
        assertEquals("Nabil Pharmacy", customer.path("CustomerName").asText());
        // Dhanmondi has id 1 in the stub, which means the market and the picked distributor both
        // have to show up as id 1 in the request.
        assertEquals(1, customer.path("CustomerMarketList").get(0).path("Market").path("Id").asLong());
        assertEquals(1, customer.path("CustomerDistributorList").get(0).path("Distributor").path("Id").asLong());
        assertTrue(customer.hasNonNull("Image"));
    }

    @Test
    public void mobileNumberOfAnotherLengthThanTheSetDigitsIsRefused() throws Exception {
        // Sets the mobile-number length to 11 digits; the number typed below has only 10.
        ModularSettingsDTO digits = new ModularSettingsDTO();
        digits.setKey(SettingKey.NUMBER_OF_DIGITS_OF_MOBILE_NUMBER.getName());
        digits.setValue("11");
        SettingsReader.setSettings(RuntimeEnvironment.getApplication(), Collections.singletonList(digits));
        CustomerRequestActivity activity = Robolectric.setupActivity(CustomerRequestActivity.class);
        ((EditText) activity.findViewById(R.id.et_customer_request_shop_name)).setText("Nabil Pharmacy");
        ((EditText) activity.findViewById(R.id.et_owner_name)).setText("Nabil Hasan");
        ((EditText) activity.findViewById(R.id.et_customer_request_address)).setText("Road 8, Dhanmondi");
        ((EditText) activity.findViewById(R.id.et_customer_request_mobile)).setText("0171110000");
        activity.findViewById(R.id.btn_customer_request_submit).performClick();
        // Lets the posted toast appear before it is read.
        ShadowLooper.idleMainLooper();
        // The message is the validation string formatted with the configured digit count, 11.
        assertEquals(activity.getString(R.string.customer_validation_mobile_digit, 11), ShadowToast.getTextOfLatestToast());
        // The count is still the stub's two customers, so the refused form sent nothing.
        assertEquals(2, server.records("customer").size());
    }
}
