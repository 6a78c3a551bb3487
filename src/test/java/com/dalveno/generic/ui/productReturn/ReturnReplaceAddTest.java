/*
 * Fetches customer return 1 through the app's own API client and starts the replacement delivery
 * screen with it as an extra. It then checks the remaining-quantity label, the warning for too
 * large a quantity and the delivery the submit stores. The warning comes from typing alone, before
 * any submit. The stored delivery must point back to the return and its customer.
 */
package com.dalveno.generic.ui.productReturn;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import api.CustomerReturnApi;
import app.beacon.ApiClientFactory;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

/**
 * A customer return replaced by a delivery (the screen no code opens, started with the return as
 * the host would): a quantity above what is left is refused with a warning, an allowed one is
 * delivered against the return.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnReplaceAddTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    @Test
    public void returnIsReplacedByADeliveryOfAllowedQuantity() throws Exception {
        // execute() runs the call synchronously on the test thread, so the return is in hand
        // before the screen starts.
        CustomerReturnDTO customerReturn = ApiClientFactory.createApiClient(RuntimeEnvironment.getApplication())
                .create(CustomerReturnApi.class).getDetails(1L).execute().body().getData().getCustomerReturn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnReplaceAddActivity.class)
                .putExtra("IS_PRIMARY", false)
                .putExtra("RETURN_DETAILS_KEY", customerReturn);
        ReturnReplaceAddActivity activity = Robolectric.buildActivity(ReturnReplaceAddActivity.class, intent).setup().get();
        // Three units of this return are left to replace.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_remaining_quantity)).getText().toString());

        EditText quantity = activity.findViewById(R.id.et_quantity);
        // Typing 5, more than the 3 left, must show the warning at once; it is formatted with 3.0
        // as a double.
        quantity.setText("5");
        assertEquals(activity.getString(R.string.return_replace_add_quantity_warning, 3.0), ShadowToast.getTextOfLatestToast());
        quantity.setText("2");
        // 2 is within the 3 left, so the submit goes through.
        activity.findViewById(R.id.btn_submit).performClick();
        // The wait expects exactly one delivery record, so the stub must start with none.
        TestServer.await(() -> server.records("customerDelivery").size() == 1);
        // With a single record, the first value is the delivery just stored.
        JsonNode challan = server.records("customerDelivery").values().iterator().next();
        assertEquals(1, challan.path("ReturnList").get(0).path("Id").asLong());
        assertEquals(1, challan.path("Customer").path("Id").asLong());
        assertEquals(2.0, challan.path("DetailList").get(0).path("Quantity").asDouble(), 1e-9);
    }
}
