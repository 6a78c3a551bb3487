/*
 * Menu screen with four buttons: two open InvoiceListActivity for invoices waiting for delivery,
 * and two open DeliveryListActivity, each pair passing IS_PRIMARY true for distributor and false
 * for customer. The TYPE extra it receives is forwarded unchanged to the delivery list, where it
 * picks the default filter. Here it is compared with DELIVERY_LIST_FROM_PENDING_MENU to relabel
 * the list buttons as receive actions and to feed the create buttons' visibility check. Otherwise
 * each button's visibility follows the permission for its action.
 */
package com.dalveno.generic.ui.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ui.ToolbarActivity;

import app.util.CommonUtils;

import com.dalveno.generic.ui.invoice.InvoiceListActivity;
import com.dalveno.seliconPlus.beacon2.R;

import app.domain.Permission;

public class DeliveryOptionActivity extends ToolbarActivity {
    private Button createDistributorDeliveryButton;
    private Button createCustomerDeliveryButton;
    private Button distributorDeliveryButton;
    private Button customerDeliveryButton;

    /**
     * Null when the TYPE extra is absent, which counts as not coming from the pending menu.
     */
    private String type;
    private boolean fromPendingMenu;

    private void openCustomerInvoices() {
        openInvoiceList(false);
    }

    /**
     * The invoice list always gets the fixed TYPE INVOICE_WAITING_FOR_DELIVERY, not the forwarded
     * type.
     */
    private void openInvoiceList(boolean isPrimary) {
        Intent intent = new Intent(this, InvoiceListActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimary);
        intent.putExtra("TYPE", "INVOICE_WAITING_FOR_DELIVERY");
        startActivity(intent);
    }

    private void openDistributorInvoices() {
        openInvoiceList(true);
    }

    private void openCustomerDeliveries() {
        openDeliveryList(false);
    }

    /**
     * Forwards the original TYPE so DeliveryListActivity picks its pending or default filter.
     */
    private void openDeliveryList(boolean isPrimary) {
        Intent intent = new Intent(this, DeliveryListActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimary);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    private void openDistributorDeliveries() {
        openDeliveryList(true);
    }

    private void onCreateDistributorDeliveryClicked(View view) {
        openDistributorInvoices();
    }

    private void onCreateCustomerDeliveryClicked(View view) {
        openCustomerInvoices();
    }

    private void onDistributorDeliveryClicked(View view) {
        openDistributorDeliveries();
    }

    private void onCustomerDeliveryClicked(View view) {
        openCustomerDeliveries();
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            type = bundle.getString("TYPE");
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        createDistributorDeliveryButton.setOnClickListener(this::onCreateDistributorDeliveryClicked);
        createCustomerDeliveryButton.setOnClickListener(this::onCreateCustomerDeliveryClicked);
        distributorDeliveryButton.setOnClickListener(this::onDistributorDeliveryClicked);
        customerDeliveryButton.setOnClickListener(this::onCustomerDeliveryClicked);
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        // Uses type as read in onInitViews; if it is still null the result is false.
        fromPendingMenu = CommonUtils.equalsStringNullSafe(type, "DELIVERY_LIST_FROM_PENDING_MENU");
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        createDistributorDeliveryButton = findViewById(R.id.btn_create_distributor_delivery);
        createCustomerDeliveryButton = findViewById(R.id.btn_create_customer_delivery);
        distributorDeliveryButton = findViewById(R.id.btn_distributor_delivery);
        customerDeliveryButton = findViewById(R.id.btn_customer_delivery);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only the labels change; clicks still open the same delivery lists.
        if(fromPendingMenu){
            distributorDeliveryButton.setText(R.string.delivery_option_receive_distributor_delivery);
            customerDeliveryButton.setText(R.string.delivery_option_receive_customer_delivery);
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // The create buttons pass fromPendingMenu along with their invoice permission, while the
        // list buttons depend on their delivery permission alone.
        setViewVisibilityByPermissionAnd(createDistributorDeliveryButton, Permission.VIEW_DISTRIBUTOR_INVOICE, fromPendingMenu);
        setViewVisibilityByPermissionAnd(createCustomerDeliveryButton, Permission.VIEW_CUSTOMER_RETAILER_INVOICE, fromPendingMenu);
        setViewVisibilityByPermission(distributorDeliveryButton, Permission.VIEW_DISTRIBUTOR_DELIVERY);
        setViewVisibilityByPermission(customerDeliveryButton, Permission.VIEW_CUSTOMER_DELIVERY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_delivery_option);
    }
}
