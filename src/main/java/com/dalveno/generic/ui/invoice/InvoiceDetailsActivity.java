/*
 * Shows one invoice: a distributor invoice when isPrimary is true, otherwise a customer invoice.
 * The invoice object and the isPrimary flag come from the launching intent. onRefreshData then
 * refetches the invoice by id, and the response handler replaces the invoice field and re-renders
 * it through loadData. loadData fills the header, builds one table row per line item and sets the
 * summary totals, then calls onLoadData to show or hide sections and buttons by status, settings
 * and permission. Cancel posts a disapproval for the invoice id. Delivery add opens
 * DeliveryAddActivity and refetches when it returns RESULT_OK.
 */
package com.dalveno.generic.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.beacon.ApiClientFactory;
import app.beacon.SettingsReader;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.CustomerInvoiceDetailsDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.DistributorInvoiceDetailDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.response.CustomerInvoiceResponse;
import com.dalveno.generic.response.CustomerInvoiceResponseData;
import com.dalveno.generic.response.DistributorInvoiceResponse;
import com.dalveno.generic.response.DistributorInvoiceResponseData;
import com.dalveno.generic.ui.delivery.DeliveryAddActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.CustomerInvoiceApi;
import api.DistributorInvoiceApi;

import app.base.TokenManager;
import app.domain.OrderStatus;
import app.domain.Permission;
import app.domain.SettingKey;
import app.util.CommonUtils;
import app.util.UiHelper;

import app.exception.MissingDataException;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import androidx.core.content.ContextCompat;

public class InvoiceDetailsActivity extends ToolbarActivity {

    /**
     * Bound in onSetupComplete; the three customer views are hidden for distributor invoices and
     * only written when the customer invoice carries a customer.
     */
    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView customerAddressView;
    private TextView distributorNameView;
    private TextView distributorCodeView;
    private TextView distributorAddressView;
    private TextView createdByView;
    private TextView createdAtView;
    private TextView statusView;
    /**
     * Shown or hidden by the view-invoice permission that matches isPrimary.
     */
    private LinearLayout invoiceLayout;
    private Button cancelButton;
    private Button deliveryAddButton;
    /**
     * Cleared and rebuilt with one horizontal row per product line each time the details are
     * bound.
     */
    private LinearLayout productListLayout;
    private TextView subTotalView;
    private LinearLayout additionalDiscountLayout;
    private TextView discountView;
    private TextView discountAmountView;
    private LinearLayout adjustmentLayout;
    private TextView adjustmentView;
    private TextView totalView;

    /**
     * Starts as the object passed in the intent and is replaced by the DTO fetched from the
     * server. Its concrete type is expected to be DistributorInvoiceDTO when isPrimary is true and
     * CustomerInvoiceDTO otherwise; a mismatch makes the detail and status code treat it as
     * absent.
     */
    private OrderBaseDTO invoice;
    /**
     * Chooses the base for the additional discount. True uses the sum of line totals; false uses
     * the sum of line sub-totals.
     */
    private boolean discountOnDiscountedTotal;
    /**
     * Read only for customer invoices and stays false for distributor invoices. When true, the
     * cancel button is enabled whatever the status is.
     */
    private boolean automaticDelivery;
    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;

    /**
     * True selects the distributor APIs, settings keys and permissions; false selects the customer
     * ones. It defaults to false when the intent has no extras.
     */
    private boolean isPrimary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_invoice_details);
    }

    /**
     * get a cell for table
     */
    private TextView createCell(String value) {
        // A zero width with weight 1 makes the five cells of a row share the row width equally.
        TextView view = new TextView(InvoiceDetailsActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // setPadding takes pixels, so this is 10 px on each side, not density-independent units.
        int padding = 10;
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setText(value);
        view.setTextColor(ContextCompat.getColor(InvoiceDetailsActivity.this, R.color.colorTextBlack));
        return view;
    }

    /**
     * Cancels through the distributor or the customer endpoint, chosen by isPrimary. It does
     * nothing when no invoice is loaded.
     */
    private void sendCancelRequest() {
        if (invoice == null) {
            return;
        }

        Retrofit client = ApiClientFactory.createApiClient(InvoiceDetailsActivity.this);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(invoice.getId());
        // A disapproval with the invoice id is how this request expresses a cancel.
        dto.setIsApproved(false);
        Call<BaseApproveResponse> call;
        if (isPrimary) {
            DistributorInvoiceApi service = client.create(DistributorInvoiceApi.class);
            call = service.cancel(dto);
        } else {
            CustomerInvoiceApi customerInvoiceService = client.create(CustomerInvoiceApi.class);
            call = customerInvoiceService.cancelCustomerInvoice(dto);
        }
        // The progress indicator is hidden again in both onFailure and onResponse, so every path
        // that starts a call also clears it.
        showProgress();
        call.enqueue(new Callback<BaseApproveResponse>() {
            @Override
            public void onFailure(Call<BaseApproveResponse> apiCall, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<BaseApproveResponse> call, Response<BaseApproveResponse> apiResponse) {
                hideProgress();
                // On 401 the token is refreshed and the user is told about it; the cancel itself
                // is not resent, so the user has to tap again.
                if (apiResponse.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error,
                                R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (apiResponse.isSuccessful() || apiResponse.body() != null) {
                    handleCancelResponse(apiResponse.body());
                } else {
                    // For a failed call without a body, the error body is parsed with Jackson into
                    // the same response type so that its message reaches the handler. If parsing
                    // fails, the error is only logged and no dialog appears.
                    try {
                        String errorBody = apiResponse.errorBody().string();
                        BaseApproveResponse loginResponse = new ObjectMapper().readValue(errorBody,
                                BaseApproveResponse.class);
                        handleCancelResponse(loginResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the full distributor invoice by the id of the current invoice. invoice must already
     * be set, because its id is read without a null check.
     */
    private void fetchDistributorInvoice() {
        Retrofit client = ApiClientFactory.createApiClient(InvoiceDetailsActivity.this);
        DistributorInvoiceApi service = client.create(DistributorInvoiceApi.class);
        Long id = invoice.getId();
        Call<DistributorInvoiceResponse> call = service.getDetails(id);
        showProgress();
        call.enqueue(new Callback<DistributorInvoiceResponse>() {
            @Override
            public void onFailure(Call<DistributorInvoiceResponse> apiCall, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<DistributorInvoiceResponse> call,
                          Response<DistributorInvoiceResponse> apiResponse) {
                hideProgress();
                // The 401 and error-body handling repeat the pattern used in sendCancelRequest.
                if (apiResponse.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error,
                                R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (apiResponse.isSuccessful() || apiResponse.body() != null) {
                    handleDistributorInvoiceResponse(apiResponse.body());
                } else {
                    try {
                        String errorBody = apiResponse.errorBody().string();
                        DistributorInvoiceResponse loginResponse = new ObjectMapper().readValue(errorBody,
                                DistributorInvoiceResponse.class);
                        handleDistributorInvoiceResponse(loginResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Customer counterpart of fetchDistributorInvoice. It uses the customer invoice endpoint and
     * handler, and it has the same requirement that invoice is set.
     */
    private void fetchCustomerInvoice() {
        Retrofit client = ApiClientFactory.createApiClient(InvoiceDetailsActivity.this);
        CustomerInvoiceApi service = client.create(CustomerInvoiceApi.class);
        Long id = invoice.getId();
        Call<CustomerInvoiceResponse> call = service.getCustomerInvoice(id);
        showProgress();
        call.enqueue(new Callback<CustomerInvoiceResponse>() {
            @Override
            public void onFailure(Call<CustomerInvoiceResponse> apiCall, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<CustomerInvoiceResponse> call,
                          Response<CustomerInvoiceResponse> apiResponse) {
                hideProgress();
                if (apiResponse.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error,
                                R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (apiResponse.isSuccessful() || apiResponse.body() != null) {
                    handleCustomerInvoiceResponse(apiResponse.body());
                } else {
                    try {
                        String errorBody = apiResponse.errorBody().string();
                        CustomerInvoiceResponse loginResponse = new ObjectMapper().readValue(errorBody,
                                CustomerInvoiceResponse.class);
                        handleCustomerInvoiceResponse(loginResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Any exception, including a failed validation or a missing data block, ends up in an error
     * dialog showing the exception message. A data block reporting false gives the fixed
     * cancel-failed message instead.
     */
    private void handleCancelResponse(BaseApproveResponse response) {
        try {
            validateResponse(response);
            BaseApproveResponseData responseData = response.getData();
            if (responseData == null) {
                throw new MissingDataException("Data");
            }
            if (responseData.getSuccess()) {
                // The success path uses showRefreshDialog, unlike the failure path, which uses a
                // plain alert.
                showRefreshDialog(R.string.dialog_title_success, R.string.invoice_cancel_successful);
            } else {
                showAlertDialog(R.string.dialog_title_error, R.string.invoice_cancel_failed);
            }
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Unwraps the response in two levels (data, then the invoice inside it) and throws
     * MissingDataException naming the level that was missing. Only a fully present invoice
     * replaces the field and triggers a redraw.
     */
    private void handleDistributorInvoiceResponse(DistributorInvoiceResponse response) {
        try {
            validateResponse(response);
            DistributorInvoiceResponseData responseData = response.getData();
            if (responseData == null) {
                throw new MissingDataException("Data");
            }
            DistributorInvoiceDTO dto = responseData.getDistributorInvoice();
            if (dto == null) {
                throw new MissingDataException("Distributor Invoice");
            }
            // Swapping in the fetched DTO before loadData makes the redraw use server data rather
            // than the intent copy.
            invoice = dto;
            loadData();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Same unwrapping as the distributor handler, applied to the customer invoice response.
     */
    private void handleCustomerInvoiceResponse(CustomerInvoiceResponse response) {
        try {
            validateResponse(response);
            CustomerInvoiceResponseData responseData = response.getData();
            if (responseData == null) {
                throw new MissingDataException("Data");
            }
            CustomerInvoiceDTO dto = responseData.getCustomerInvoice();
            if (dto == null) {
                throw new MissingDataException("Customer Invoice");
            }
            invoice = dto;
            loadData();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void cancelInvoice() {
        sendCancelRequest();
    }

    private void onCancelClick(View view) {
        cancelInvoice();
    }

    private void onDeliveryAddClick(View view) {
        openDeliveryAdd();
    }

    /**
     * Passes the invoice type, the invoice object and a comma-separated id list to the delivery
     * screen. With a single invoice of id 42 the list is just "42".
     */
    private void openDeliveryAdd() {
        Intent intent = new Intent(InvoiceDetailsActivity.this, DeliveryAddActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimary);
        // ORDER is put even when invoice is null; only the id list depends on it.
        intent.putExtra("ORDER", invoice);
        if (invoice != null) {
            List<String> idList = Collections.singletonList(Long.toString(invoice.getId()));
            String invoiceIdList = CommonUtils.joinWithCommaSpace(idList);
            intent.putExtra("INVOICE_ID_LIST", invoiceIdList);
        }
        // Request code 101 is the value onActivityResult checks before refetching.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Reads the type flag and the serialized invoice from the extras. Both keep their defaults
        // (false and null) when there are no extras.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            isPrimary = extras.getBoolean("IS_PRIMARY", false);
            invoice = (OrderBaseDTO) extras.getSerializable("INVOICE_DETAILS_KEY");
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // cancelButton and deliveryAddButton must already have been found by onSetupComplete at
        // this point, or these calls fail.
        cancelButton.setOnClickListener(this::onCancelClick);
        deliveryAddButton.setOnClickListener(this::onDeliveryAddClick);
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // Each setting is read with the key for the current invoice type, so isPrimary must
        // already have been read from the intent.
        discountOnDiscountedTotal = SettingsReader.getBoolean(this, isPrimary ?
                SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL :
                SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL);

        // When false, the discount row is hidden and the displayed discount amount stays 0.00.
        applyAdditionalDiscount = SettingsReader.getBoolean(this, isPrimary ?
                SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DISTRIBUTOR_INVOICE :
                SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_CUSTOMER_INVOICE);

        // Only controls whether the adjustment row is visible; the adjustment value is shown from
        // the DTO either way.
        applyAdjustment = SettingsReader.getBoolean(this,
                isPrimary ? SettingKey.APPLY_ADJUSTMENT_ON_DISTRIBUTOR_INVOICE : SettingKey.APPLY_ADJUSTMENT_ON_CUSTOMER_INVOICE);
        // load automatic delivery settings
        if (!isPrimary) {
            automaticDelivery = SettingsReader.getBoolean(this, SettingKey.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Picks the fetch that matches the invoice type; each fetch redraws the screen through its
        // response handler.
        if (isPrimary) {
            fetchDistributorInvoice();
        } else {
            fetchCustomerInvoice();
        }
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // Binds every view the binding and visibility code writes to; they must be bound before
        // loadData or onLoadData run.
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        customerAddressView = findViewById(R.id.tv_customer_address);
        distributorNameView = findViewById(R.id.tv_distributor_name);
        distributorCodeView = findViewById(R.id.tv_distributor_code);
        distributorAddressView = findViewById(R.id.tv_distributor_address);
        createdByView = findViewById(R.id.tv_created_by);
        createdAtView = findViewById(R.id.tv_created_at);
        statusView = findViewById(R.id.tv_status);
        invoiceLayout = findViewById(R.id.ll_invoice);
        productListLayout = findViewById(R.id.ll_invoice_product_list);
        subTotalView = findViewById(R.id.tv_invoice_sub_total);
        additionalDiscountLayout = findViewById(R.id.ll_additional_discount);
        discountView = findViewById(R.id.tv_invoice_discount);
        discountAmountView = findViewById(R.id.tv_invoice_discount_amount);
        adjustmentLayout = findViewById(R.id.ll_adjustment);
        adjustmentView = findViewById(R.id.tv_invoice_adjustment);
        totalView = findViewById(R.id.tv_invoice_total_price);
        cancelButton = findViewById(R.id.btn_cancel);
        deliveryAddButton = findViewById(R.id.btn_delivery_add);
    }

    @Override
    protected void loadData() {
        // The header is bound first, then the details. bindInvoiceDetails ends by calling
        // onLoadData, so visibility is recomputed after every redraw.
        super.loadData();
        bindInvoiceHeader();
        bindInvoiceDetails();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Customer name, code and address only make sense for customer invoices, so they are
        // hidden for distributor invoices.
        setViewVisibleOrGone(customerNameView, !isPrimary);
        setViewVisibleOrGone(customerCodeView, !isPrimary);
        setViewVisibleOrGone(customerAddressView, !isPrimary);

        setViewVisibilityByPermission(invoiceLayout,
                isPrimary ? Permission.VIEW_DISTRIBUTOR_INVOICE : Permission.VIEW_CUSTOMER_RETAILER_INVOICE);

        setViewVisibleOrGone(additionalDiscountLayout, applyAdditionalDiscount);
        setViewVisibleOrGone(adjustmentLayout, applyAdjustment);

        // The status is read only when the concrete type matches isPrimary. In every other case it
        // stays null and both buttons are disabled by status.
        OrderBaseDTO dto = invoice;
        String status = null;
        if (isPrimary && dto instanceof DistributorInvoiceDTO) {
            status = ((DistributorInvoiceDTO) dto).getStatus();
        } else if (!isPrimary && dto instanceof CustomerInvoiceDTO) {
            status = ((CustomerInvoiceDTO) dto).getStatus();
        }
        // Compared with the enum names through a null-safe check, so a null status simply yields
        // false.
        boolean created = CommonUtils.equalsStringNullSafe(status, OrderStatus.CREATED.name());
        boolean partialDelivery = CommonUtils.equalsStringNullSafe(status, OrderStatus.PARTIALLY_DELIVERED.name());
        // Delivery can be added while the invoice is CREATED or PARTIALLY_DELIVERED. For example,
        // PARTIALLY_DELIVERED enables delivery, but cancel stays off unless the automatic-delivery
        // override applies.
        boolean enableDelivery = created || partialDelivery;
        boolean enableCancel = CommonUtils.equalsStringNullSafe(status, OrderStatus.CREATED.name());
        // For customer invoices with automatic delivery, cancel is enabled regardless of status.
        if (!isPrimary && automaticDelivery) {
            enableCancel = true;
        }
        // Each button receives the permission for the current invoice type together with the
        // status flag computed above.
        setViewVisibilityByPermissionAnd(cancelButton, isPrimary ? Permission.CANCEL_DISTRIBUTOR_INVOICE :
                Permission.CANCEL_CUSTOMER_RETAILER_INVOICE, enableCancel);
        setViewVisibilityByPermissionAnd(deliveryAddButton, isPrimary ?
                        Permission.CREATE_DISTRIBUTOR_DELIVERY : Permission.CREATE_CUSTOMER_DELIVERY, enableDelivery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the delivery screen started in openDeliveryAdd triggers a
        // refetch; a cancelled return leaves the screen as it was.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            onRefreshData();
        }
    }

    /**
     * Fills the distributor, customer, creator, creation time and status lines. It does nothing
     * when no invoice is loaded.
     */
    private void bindInvoiceHeader() {
        OrderBaseDTO o = invoice;
        if (o == null) {
            return;
        }

        DistributorDTO distributor = o.getDistributor();
        // Empty defaults leave the distributor lines blank when the invoice has no distributor.
        String distributorName = "";
        String distributorCode = "";
        String distributorAddress = "";
        if (distributor != null) {
            distributorName = distributor.getName();
            distributorCode = String.format(getResources().getString(R.string.distributor_code_tv),
                    distributor.getCode());
            distributorAddress = String.format(getResources().getString(R.string.distributor_address_tv),
                    distributor.getAddress());
        }
        // On customer invoices the distributor lines get a distributor label prefix. For example,
        // a name "Acme" becomes the label, then ": Acme"; code and address get the label and a
        // space.
        if (!isPrimary) {
            distributorName = getResources().getString(R.string.distributor) + ": " + distributorName;
            distributorCode = getResources().getString(R.string.distributor) + " " + distributorCode;
            distributorAddress = getResources().getString(R.string.distributor) + " " + distributorAddress;

            // customer details
            CustomerDTO customer = null;
            // The customer is taken only from a CustomerInvoiceDTO. If it is missing, the customer
            // views keep whatever text they had before.
            if (invoice instanceof CustomerInvoiceDTO) {
                customer = ((CustomerInvoiceDTO) invoice).getCustomer();
            }
            if (customer != null) {
                // The "%s" format turns a null customer name into the text "null" instead of
                // failing.
                customerNameView.setText(String.format("%s", customer.getCustomerName()));
                customerCodeView.setText(String.format(getResources().getString(R.string.customer_code_tv),
                        customer.getCustomerCode()));
                customerAddressView.setText(String.format(getResources().getString(R.string.customer_address_tv),
                        customer.getAddress()));
            }
        }
        distributorNameView.setText(distributorName);
        distributorCodeView.setText(distributorCode);
        distributorAddressView.setText(distributorAddress);

        // The created-by line is written only when a creator exists; otherwise the previous text
        // stays.
        if (invoice.getCreatedBy() != null) {
            createdByView.setText(String.format(getResources().getString(R.string.order_created_by),
                    invoice.getCreatedBy().getName()));
        }
        createdAtView.setText(String.format(getResources().getString(R.string.order_created_at), invoice.getCreatedAt()));

        // Falls back to a placeholder resource string when the invoice is neither concrete type.
        String status = getResources().getString(R.string.dummy_string);
        if (invoice instanceof DistributorInvoiceDTO) {
            status = ((DistributorInvoiceDTO) invoice).getStatus();
        } else if (invoice instanceof CustomerInvoiceDTO) {
            status = ((CustomerInvoiceDTO) invoice).getStatus();
        }
        String statusFormat = UiHelper.formatResourceWithString(this, R.string.common_status_tv, status);
        statusView.setText(statusFormat);
    }

    /**
     * Fills the line-item table and totals for the current type, then applies visibility.
     */
    private void bindInvoiceDetails() {
        if (isPrimary) {
            populateDistributorInvoiceDetails();
        } else {
            populateCustomerInvoiceDetails();
        }
        onLoadData();
    }

    /**
     * Rebuilds the distributor line-item table and the summary rows. It returns before touching
     * any view when the invoice is not a DistributorInvoiceDTO. A null detail list returns after
     * the rows are cleared, so the summary rows keep their earlier values.
     */
    private void populateDistributorInvoiceDetails() {
        DistributorInvoiceDTO d = null;
        OrderBaseDTO o = invoice;
        if (o == null) {
            return;
        }
        if (o instanceof DistributorInvoiceDTO) {
            d = (DistributorInvoiceDTO) o;
        }
        if (d == null) {
            return;
        }
        productListLayout.removeAllViews();
        List<DistributorInvoiceDetailDTO> list = d.getInvoiceDetailList();
        if (list == null) {
            return;
        }
        double subTotalDouble = 0;
        double totalDouble = 0;
        // Null entries and entries without a product are skipped, and they add nothing to either
        // sum.
        for (DistributorInvoiceDetailDTO i : list) {
            if (i == null) {
                continue;
            }
            ProductDTO product = i.getProduct();
            if (product == null) {
                continue;
            }
            LinearLayout linearLayout = new LinearLayout(InvoiceDetailsActivity.this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);

            linearLayout.addView(createCell(String.format("%s", product.getName())));
            // Locale.US keeps the decimal point a dot whatever the device locale; quantities are
            // printed with no decimals.
            linearLayout.addView(createCell(String.format(Locale.US, "%.2f", i.getPrice())));
            linearLayout.addView(createCell(String.format(Locale.US, "%.0f", i.getQuantity())));
            linearLayout.addView(createCell(String.format(Locale.US, "%.2f", i.getDiscount())));
            linearLayout.addView(createCell(String.format(Locale.US, "%.2f", i.getTotalAmount())));

            // subTotalDouble sums the line sub-totals and totalDouble sums the line totals; the
            // additional discount below uses one of them as its base.
            subTotalDouble += i.getSubTotal();
            totalDouble += i.getTotalAmount();
            productListLayout.addView(linearLayout);
        }
        // The sub-total row shows the sum of line totals; the sum of line sub-totals appears only
        // as a possible discount base.
        subTotalView.setText(String.format(Locale.US, "%.2f", totalDouble));
        // A missing additional discount is treated as 0 percent, which makes the discount amount
        // 0.00.
        Double discountDouble = d.getAdditionalDiscount();
        if (discountDouble == null) {
            discountDouble = 0.0;
        }
        discountView.setText(String.format(Locale.US,
                getResources().getString(R.string.order_additional_discount_tv), discountDouble));

        double discountAmount = 0;
        if (applyAdditionalDiscount) {
            // The discount is a percentage of the chosen base. Example: line sub-totals 100 and
            // 50, line totals 90 and 45, discount 10. On the discounted total this gives 135 × 10
            // / 100 = 13.50; otherwise it gives 150 × 10 / 100 = 15.00.
            discountAmount = (discountOnDiscountedTotal) ? totalDouble * discountDouble / 100 :
                    subTotalDouble * discountDouble / 100;
        }
        discountAmountView.setText(String.format(Locale.US, "%.2f", discountAmount));
        // The adjustment and the grand total are shown as the server sent them and are not
        // recomputed from the rows.
        adjustmentView.setText(String.format(Locale.US, "%.2f", d.getAdjustment()));
        totalView.setText(String.format(Locale.US, "%.2f", d.getTotalAmount()));
    }

    /**
     * Customer counterpart of populateDistributorInvoiceDetails. It uses the same early returns,
     * row layout, sums and discount rule, applied to CustomerInvoiceDTO lines.
     */
    private void populateCustomerInvoiceDetails() {
        CustomerInvoiceDTO d = null;
        OrderBaseDTO o = invoice;
        if (o == null) {
            return;
        }
        if (o instanceof CustomerInvoiceDTO) {
            d = (CustomerInvoiceDTO) o;
        }
        if (d == null) {
            return;
        }
        productListLayout.removeAllViews();
        List<CustomerInvoiceDetailsDTO> list = d.getCustomerInvoiceDetailList();
        if (list == null) {
            return;
        }
        double subTotalDouble = 0;
        double totalDouble = 0;
        // As in the distributor table, null entries and lines without a product are left out of
        // both the rows and the sums.
        for (CustomerInvoiceDetailsDTO i : list) {
            if (i == null) {
                continue;
            }
            ProductDTO product = i.getProduct();
            if (product == null) {
                continue;
            }
            LinearLayout linearLayout = new LinearLayout(InvoiceDetailsActivity.this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);

            linearLayout.addView(createCell(String.format("%s", product.getName())));
            linearLayout.addView(createCell(String.format(Locale.US, "%.2f", i.getPrice())));
            linearLayout.addView(createCell(String.format(Locale.US, "%.0f", i.getQuantity())));
            linearLayout.addView(createCell(String.format(Locale.US, "%.2f", i.getDiscount())));
            linearLayout.addView(createCell(String.format(Locale.US, "%.2f", i.getTotalAmount())));

            subTotalDouble += i.getSubTotal();
            totalDouble += i.getTotalAmount();
            productListLayout.addView(linearLayout);
        }
        // As for distributor invoices, this row shows the sum of line totals.
        subTotalView.setText(String.format(Locale.US, "%.2f", totalDouble));

        Double discountDouble = d.getAdditionalDiscount();
        if (discountDouble == null) {
            discountDouble = 0.0;
        }
        discountView.setText(String.format(Locale.US,
                getResources().getString(R.string.order_additional_discount_tv), discountDouble));

        double discountAmount = 0d;
        if (applyAdditionalDiscount) {
            // Uses the same percentage rule, so 10 percent on a base of 200 gives 20.00. The base
            // switches between line totals and line sub-totals according to the customer-side
            // setting.
            discountAmount = (discountOnDiscountedTotal) ? totalDouble * discountDouble / 100 :
                    subTotalDouble * discountDouble / 100;
        }
        discountAmountView.setText(String.format(Locale.US, "%.2f", discountAmount));
        adjustmentView.setText(String.format(Locale.US, "%.2f", d.getAdjustment()));
        // The grand total comes straight from the DTO, so it can differ from the row totals minus
        // the discount displayed here.
        totalView.setText(String.format(Locale.US, "%.2f", d.getTotalAmount()));
    }
}
