/*
 * Offers a choice between distributor returns and customer returns. It opens ReturnListActivity
 * with IS_PRIMARY true for distributor or false for customer, passing on the TYPE extra it
 * received. Each button is shown or hidden according to the user's matching view permission.
 */
package com.dalveno.generic.ui.productReturn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ui.ToolbarActivity;

import com.dalveno.seliconPlus.beacon2.R;

import app.domain.Permission;

public class ReturnOptionActivity extends ToolbarActivity {


    // DECLARATIONS
    private String type;
    private Button distributorButton;
    private Button customerButton;

    // METHODS
    private void openCustomerReturns() {
        openReturnList(false);
    }
    private void openDistributorReturns() {
        openReturnList(true);
    }
    /**
     * TYPE is forwarded unchanged, so a PENDING_RETURN_LIST entry carries through to the list's
     * default filter.
     */
    private void openReturnList(boolean isPrimary) {
        Intent intent = new Intent(this, ReturnListActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimary);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    // EVENTS
    private void onDistributorClicked(View v) {
        openDistributorReturns();
    }
    private void onCustomerClicked(View v) {
        openCustomerReturns();
    }

    // ACTIVITY LIFECYCLE METHODS
    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("TYPE");
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // Relies on onSetupComplete having found both buttons; a missing view would make these
        // calls fail on a null reference.
        distributorButton.setOnClickListener(v -> onDistributorClicked(v));
        customerButton.setOnClickListener(v -> onCustomerClicked(v));
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        distributorButton = (Button) findViewById(R.id.btn_distributor_return);
        customerButton = (Button) findViewById(R.id.btn_customer_return);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        setViewVisibilityByPermission(distributorButton, Permission.VIEW_DISTRIBUTOR_RETURN);
        setViewVisibilityByPermission(customerButton, Permission.VIEW_CUSTOMER_RETURN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initContent() {
        setContentView(R.layout.activity_return_option);
    }

}
