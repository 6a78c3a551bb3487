/*
 * Each test starts the stub server and signs in first, then waits on the list adapter's count,
 * because accounts reach the list after setup returns. The first test follows search text through
 * to the result intent; the second builds its own launch intent naming a distributor with id 2.
 */
package com.dalveno.generic.ui.bankAccount;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bank account picker, started as the host starts it: the organization's accounts by default,
 * searched by bank name, the tapped one handed back; with IS_PRIMARY false, the distributor's own
 * accounts only.
 */
@RunWith(RobolectricTestRunner.class)
public class BankAccountListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.USER, TestServer.PASSWORD);
    }

    @Test
    public void organizationAccountIsSearchedAndPicked() {
        BankAccountListActivity activity = Robolectric.setupActivity(BankAccountListActivity.class);
        ListView list = activity.findViewById(R.id.list);
        // Two organization accounts must be loaded before searching, so the drop to one below is
        // caused by the search alone.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.et_search)).setText("brac");
        // Lets the search text change reach the list; lowercase "brac" still matching "BRAC Bank"
        // shows the match ignores case.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BankAccountDTO account = (BankAccountDTO) shadowOf(activity).getResultIntent().getSerializableExtra("BANK_ACCOUNT_DETAILS_KEY");
        assertEquals("BRAC Bank", account.getBankName());
        assertEquals("002-000-2002", account.getAccountNumber());
    }

    @Test
    public void distributorAccountsAreTheDistributorsOwn() {
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(2L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankAccountListActivity.class)
                .putExtra("IS_PRIMARY", false)
                .putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        // The extras decide the mode: IS_PRIMARY false together with the distributor, instead of
        // the default organization list.
        BankAccountListActivity activity = Robolectric.buildActivity(BankAccountListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Creates the row views from the adapter so getChildAt(0) has a view to read.
        shadowOf(list).populateItems();
        assertEquals("City Bank", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
    }
}
