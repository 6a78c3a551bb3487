/*
 * Menu screen that opens the order list in one of five modes, each button sending
 * OrderListActivity the primary-order flag and an order type string. The flag comes from the
 * launching intent and decides which create and view permissions control the buttons' visibility.
 * The base class drives setup through its hooks: onSetupComplete finds the buttons,
 * onInitListeners wires them, setupBase works out whether any order type may be created, and
 * onLoadData shows or hides each button.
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

import permission.OrderPermissionChecker;

@Deprecated
public class OrderTypeActivity extends ToolbarActivity {

  private Button savedOrderButton;
  private Button historyButton;
  private Button pendingButton;
  private Button approvedButton;
  private Button rejectedButton;
  private boolean isPrimaryOrder = true;
  /**
   * True only when the permission checker returns a non-empty list of allowed order types for the
   * current primary flag.
   */
  private boolean canCreateOrder = false;

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_order_type);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  private void onSavedOrderClick(View v) {
    openSavedOrders();
  }

  private void onHistoryClick(View v) {
    openOrderHistory();
  }

  private void onPendingClick(View v) {
    openPendingHistory();
  }

  private void onApprovedClick(View v) {
    openApprovedHistory();
  }

  private void onRejectedClick(View v) {
    openRejectedHistory();
  }

  /**
   * Shared launcher used only by openOrderHistory; the other open methods build the same intent
   * inline.
   */
  private void openOrderList(String orderType) {

    Intent i = new Intent(this, OrderListActivity.class);
    // These two extras are the only inputs passed on to the list screen.
    i.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
    i.putExtra("ORDER_TYPE", orderType);
    startActivity(i);
  }

  private void openSavedOrders() {
    String orderType = "SAVED_ORDER";

    Intent i = new Intent(this, OrderListActivity.class);
    i.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
    i.putExtra("ORDER_TYPE", orderType);
    startActivity(i);
  }

  private void openOrderHistory() {
    String orderType = "ORDER_HISTORY";
    openOrderList(orderType);
  }

  private void openPendingHistory() {
    String orderType = "PENDING_ORDER_HISTORY";

    Intent i = new Intent(this, OrderListActivity.class);
    i.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
    i.putExtra("ORDER_TYPE", orderType);
    startActivity(i);
  }

  private void openApprovedHistory() {
    String orderType = "APPROVED_ORDER_HISTORY";

    Intent i = new Intent(this, OrderListActivity.class);
    i.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
    i.putExtra("ORDER_TYPE", orderType);
    startActivity(i);
  }

  private void openRejectedHistory() {
    String orderType = "REJECTED_ORDER_HISTORY";

    Intent i = new Intent(this, OrderListActivity.class);
    i.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
    i.putExtra("ORDER_TYPE", orderType);
    startActivity(i);
  }

  @Override
  protected void onInitViews() {
    super.onInitViews();
    Bundle b = this.getIntent().getExtras();
    if (b != null) {
      // Falls back to true when the key is absent; setupBase and onLoadData use whatever value
      // this field holds when they run.
      isPrimaryOrder = b.getBoolean("IS_PRIMARY_ORDER", true);
    }
  }

  @Override
  protected void onInitListeners() {
    super.onInitListeners();
    // Each listener dereferences a button field, and those fields are assigned only in
    // onSetupComplete.
    savedOrderButton.setOnClickListener(this::onSavedOrderClick);
    historyButton.setOnClickListener(this::onHistoryClick);
    pendingButton.setOnClickListener(this::onPendingClick);
    approvedButton.setOnClickListener(this::onApprovedClick);
    rejectedButton.setOnClickListener(this::onRejectedClick);
  }

  @Override
  protected void setupBase() {
    super.setupBase();
    // Uses isPrimaryOrder as it stands at this point, so the intent's flag is reflected only if
    // onInitViews has already run.
    canCreateOrder =
        CommonUtils.isNotEmpty(
            new OrderPermissionChecker(this).getAllowedOrderTypes(isPrimaryOrder));
  }

  @Override
  protected void onSetupComplete() {
    super.onSetupComplete();
    savedOrderButton = findViewById(R.id.btn_saved_order);
    historyButton = findViewById(R.id.btn_order_history);
    pendingButton = findViewById(R.id.btn_order_pending);
    approvedButton = findViewById(R.id.btn_order_approved);
    rejectedButton = findViewById(R.id.btn_order_rejected);
  }

  @Override
  protected void onLoadData() {
    super.onLoadData();
    // The saved-orders button needs both the create permission for the chosen order kind and,
    // through canCreateOrder, at least one allowed order type.
    Permission savedOrderPermission =
        isPrimaryOrder ? Permission.CREATE_PRIMARY_ORDER : Permission.CREATE_SECONDARY_ORDER;
    setViewVisibilityByPermissionAnd(savedOrderButton, savedOrderPermission, canCreateOrder);

    // All four history buttons share this one view permission.
    Permission orderPermission =
        isPrimaryOrder ? Permission.VIEW_PRIMARY_ORDER : Permission.VIEW_SECONDARY_ORDER;
    setViewVisibilityByPermission(pendingButton, orderPermission);
    setViewVisibilityByPermission(approvedButton, orderPermission);
    setViewVisibilityByPermission(rejectedButton, orderPermission);
    setViewVisibilityByPermission(historyButton, orderPermission);
  }
}
