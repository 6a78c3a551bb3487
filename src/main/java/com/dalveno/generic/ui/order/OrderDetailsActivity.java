/*
 * Shows one primary or secondary (FenroBex) order with its parties, product lines, discount totals
 * and invoices, and offers edit, approve, reject, invoice, delivery and close actions gated by
 * permissions and order state. The launching intent supplies the order and the primary flag.
 * onRefreshData then fetches a fresh copy with Retrofit, and the response handler stores it,
 * starts an invoice list fetch when the order reports invoices, and calls loadData to render. The
 * order, invoiceList and setting flags are shared by the rendering code and the button-visibility
 * code, so onLoadData is rerun through showInvoices whenever the invoices change. Edit, invoice
 * and delivery screens trigger a reload when they return RESULT_OK, while approve and reject
 * finish this screen with a result.
 */
package com.dalveno.generic.ui.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.exception.MissingDataException;

import api.CustomerInvoiceApi;
import api.DistributorInvoiceApi;
import api.PrimaryOrderApi;
import api.FenroBexApi;

import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.beacon.RankPolicy;
import app.beacon.SettingsReader;
import app.domain.OrderStatus;
import app.domain.Permission;
import app.domain.SettingKey;
import app.ui.ToolbarActivity;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponseData;
import com.dalveno.generic.response.DistributorInvoiceListResponse;
import com.dalveno.generic.response.DistributorInvoiceListResponseData;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderApproveResponseData;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;
import com.dalveno.generic.ui.delivery.DeliveryAddActivity;
import com.dalveno.generic.ui.invoice.InvoiceAddActivity;
import com.dalveno.generic.ui.invoice.InvoiceDetailsActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The ToolbarActivity hooks split the setup. onInitViews reads the extras, onSetupComplete binds
 * the views, onInitListeners wires the buttons and onInitState reads the settings. isPrimaryOrder
 * must be set before onInitState, and the views must be bound before onInitListeners.
 */
public class OrderDetailsActivity extends ToolbarActivity {

    /**
     * Read from the IS_PRIMARY_ORDER extra and false when it is absent. It selects the API, the
     * settings, the permissions and the DTO subtype expected in every primary/secondary branch
     * below.
     */
    private boolean isPrimaryOrder;

    /**
     * Starts as the serialized ORDER extra and is replaced by the server copy in
     * handlePrimaryOrderResponse or handleFenroBexResponse. The loaders read its id, so it has to
     * be set before onRefreshData runs.
     */
    private OrderBaseDTO order;
    /**
     * Product lines taken from the order in showProducts. It keeps its previous value when the
     * order isn't the expected subtype: PrimaryOrderDTO for primary orders, FenroBexDTO for
     * secondary ones.
     */
    private List<? extends OrderDetailsBaseDTO> orderDetailList;
    /**
     * Holds DistributorInvoiceDTO items for primary orders and CustomerInvoiceDTO items for
     * secondary ones, and is null when the order reports no invoices. It drives both the invoice
     * table and whether the delivery button can show.
     */
    private List<? extends OrderBaseDTO> invoiceList;
    /**
     * These three flags are read once in onInitState from the primary or secondary variant of each
     * setting key. They pick the base for the additional discount and decide whether the discount
     * and adjustment rows are shown.
     */
    private boolean calculateDiscountOnDiscountedTotal;
    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;
    /**
     * Read only for secondary orders, so it stays false for primary ones. When true, the separate
     * invoice and delivery buttons are hidden and the combined invoice-and-delivery button may
     * appear instead.
     */
    private boolean automaticDelivery;

    // UI Components
    private TextView customerNameText;
    private TextView customerCodeText;
    private TextView customerAddressText;
    private TextView distributorNameText;
    private TextView distributorCodeText;
    private TextView distributorAddressText;
    private TextView createdByText;
    private TextView createdAtText;
    private TextView approvedByText;
    private TextView approvedAtText;
    private LinearLayout productListLayout;
    private TextView totalPriceText;
    /**
     * Hidden by onLoadData unless applyAdditionalDiscount is set.
     */
    private LinearLayout additionalDiscountLayout;
    private TextView discountText;
    private TextView discountAmountText;
    /**
     * Hidden by onLoadData unless applyAdjustment is set.
     */
    private LinearLayout adjustmentLayout;
    private TextView adjustmentText;
    private TextView netPayableText;
    private TextView commentText;
    /**
     * The whole invoice section, shown only with the view-invoice permission for the order kind.
     */
    private LinearLayout invoiceLayout;
    /**
     * showInvoices toggles noInvoiceText and invoiceTableLayout as an opposite pair.
     * invoiceListLayout holds the generated invoice rows.
     */
    private TextView noInvoiceText;
    private LinearLayout invoiceTableLayout;
    private LinearLayout invoiceListLayout;
    /**
     * onLoadData recomputes each button's visibility from a permission plus a trigger built from
     * order state.
     */
    private Button editButton;
    private Button approveButton;
    private Button rejectButton;
    private Button invoiceAddButton;
    private Button deliveryAddButton;
    private Button invoiceAndDeliveryAddButton;
    private Button orderCloseButton;

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // The extras may be absent, which leaves isPrimaryOrder false and order null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.isPrimaryOrder = bundle.getBoolean("IS_PRIMARY_ORDER", false);
            // The ORDER extra must deserialize to an OrderBaseDTO subtype, or this cast throws
            // ClassCastException.
            this.order = (OrderBaseDTO) bundle.getSerializable("ORDER");
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();

        // The button fields are assigned in onSetupComplete, so that hook must run before this one
        // or these calls throw NullPointerException.
        editButton.setOnClickListener(this::onEditClicked);
        approveButton.setOnClickListener(this::onApproveClicked);
        rejectButton.setOnClickListener(this::onRejectClicked);
        invoiceAddButton.setOnClickListener(this::onInvoiceAddClicked);
        deliveryAddButton.setOnClickListener(this::onDeliveryAddClicked);
        // Wired to the same invoice-add screen as invoiceAddButton. onLoadData shows at most one
        // of the two, depending on automaticDelivery.
        invoiceAndDeliveryAddButton.setOnClickListener(this::onInvoiceAndDeliveryAddClicked);
        orderCloseButton.setOnClickListener(this::onOrderCloseClicked);
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // grab calculateDiscountOnDiscountedTotal
        SettingKey key = (isPrimaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL);
        // isPrimaryOrder must already hold the extra's value here, because each key is chosen by
        // it. Reading the settings before onInitViews would load the secondary-order variants.
        calculateDiscountOnDiscountedTotal = SettingsReader.readBoolean(this, key);
        // grab applyAdditionalDiscount
        key = (isPrimaryOrder ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER);
        applyAdditionalDiscount = SettingsReader.readBoolean(this, key);
        // grab applyAdjustment
        key = (isPrimaryOrder ? SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER);
        applyAdjustment = SettingsReader.readBoolean(this, key);
        // grab automatic delivery setting
        if (!(this.isPrimaryOrder)) {
            // Left untouched for primary orders, so the field keeps its default of false.
            automaticDelivery = SettingsReader.readBoolean(this,SettingKey.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Each loader ends in a handler that stores the fresh order and calls loadData, so
        // rendering happens later, when the response arrives.
        if (isPrimaryOrder) {
            loadPrimaryOrderDetails();
        } else {
            loadFenroBexDetails();
        }
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // Customer Info
        customerNameText = findViewById(R.id.tv_customer_name);
        customerCodeText = findViewById(R.id.tv_customer_code);
        customerAddressText = findViewById(R.id.tv_customer_address);

        // Distributor Info
        distributorNameText = findViewById(R.id.tv_distributor_name);
        distributorCodeText = findViewById(R.id.tv_distributor_code);
        distributorAddressText = findViewById(R.id.tv_distributor_address);

        // Created/Approved Info
        createdByText = findViewById(R.id.tv_created_by);
        createdAtText = findViewById(R.id.tv_created_at);
        approvedByText = findViewById(R.id.tv_approved_by);
        approvedAtText = findViewById(R.id.tv_approved_at);

        // Products
        productListLayout = findViewById(R.id.ll_product_list);
        totalPriceText = findViewById(R.id.tv_total_price);
        additionalDiscountLayout = findViewById(R.id.ll_additional_discount);
        discountText = findViewById(R.id.tv_discount);
        discountAmountText = findViewById(R.id.tv_discount_amount);
        adjustmentLayout = findViewById(R.id.ll_adjustment);
        adjustmentText = findViewById(R.id.tv_adjustment);
        netPayableText = findViewById(R.id.tv_net_payable);

        // Comment
        commentText = findViewById(R.id.tv_comment);

        // Invoice
        invoiceLayout = findViewById(R.id.ll_invoice);
        noInvoiceText = findViewById(R.id.tv_no_invoice);
        invoiceTableLayout = findViewById(R.id.ll_invoice_table);
        invoiceListLayout = findViewById(R.id.ll_invoice_list);

        // Buttons
        editButton = findViewById(R.id.btn_order_edit);
        approveButton = findViewById(R.id.btn_approve);
        rejectButton = findViewById(R.id.btn_reject);
        invoiceAddButton = findViewById(R.id.btn_invoice_add);
        deliveryAddButton = findViewById(R.id.btn_delivery_add);
        invoiceAndDeliveryAddButton = findViewById(R.id.btn_invoice_and_delivery_add);
        orderCloseButton = findViewById(R.id.btn_order_close);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Order info and products are drawn first. showInvoices then runs onLoadData, so button
        // visibility reflects the order and invoice list just stored.
        showOrderInfo();
        showProducts();

        // comment is only shown when present
        if (CommonUtils.isNotBlank(this.order.getRemarks())) {
            // A blank remark leaves whatever text the comment view already had.
            commentText.setText(this.order.getRemarks());
        }
        showInvoices();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Customer rows belong only to secondary orders, whose FenroBexDTO carries a customer.
        this.setViewVisibleOrGone(customerNameText, !this.isPrimaryOrder);
        this.setViewVisibleOrGone(customerCodeText, !this.isPrimaryOrder);
        this.setViewVisibleOrGone(customerAddressText, !this.isPrimaryOrder);
        this.setViewVisibleOrGone(additionalDiscountLayout, applyAdditionalDiscount);
        this.setViewVisibleOrGone(adjustmentLayout, applyAdjustment);

        // Edit Button
        Permission permission = (isPrimaryOrder ? Permission.EDIT_PRIMARY_ORDER : Permission.EDIT_SECONDARY_ORDER);
        // A null isApproved is the only state that allows editing, approving or rejecting. Both
        // true and false hide these three buttons.
        boolean trigger = this.order != null && this.order.getIsApproved() == null;
        this.setViewVisibilityByPermissionAnd(editButton, permission, trigger);

        // Approve/Reject
        boolean isRankRestricted = RankPolicy.isRankRestricted(this, this.order.getCreatedBy());
        // ApproveButton
        permission = (this.isPrimaryOrder ? Permission.APPROVE_PRIMARY_ORDER : Permission.APPROVE_SECONDARY_ORDER);
        // Approve and Reject use the same permission and the same trigger, so they always appear
        // together. isRankRestricted is computed by RankPolicy for the order's creator and must be
        // true for either button to show.
        trigger = isRankRestricted && this.order != null && this.order.getIsApproved() == null;
        this.setViewVisibilityByPermissionAnd(approveButton, permission, trigger);
        // Reject Button
        permission = (this.isPrimaryOrder ? Permission.APPROVE_PRIMARY_ORDER : Permission.APPROVE_SECONDARY_ORDER);
        trigger = isRankRestricted && this.order != null && this.order.getIsApproved() == null;
        this.setViewVisibilityByPermissionAnd(rejectButton, permission, trigger);

        // Invoice
        permission = (this.isPrimaryOrder ? Permission.CREATE_DISTRIBUTOR_INVOICE : Permission.CREATE_CUSTOMER_RETAILER_INVOICE);
        // Invoicing needs an order with isApproved true that isn't complete, where a null
        // isComplete counts as not complete. automaticDelivery must also be off, because the
        // combined button below covers that case.
        trigger = this.order != null
                && this.order.getIsApproved() != null
                && this.order.getIsApproved()
                && (this.order.getIsComplete() == null || (!this.order.getIsComplete()))
                && !automaticDelivery;
        this.setViewVisibilityByPermissionAnd(invoiceAddButton, permission, trigger);
        Permission invoicePermission = (this.isPrimaryOrder ? Permission.VIEW_DISTRIBUTOR_INVOICE : Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
        // The invoice section needs only the view permission, whatever the order's state.
        this.setViewVisibilityByPermission(invoiceLayout, invoicePermission);

        // Delivery
        boolean activeInvoiceExists = false;
        if (invoiceList != null) {
            String status;
            for (OrderBaseDTO invoice : invoiceList) {
                if (invoice == null) {
                    continue;
                }
                status = null;
                if (this.isPrimaryOrder) {
                    if (invoice instanceof DistributorInvoiceDTO) {
                        status = ((DistributorInvoiceDTO) invoice).getStatus();
                    }
                } else {
                    if (invoice instanceof CustomerInvoiceDTO) {
                        status = ((CustomerInvoiceDTO) invoice).getStatus();
                    }
                }
                if (CommonUtils.equalsStringNullSafe(status, OrderStatus.CREATED.name())
                        || CommonUtils.equalsStringNullSafe(status, OrderStatus.PARTIALLY_DELIVERED.name())) {
                    activeInvoiceExists = true;
                    break;
                }
            }
        }
        permission = (this.isPrimaryOrder ? Permission.CREATE_DISTRIBUTOR_DELIVERY : Permission.CREATE_CUSTOMER_DELIVERY);
        // Delivery needs at least one open invoice found above and automaticDelivery off.
        trigger = activeInvoiceExists && !automaticDelivery;
        this.setViewVisibilityByPermissionAnd(deliveryAddButton, permission, trigger);

        // Invoice and Delivery
        permission = (this.isPrimaryOrder ? Permission.CREATE_DISTRIBUTOR_INVOICE : Permission.CREATE_CUSTOMER_RETAILER_INVOICE);
        // The same state test as invoiceAddButton but with automaticDelivery required. onInitState
        // reads that flag only for secondary orders, so this trigger is false for primary orders.
        trigger = this.order != null
                && this.order.getIsApproved() != null
                && this.order.getIsApproved()
                && (this.order.getIsComplete() == null || (!this.order.getIsComplete()))
                && automaticDelivery;
        this.setViewVisibilityByPermissionAnd(invoiceAndDeliveryAddButton, permission, trigger);

        // Order Close
        trigger = !isPrimaryOrder
                && this.order != null
                && this.order.getIsApproved() != null
                && this.order.getIsApproved() && (this.order.getIsComplete() == null || !this.order.getIsComplete());
        // Closing is offered only for approved, incomplete secondary orders. It is gated by
        // APPROVE_SECONDARY_ORDER rather than by a permission of its own.
        this.setViewVisibilityByPermissionAnd(orderCloseButton, Permission.APPROVE_SECONDARY_ORDER, trigger);
    }

    @Override
    protected void setupBase() {
        super.setupBase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean success = false;
        // Codes 101, 102 and 103 come from openEditOrder, openInvoiceAdd and openDeliveryAdd, and
        // a RESULT_OK from any of them reloads the order. Code 1005, used for invoice details,
        // isn't matched here, so returning from that screen doesn't reload.
        if (requestCode == 101) {
            success = (resultCode == Activity.RESULT_OK);
        } else if (requestCode == 102) {
            success = (resultCode == Activity.RESULT_OK);
        } else if (requestCode == 103) {
            success = (resultCode == Activity.RESULT_OK);
        }
        if (success) {
            onRefreshData();
        }
    }

    private void showOrderInfo() {
        // Without an order, all info views keep their current text.
        if (this.order == null) {
            return;
        }

        DistributorDTO distributorDTO = this.order.getDistributor();
        // The distributor strings default to empty, so the secondary-order prefixing below still
        // yields a bare label when the order has no distributor.
        String distributorName = "";
        String distributorCode = "";
        String distributorAddress = "";
        if (distributorDTO != null) {
            distributorName = distributorDTO.getName();
            distributorCode = String.format(getResources().getString(R.string.distributor_code_tv), distributorDTO.getCode());
            distributorAddress = String.format(getResources().getString(R.string.distributor_address_tv), distributorDTO.getAddress());
        }
        if (!(this.isPrimaryOrder)) {
            // For secondary orders, each distributor line gets the distributor label in front. The
            // name uses a colon and space after the label, while the code and address use just a
            // space.
            distributorName = getResources().getString(R.string.distributor) + ": " + distributorName;
            distributorCode = getResources().getString(R.string.distributor) + " " + distributorCode;
            distributorAddress = getResources().getString(R.string.distributor) + " " + distributorAddress;
            // customer
            CustomerDTO customerDTO = null;
            // Only a FenroBexDTO carries a customer. Otherwise the customer rows keep their
            // previous text.
            if (this.order instanceof FenroBexDTO) {
                customerDTO = ((FenroBexDTO) this.order).getCustomer();
            }
            if (customerDTO != null) {
                customerNameText.setText(String.format("%s", customerDTO.getCustomerName()));
                customerCodeText.setText(String.format(getResources().getString(R.string.customer_code_tv), customerDTO.getCustomerCode()));
                customerAddressText.setText(String.format(getResources().getString(R.string.customer_address_tv), customerDTO.getAddress()));
            }
        }

        // Distributor Basic Info
        distributorNameText.setText(distributorName);
        distributorCodeText.setText(distributorCode);
        distributorAddressText.setText(distributorAddress);

        // createdBy
        if (this.order.getCreatedBy() != null) {
            createdByText.setText(String.format(getResources().getString(R.string.order_created_by), this.order.getCreatedBy().getName()));
        }

        // createdAt
        createdAtText.setText(String.format(getResources().getString(R.string.order_created_at), this.order.getCreatedAt()));

        // Approved By
        if (this.order.getApprovedBy() != null) {
            // The approval time comes from getLastTimestamp and is set only when approvedBy is
            // present. Otherwise both approval rows keep their previous text.
            approvedByText.setText(String.format(getResources().getString(R.string.order_approved_by), this.order.getApprovedBy().getName()));
            approvedAtText.setText(String.format(getResources().getString(R.string.order_approved_at), this.order.getLastTimestamp()));
        }
    }

    private void showProducts() {
        if (this.order == null) {
            return;
        }
        // The detail list is read from the subtype that matches the order kind.
        if (this.isPrimaryOrder) {
            if (this.order instanceof PrimaryOrderDTO) {
                this.orderDetailList = ((PrimaryOrderDTO) this.order).getPrimaryOrderDetailList();
            }
        } else {
            if (this.order instanceof FenroBexDTO) {
                this.orderDetailList = ((FenroBexDTO) this.order).getFenroBexDetailList();
            }
        }
        // Without a detail list the method stops here, and the totals, discount, adjustment and
        // net payable views are left unchanged.
        if (orderDetailList == null) {
            return;
        }
        // The rows are rebuilt from scratch each time, so repeated loads don't append duplicates.
        productListLayout.removeAllViews();
        double totalPrice = 0.0;
        double totalSubTotal = 0.0;
        // Lines with a null entry or a null product are skipped completely, so they add nothing to
        // either running total.
        for (OrderDetailsBaseDTO od : orderDetailList) {
            if (od == null) {
                continue;
            }
            ProductDTO productDTO = od.getProduct();
            if (productDTO == null) {
                continue;
            }
            LinearLayout orderDetailRow = new LinearLayout(this);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Product
            TextView productText = createTextCell(String.format("%s", productDTO.getName()));
            orderDetailRow.addView(productText);

            // price
            TextView priceText = createTextCell(String.format(Locale.US, "%.2f", od.getPrice()));
            // Locale.US keeps a dot as the decimal separator whatever the device locale, so 1234.5
            // shows as 1234.50.
            orderDetailRow.addView(priceText);

            // quantity
            TextView quantityText = createTextCell(String.format(Locale.US, "%.0f", od.getQuantity()));
            // Quantity is formatted with no decimals, and Formatter rounds half up, so 2.5 shows
            // as 3.
            orderDetailRow.addView(quantityText);

            // discount
            TextView discountText = createTextCell(String.format(Locale.US, "%.2f", od.getDiscount()));
            orderDetailRow.addView(discountText);

            // total
            TextView totalAmountText = createTextCell(String.format(Locale.US, "%.2f", od.getTotalAmount()));
            orderDetailRow.addView(totalAmountText);

            orderDetailRow.setLayoutParams(rowParams);
            orderDetailRow.setOrientation(LinearLayout.HORIZONTAL);
            orderDetailRow.setGravity(Gravity.CENTER);

            // Two totals are kept per line: totalSubTotal from getSubTotal and totalPrice from
            // getTotalAmount. Only totalPrice is displayed, and calculateDiscountOnDiscountedTotal
            // picks which one the additional discount uses.
            totalSubTotal += od.getSubTotal();
            totalPrice += od.getTotalAmount();

            productListLayout.addView(orderDetailRow);

        }
        this.totalPriceText.setText(String.format(Locale.US, "%.2f", totalPrice));

        // A missing additional discount counts as 0, which gives a 0.00 amount below.
        Double additionalDiscount = this.order.getAdditionalDiscount();
        if (additionalDiscount == null) {
            additionalDiscount = 0.0;
        }
        // The percentage is shown even when applyAdditionalDiscount is off. Only the computed
        // amount depends on that flag.
        discountText.setText(String.format(Locale.US, getResources().getString(R.string.order_additional_discount_tv), additionalDiscount));

        double discountAmount = 0.0;
        if (applyAdditionalDiscount) {
            // if condition is TRUE then apply additional discount on Total Price
            // otherwise apply additional discount on Sub Total
            double additionalDiscountOnPrice = (this.calculateDiscountOnDiscountedTotal ? totalPrice : totalSubTotal);
            // additionalDiscount is a percentage. With totalSubTotal 1000, totalPrice 900 and a
            // discount of 5, the amount is 50.00 on the sub total or 45.00 on the total price.
            // With the flag off the amount stays 0.00.
            discountAmount = (additionalDiscountOnPrice * additionalDiscount) / 100.0;
        }
        discountAmountText.setText(String.format(Locale.US, "%.2f", discountAmount));

        adjustmentText.setText(String.format(Locale.US, "%.2f", order.getAdjustment()));
        // Net payable is taken from the order's own total, not from the figures computed here, so
        // discountAmount and the adjustment don't change it in this method.
        netPayableText.setText(String.format(Locale.US, "%.2f", order.getTotalAmount()));
    }

    private TextView createTextCell(String text) {
        TextView textView = new TextView(this);

        // A width of 0 with weight 1 gives every such cell an equal share of the row width. The
        // padding values are in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        textView.setPadding(10, 10, 10, 10);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        return textView;
    }

    /**
     * Works like createTextCell but with a caller-chosen weight and gravity. showInvoices uses
     * weight 1 with END gravity to right-align the amounts.
     */
    private TextView createWeightedTextCell(String text, float weight, int gravity) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                weight
        );
        textView.setPadding(10, 10, 10, 10);
        textView.setLayoutParams(params);
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        return textView;
    }

    private void showInvoices() {
        // onLoadData runs first, so the delivery button, which depends on invoiceList, is
        // recomputed whenever the invoice list changes.
        onLoadData();
        // When CommonUtils.isEmpty reports the list empty, only the no-invoice text shows and the
        // table is hidden.
        if (CommonUtils.isEmpty(invoiceList)) {
            noInvoiceText.setVisibility(View.VISIBLE);
            invoiceTableLayout.setVisibility(View.GONE);
        } else {
            noInvoiceText.setVisibility(View.GONE);
            invoiceTableLayout.setVisibility(View.VISIBLE);
            // Old invoice rows are cleared before the new ones are added.
            invoiceListLayout.removeAllViews();
            for (OrderBaseDTO invoice : invoiceList) {
                if (invoice == null) {
                    continue;
                }
                LinearLayout orderDetailRow = new LinearLayout(this);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                orderDetailRow.setLayoutParams(rowParams);
                orderDetailRow.setOrientation(LinearLayout.HORIZONTAL);
                orderDetailRow.setGravity(Gravity.CENTER);

                // Invoice No
                TextView invoiceNoText = createTextCell(UiHelper.toStringOrDummy(this, invoice.getId()));
                // Each of the three cells has weight 1, so the id, date and amount columns share
                // the row equally. Only the amount is end-aligned.
                orderDetailRow.addView(invoiceNoText);

                // Invoice Date
                TextView invoiceDateText = createWeightedTextCell(UiHelper.nonEmptyOrDummy(this, invoice.getCreatedAt()), 1, Gravity.CENTER);
                orderDetailRow.addView(invoiceDateText);

                // Price
                TextView totalAmountText = createWeightedTextCell(String.format(Locale.US, "%.2f", invoice.getTotalAmount()), 1, Gravity.END);
                orderDetailRow.addView(totalAmountText);

                // Invoice Details action
                orderDetailRow.setOnClickListener(view -> openInvoiceDetails(invoice, view));

                // Each row's click listener captures its own invoice and opens that invoice's
                // details.
                invoiceListLayout.addView(orderDetailRow);

            }
        }
    }

    private void openInvoiceDetails(OrderBaseDTO invoice, View view) {
        // Uses the IS_PRIMARY key, not IS_PRIMARY_ORDER, and request code 1005, which
        // onActivityResult doesn't act on.
        Intent intent = new Intent(OrderDetailsActivity.this, InvoiceDetailsActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimaryOrder);
        intent.putExtra("INVOICE_DETAILS_KEY", invoice);
        startActivityForResult(intent, 1005);
    }

    private void closeOrder() {
        // Closing is submitted only for secondary orders. For primary ones the click does nothing.
        if (!isPrimaryOrder) {
            submitOrderClose();
        }
    }

    private void onEditClicked(View view) {
        openEditOrder();
    }

    private void onApproveClicked(View view) {
        approveOrder();
    }

    private void onRejectClicked(View view) {
        rejectOrder();
    }

    private void onInvoiceAddClicked(View view) {
        openInvoiceAdd();
    }

    private void onDeliveryAddClicked(View view) {
        openDeliveryAdd();
    }

    private void onInvoiceAndDeliveryAddClicked(View view) {
        // Opens the same invoice-add screen as onInvoiceAddClicked, with the same extras and
        // request code.
        openInvoiceAdd();
    }

    private void onOrderCloseClicked(View view) {
        closeOrder();
    }

    private void openEditOrder() {
        // The edit screen receives the current order. Code 101 reloads this screen when it returns
        // RESULT_OK.
        Intent intent = new Intent(OrderDetailsActivity.this, OrderEditActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", this.isPrimaryOrder);
        intent.putExtra("ORDER", this.order);
        startActivityForResult(intent, 101);
    }

    private void openInvoiceAdd() {
        // Both invoice buttons use code 102, which reloads on RESULT_OK.
        Intent intent = new Intent(OrderDetailsActivity.this, InvoiceAddActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", this.isPrimaryOrder);
        intent.putExtra("ORDER", this.order);
        startActivityForResult(intent, 102);
    }

    private void openDeliveryAdd() {
        Intent intent = new Intent(OrderDetailsActivity.this, DeliveryAddActivity.class);
        // This screen is sent IS_PRIMARY rather than IS_PRIMARY_ORDER.
        intent.putExtra("IS_PRIMARY", this.isPrimaryOrder);
        intent.putExtra("ORDER", this.order);
        // The ids of every non-null invoice are passed, not only the open ones that enabled the
        // button. They are joined by CommonUtils.joinWithCommaSpace into a single string extra.
        List<Long> invoiceIdList = new ArrayList<>();
        if (this.invoiceList != null) {
            for (OrderBaseDTO invoice : invoiceList) {
                if (invoice == null) {
                    continue;
                }
                invoiceIdList.add(invoice.getId());
            }
        }
        intent.putExtra("INVOICE_ID_LIST", CommonUtils.joinWithCommaSpace(invoiceIdList));
        // Code 103 reloads on RESULT_OK.
        startActivityForResult(intent, 103);
    }

    private void approveOrder() {
        // Approve and reject differ only in the isApproved flag they send.
        sendApproval(true);
    }

    private void rejectOrder() {
        sendApproval(false);
    }

    private void loadPrimaryOrderDetails() {

        PrimaryOrderApi api = ApiClientFactory.createApiClient(this).create(PrimaryOrderApi.class);
        // Reads the order's id, so order must be non-null here.
        Call<PrimaryOrderDetailsResponse> call = api.getPrimaryOrder(order.getId());
        // The progress indicator shown here is hidden first thing in both callbacks.
        showProgress();
        call.enqueue(new Callback<PrimaryOrderDetailsResponse>() {
            @Override
            public void onFailure(Call<PrimaryOrderDetailsResponse> call, Throwable t) {
                hideProgress();
                String errorMessage = t.getMessage();
                showMessageDialog(R.string.dialog_title_error, errorMessage);
            }

            @Override
            public void onResponse(Call<PrimaryOrderDetailsResponse> call, Response<PrimaryOrderDetailsResponse> response) {
                hideProgress();
                PrimaryOrderDetailsResponse body = null;
                // A 401 triggers a token refresh and an alert, but no retry and no handler call,
                // so nothing is re-rendered. If the refresh throws, the exception is only printed.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    body = response.body();
                    handlePrimaryOrderResponse(body);
                } else {
                    try {
                        String errorBodyText = response.errorBody().string();
                        body = new ObjectMapper().readValue(errorBodyText, PrimaryOrderDetailsResponse.class);
                        handlePrimaryOrderResponse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadFenroBexDetails() {
        FenroBexApi api = ApiClientFactory.createApiClient(this).create(FenroBexApi.class);
        // Follows the same request and response flow as loadPrimaryOrderDetails, against the
        // secondary-order endpoint, and ends in handleFenroBexResponse.
        Call<FenroBexDetailsResponse> call = api.getFenroBex(order.getId());
        showProgress();
        call.enqueue(new Callback<FenroBexDetailsResponse>() {
            @Override
            public void onFailure(Call<FenroBexDetailsResponse> call, Throwable t) {
                hideProgress();
                String errorMessage = t.getMessage();
                showMessageDialog(R.string.dialog_title_error, errorMessage);
            }

            @Override
            public void onResponse(Call<FenroBexDetailsResponse> call, Response<FenroBexDetailsResponse> response) {
                hideProgress();
                FenroBexDetailsResponse body = null;
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    body = response.body();
                    handleFenroBexResponse(body);
                } else {
                    try {
                        String errorBodyText = response.errorBody().string();
                        body = new ObjectMapper().readValue(errorBodyText, FenroBexDetailsResponse.class);
                        handleFenroBexResponse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadDistributorInvoices() {
        DistributorInvoiceApi api = ApiClientFactory.createApiClient(this).create(DistributorInvoiceApi.class);
        // Invoices are filtered by the order id through a SearchCriteriaDTO. The result reaches
        // handleDistributorInvoices through the same 401, success and error-body branches as the
        // detail loaders.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setOrderId(order.getId());
        Call<DistributorInvoiceListResponse> call = api.list(searchCriteria);
        showProgress();
        call.enqueue(new Callback<DistributorInvoiceListResponse>() {
            @Override
            public void onFailure(Call<DistributorInvoiceListResponse> call, Throwable t) {
                hideProgress();
                String errorMessage = t.getMessage();
                showMessageDialog(R.string.dialog_title_error, errorMessage);
            }

            @Override
            public void onResponse(Call<DistributorInvoiceListResponse> call, Response<DistributorInvoiceListResponse> response) {
                hideProgress();
                DistributorInvoiceListResponse body = null;
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    body = response.body();
                    handleDistributorInvoices(body);
                } else {
                    try {
                        String errorBodyText = response.errorBody().string();
                        body = new ObjectMapper().readValue(errorBodyText, DistributorInvoiceListResponse.class);
                        handleDistributorInvoices(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadCustomerInvoices() {
        CustomerInvoiceApi api = ApiClientFactory.createApiClient(this).create(CustomerInvoiceApi.class);
        // Mirrors loadDistributorInvoices for customer invoices, ending in handleCustomerInvoices.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setOrderId(order.getId());
        Call<CustomerInvoiceListResponse> call = api.listCustomerInvoices(searchCriteria);
        showProgress();
        call.enqueue(new Callback<CustomerInvoiceListResponse>() {
            @Override
            public void onFailure(Call<CustomerInvoiceListResponse> call, Throwable t) {
                hideProgress();
                String errorMessage = t.getMessage();
                showMessageDialog(R.string.dialog_title_error, errorMessage);
            }

            @Override
            public void onResponse(Call<CustomerInvoiceListResponse> call, Response<CustomerInvoiceListResponse> response) {
                hideProgress();
                CustomerInvoiceListResponse body = null;
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    body = response.body();
                    handleCustomerInvoices(body);
                } else {
                    try {
                        String errorBodyText = response.errorBody().string();
                        body = new ObjectMapper().readValue(errorBodyText, CustomerInvoiceListResponse.class);
                        handleCustomerInvoices(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void sendApproval(boolean approvalStatus) {
        Retrofit apiClient = ApiClientFactory.createApiClient(this);
        ApproveDisapproveDTO approval = new ApproveDisapproveDTO();
        if (order != null) {
            approval.setId(order.getId());
        }
        // The same ApproveDisapproveDTO carries both approval and rejection, and this flag decides
        // which.
        approval.setIsApproved(approvalStatus);
        Call<OrderApproveResponse> call;
        // Primary and secondary orders call different endpoints but share the OrderApproveResponse
        // type, so one callback serves both.
        if (this.isPrimaryOrder) {
            PrimaryOrderApi api = apiClient.create(PrimaryOrderApi.class);
            call = api.approvePrimaryOrder(approval);
        } else {
            FenroBexApi api = apiClient.create(FenroBexApi.class);
            call = api.approveFenroBex(approval);
        }
        showProgress();
        call.enqueue(new Callback<OrderApproveResponse>() {
            @Override
            public void onFailure(Call<OrderApproveResponse> call, Throwable t) {
                hideProgress();
                String errorMessage = t.getMessage();
                showMessageDialog(R.string.dialog_title_error, errorMessage);
            }

            @Override
            public void onResponse(Call<OrderApproveResponse> call, Response<OrderApproveResponse> response) {
                hideProgress();
                OrderApproveResponse body = null;
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    body = response.body();
                    // approvalStatus is passed along only to word the result message.
                    handleApprovalResponse(body, approvalStatus);
                } else {
                    try {
                        String errorBodyText = response.errorBody().string();
                        body = new ObjectMapper().readValue(errorBodyText, OrderApproveResponse.class);
                        handleApprovalResponse(body, approvalStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void submitOrderClose() {
        FenroBexApi api = ApiClientFactory.createApiClient(this).create(FenroBexApi.class);
        // Close exists only on the secondary-order API, and closeOrder limits this call to
        // secondary orders.
        Call<BaseAddResponse> call = api.closeFenroBex(order.getId());
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                String errorMessage = t.getMessage();
                showMessageDialog(R.string.dialog_title_error, errorMessage);
            }

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse body = null;
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    body = response.body();
                    handleOrderCloseResponse(body);
                } else {
                    try {
                        String errorBodyText = response.errorBody().string();
                        body = new ObjectMapper().readValue(errorBodyText, BaseAddResponse.class);
                        handleOrderCloseResponse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // Handlers for responses

    private void handlePrimaryOrderResponse(PrimaryOrderDetailsResponse response) {
        try {
            // validateResponse runs first. Any exception from it or from the MissingDataException
            // checks below is caught and shown as an error dialog with its message.
            validateResponse(response);
            PrimaryOrderDetailsResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            OrderBaseDTO primaryOrder = data.getPrimaryOrder();
            if (primaryOrder == null) {
                throw new MissingDataException("Primary Order");
            }
            // The server copy replaces the intent's order, so later actions and rendering use it.
            this.order = primaryOrder;
            // With a positive invoice count, the invoices are fetched asynchronously and rendered
            // later by showInvoices, and invoiceList keeps its previous contents until then. A
            // null or zero count clears the list.
            if (order.getInvoiceCount() != null && order.getInvoiceCount() > 0) {
                loadDistributorInvoices();
            } else {
                invoiceList = null;
            }
            // Renders right away with the new order, without waiting for the invoices.
            loadData();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Mirrors handlePrimaryOrderResponse but expects a secondary order and fetches customer
     * invoices.
     */
    private void handleFenroBexResponse(FenroBexDetailsResponse response) {
        try {
            validateResponse(response);
            FenroBexDetailsResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            OrderBaseDTO fenroBex = data.getFenroBex();
            if (fenroBex == null) {
                throw new MissingDataException("Secondary Order");
            }
            this.order = fenroBex;
            if (order.getInvoiceCount() != null && order.getInvoiceCount() > 0) {
                loadCustomerInvoices();
            } else {
                invoiceList = null;
            }
            loadData();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void handleDistributorInvoices(DistributorInvoiceListResponse response) {
        try {
            validateResponse(response);
            DistributorInvoiceListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            // This local list shadows the field and is stored into this.invoiceList below.
            List<DistributorInvoiceDTO> invoiceList = data.getContent();
            if (invoiceList == null) {
                throw new MissingDataException("Distributor Invoice List");
            }
            // An empty list is still stored and rendered. The alert only informs the user.
            if (invoiceList.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            this.invoiceList = invoiceList;
            showInvoices();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Mirrors handleDistributorInvoices for CustomerInvoiceDTO items.
     */
    private void handleCustomerInvoices(CustomerInvoiceListResponse response) {
        try {
            validateResponse(response);
            CustomerInvoiceListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            List<CustomerInvoiceDTO> invoiceList = data.getContent();
            if (invoiceList == null) {
                throw new MissingDataException("Customer Invoice List");
            }
            if (invoiceList.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            this.invoiceList = invoiceList;
            showInvoices();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void handleApprovalResponse(OrderApproveResponse response, boolean approvalStatus) {
        try {
            validateResponse(response);
            OrderApproveResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            // getSuccess chooses between the success and failure messages. On success, dismissing
            // the dialog runs finishWithResult and closes this screen instead of reloading it.
            if (data.getSuccess()) {
                showMessageDialogWithListener(R.string.dialog_title_success, String.format("Order %s Successfully", (approvalStatus ? "Approved" : "Rejected")),
                        (d, w) -> finishWithResult(d, w)
                );
            } else {
                showMessageDialog(R.string.dialog_title_error, String.format("Order %s Failed", (approvalStatus ? "Approve" : "Reject")));
            }
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void handleOrderCloseResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            // A returned id counts as success. A missing one raises MissingDataException, which
            // shows an error dialog instead.
            Long id = data.getId();
            if (id == null) {
                throw new MissingDataException("Id");
            }
            this.showAlertDialog(R.string.dialog_title_success, R.string.order_close_submit_successful);
            // Reloads the order so the buttons reflect its new state. The success alert is shown
            // without waiting for the reload.
            onRefreshData();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    // Finish activity with result
    private void finishWithResult(DialogInterface dialog, int which) {
        // Returns RESULT_OK with ACTION_OCCURRED set to true. The dialog arguments are not used.
        Intent intent = new Intent();
        intent.putExtra("ACTION_OCCURRED", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        // Sets the layout whose view ids onSetupComplete looks up.
        this.setContentView(R.layout.activity_order_details);
    }


}
