/*
 * Menu screen with two buttons, each shown or hidden by a permission. Clicking one opens
 * InvoiceListActivity with IS_PRIMARY true for distributor invoices or false for customer
 * invoices, forwarding the TYPE extra this screen received.
 */
package com.dalveno.generic.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.domain.Permission;

import app.ui.ToolbarActivity;

import com.dalveno.seliconPlus.beacon2.R;

public class InvoiceOptionActivity extends ToolbarActivity {

    private Button distributorButton;
    private Button customerButton;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_invoice_option);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle data = getIntent().getExtras();
        if (data != null) {
            type = data.getString("TYPE");
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // The buttons are assigned in onSetupComplete, so they must be found before listeners are
        // attached here.
        distributorButton.setOnClickListener(view -> onDistributorClick(view));
        customerButton.setOnClickListener(view -> onCustomerClick(view));
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        distributorButton = findViewById(R.id.btn_distributor_invoice);
        customerButton = findViewById(R.id.btn_customer_invoice);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        //visibility
        setViewVisibilityByPermission(distributorButton, Permission.VIEW_DISTRIBUTOR_INVOICE);
        setViewVisibilityByPermission(customerButton, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
    }

    private void onCustomerClick(View view) {
        openCustomerInvoices();
    }

    private void onDistributorClick(View view) {
        openDistributorInvoices();
    }

    private void openDistributorInvoices() {
        openInvoiceList(true);
    }

    private void openCustomerInvoices() {
        openInvoiceList(false);
    }

    /**
     * The type is forwarded unchanged and may be null. The list screen uses it to choose its
     * default status filter and date window.
     */
    private void openInvoiceList(boolean isPrimary) {
        Intent intent = new Intent(this, InvoiceListActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimary);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }
}
