/*
 * Offers a choice between distributor (primary) and customer (secondary) orders, then opens the
 * matching order list. The ORDER_TYPE extra drives everything here. "SAVED_ORDER" switches the
 * target to the saved-order list and makes the buttons depend on create permissions instead of
 * view permissions. Two other values relabel the buttons, and one of them also retitles the
 * toolbar. The chosen side is forwarded as IS_PRIMARY_ORDER, along with the unchanged order type.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.domain.Permission;
import app.ui.ToolbarActivity;
import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;

public class OrderOptionActivity extends ToolbarActivity {
    private String orderType;
    private Button distributorButton;
    private Button customerButton;
    private boolean isSavedOrder;

    private void openCustomerOrders() {
        openOrderList(false);
    }

    private void openDistributorOrders() {
        openOrderList(true);
    }

    private void openOrderList(boolean isDistributorOrder) {
        Intent intent = new Intent();
        // Only the saved-order mode changes which list opens; every other order type goes to
        // OrderListActivity.
        Class<?> classToLaunch = isSavedOrder ? SavedOrderListActivity.class : OrderListActivity.class;
        intent.setClass(this, classToLaunch);
        // true for the distributor button and false for the customer button.
        intent.putExtra("IS_PRIMARY_ORDER", isDistributorOrder);
        intent.putExtra("ORDER_TYPE", orderType);
        startActivity(intent);
    }

    /*LISTENERS*/

    private void onDistributorClicked(View view) {
        openDistributorOrders();
    }

    private void onCustomerClicked(View view) {
        openCustomerOrders();
    }


    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderType = extras.getString("ORDER_TYPE");
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        distributorButton.setOnClickListener(view -> onDistributorClicked(view));
        customerButton.setOnClickListener(view -> onCustomerClicked(view));
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        // Computed from the orderType read out of the intent extras; the comparison ignores case.
        isSavedOrder = CommonUtils.equalsStringIgnoreCase(orderType,"SAVED_ORDER");
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        distributorButton = findViewById(R.id.btn_distributor_order);
        customerButton = findViewById(R.id.btn_customer_order);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Exact-match comparisons; any other order type keeps the layout's default labels and
        // title.
        if (CommonUtils.equalsStringNullSafe(orderType, "PENDING_ORDER_HISTORY")) {
            distributorButton.setText(R.string.order_option_distributor_order_approve);
            customerButton.setText(R.string.order_option_customer_order_approve);
        } else if (CommonUtils.equalsStringNullSafe(orderType, "ORDER_WAITING_FOR_INVOICE")) {
            androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
            if(actionBar != null) {
                actionBar.setTitle(R.string.title_activity_invoice_option);
            }

            distributorButton.setText(R.string.order_option_distributor_invoice_create);
            customerButton.setText(R.string.order_option_customer_invoice_create);
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // In saved-order mode each button needs the create permission for its side; otherwise the
        // view permission is needed.
        setViewVisibilityByPermission(
                distributorButton, isSavedOrder ? Permission.CREATE_PRIMARY_ORDER : Permission.VIEW_PRIMARY_ORDER);
        setViewVisibilityByPermission(
                customerButton, isSavedOrder ? Permission.CREATE_SECONDARY_ORDER : Permission.VIEW_SECONDARY_ORDER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        this.setContentView(R.layout.activity_order_option);
    }
}
