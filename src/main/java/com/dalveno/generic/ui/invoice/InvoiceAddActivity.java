/*
 * Builds an invoice from an order passed in the intent and posts it. onInitViews reads the extras
 * and turns each order line with quantity left into a new invoice detail, keeping lines and limits
 * in step by position. loadData fills the header and draws one row per line; typing a quantity
 * writes straight into its line, clamped to its limit, and a confirmed long press removes the
 * entry from both lists and redraws. Submit keeps the lines with a positive quantity, wraps them
 * in a distributor or customer invoice depending on isPrimaryOrder, and posts it through Retrofit;
 * a reply without an id counts as an error.
 */
package com.dalveno.generic.ui.invoice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.beacon.ApiClientFactory;
import app.exception.MissingDataException;
import app.ui.ToolbarActivity;
import app.util.CommonUtils;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.CustomerInvoiceDetailsDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.DistributorInvoiceDetailDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.seliconPlus.beacon2.R;

import api.CustomerInvoiceApi;
import api.DistributorInvoiceApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Invoices an approved distributor (IS_PRIMARY_ORDER) or customer order (ORDER): one line per
 * product still to invoice (ordered less invoiced), whose quantity can be lowered; a long press
 * drops a line. The server prices the lines from the order; RESULT_OK tells the order to reload.
 */
public class InvoiceAddActivity extends ToolbarActivity {

    /**
     * Picks the detail and invoice types; submit casts order to PrimaryOrderDTO when true and to
     * FenroBexDTO when false, so the flag must match the order passed in.
     */
    private boolean isPrimaryOrder;
    private OrderBaseDTO order;
    /** Product lines to invoice: copies of the order's lines with the quantity left to invoice. */
    private final List<OrderDetailsBaseDTO> lines = new ArrayList<>();
    /** Quantity left to invoice for each entry of lines, at the same position. */
    private final List<Double> limits = new ArrayList<>();
    private LinearLayout productListLayout;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_invoice_add);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isPrimaryOrder = extras.getBoolean("IS_PRIMARY_ORDER", false);
            order = (OrderBaseDTO) extras.getSerializable("ORDER");
        }
        // A null order or any other order type leaves lines empty, and the screen shows no rows.
        List<? extends OrderDetailsBaseDTO> orderLines = null;
        if (order instanceof PrimaryOrderDTO) {
            orderLines = ((PrimaryOrderDTO) order).getPrimaryOrderDetailList();
        } else if (order instanceof FenroBexDTO) {
            orderLines = ((FenroBexDTO) order).getFenroBexDetailList();
        }
        if (orderLines == null) {
            return;
        }
        for (OrderDetailsBaseDTO orderLine : orderLines) {
            // Null quantities count as zero: ordered 10 and invoiced 4 gives left 6, a line with
            // quantity 6 and limit 6; ordered 5 and invoiced 5 gives 0, and the line is skipped.
            double left = valueOf(orderLine.getQuantity()) - valueOf(orderLine.getInvoicedQuantity());
            // Lines without a product are skipped too, since showLines and the remove dialog read
            // the product's name.
            if (orderLine.getProduct() == null || left <= 0) {
                continue;
            }
            // New detail objects are made rather than reusing the order's lines, so edits here
            // never change the order; only product and quantity are copied.
            OrderDetailsBaseDTO line = isPrimaryOrder ? new DistributorInvoiceDetailDTO() : new CustomerInvoiceDetailsDTO();
            line.setProduct(orderLine.getProduct());
            line.setQuantity(left);
            lines.add(line);
            // lines and limits are parallel lists: every add or remove must touch both at the same
            // index.
            limits.add(left);
        }
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        productListLayout = findViewById(R.id.ll_product_list);
        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClicked);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Each header block is filled only when its object is present.
        DistributorDTO distributor = order == null ? null : order.getDistributor();
        if (distributor != null) {
            ((TextView) findViewById(R.id.tv_distributor_name)).setText(distributor.getName());
            ((TextView) findViewById(R.id.tv_distributor_code)).setText(String.format(getString(R.string.distributor_code_tv), distributor.getCode()));
            ((TextView) findViewById(R.id.tv_distributor_address)).setText(String.format(getString(R.string.distributor_address_tv), distributor.getAddress()));
        }
        // Only a FenroBexDTO order carries a customer.
        CustomerDTO customer = order instanceof FenroBexDTO ? ((FenroBexDTO) order).getCustomer() : null;
        if (customer != null) {
            ((TextView) findViewById(R.id.tv_customer_name)).setText(customer.getCustomerName());
            ((TextView) findViewById(R.id.tv_customer_code)).setText(String.format(getString(R.string.customer_code_tv), customer.getCustomerCode()));
            ((TextView) findViewById(R.id.tv_customer_address)).setText(String.format(getString(R.string.customer_address_tv), customer.getAddress()));
        }
        showLines();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // The customer views are hidden for distributor invoices.
        setViewVisibleOrGone(findViewById(R.id.tv_customer_name), !isPrimaryOrder);
        setViewVisibleOrGone(findViewById(R.id.tv_customer_code), !isPrimaryOrder);
        setViewVisibleOrGone(findViewById(R.id.tv_customer_address), !isPrimaryOrder);
    }

    private void showLines() {
        // All rows are rebuilt on every call, so the index each row captures always matches its
        // current position.
        productListLayout.removeAllViews();
        for (int i = 0; i < lines.size(); i++) {
            // The captured index stays valid because any removal redraws every row with fresh
            // indices.
            final int index = i;
            OrderDetailsBaseDTO line = lines.get(i);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView productText = new TextView(this);
            productText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            productText.setText(line.getProduct().getName());
            row.addView(productText);
            EditText quantityText = new EditText(this);
            quantityText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // Only whole numbers can be typed; the quantity is shown rounded with no decimals, so
            // 6.0 shows as 6, and Locale.US keeps plain digits that parseDouble can read back.
            quantityText.setInputType(InputType.TYPE_CLASS_NUMBER);
            quantityText.setText(String.format(Locale.US, "%.0f", line.getQuantity()));
            // The listener is added after setText, so filling the field does not fire it.
            quantityText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change re-parses the whole text: empty text gives 0, which drops the
                    // line at submit, and with a limit of 6 typing 9 stores 6 while the field
                    // still shows 9.
                    lines.get(index).setQuantity(Math.min(limits.get(index), s.toString().trim().isEmpty() ? 0.0 : Double.parseDouble(s.toString().trim())));
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
            row.addView(quantityText);
            // confirmRemoveLine returns true so the long press is consumed.
            row.setOnLongClickListener(view -> confirmRemoveLine(index));
            productListLayout.addView(row);
        }
    }

    private boolean confirmRemoveLine(int index) {
        showYesNoMessageDialog(R.string.dialog_title_warning,
                String.format(getString(R.string.order_add_product_delete_message), lines.get(index).getProduct().getName()),
                (dialog, which) -> {
                    // Runs only on the yes button; both lists lose the same index before the
                    // redraw.
                    lines.remove(index);
                    limits.remove(index);
                    showLines();
                }, null);
        return true;
    }

    private void onSubmitClicked(View view) {
        List<OrderDetailsBaseDTO> invoiced = new ArrayList<>();
        for (OrderDetailsBaseDTO line : lines) {
            // Lines set to zero stay on screen but are not sent.
            if (valueOf(line.getQuantity()) > 0) {
                invoiced.add(line);
            }
        }
        if (CommonUtils.isEmpty(invoiced)) {
            showToastResource(R.string.order_add_validation_product);
            return;
        }
        Call<BaseAddResponse> call;
        if (isPrimaryOrder) {
            DistributorInvoiceDTO invoice = new DistributorInvoiceDTO();
            invoice.setOrder((PrimaryOrderDTO) order);
            invoice.setDistributor(order.getDistributor());
            // The raw cast is needed because invoiced is typed by the base class; its elements
            // were created as DistributorInvoiceDetailDTO or CustomerInvoiceDetailsDTO to match
            // isPrimaryOrder.
            invoice.setInvoiceDetailList((List) invoiced);
            call = ApiClientFactory.createApiClient(this).create(DistributorInvoiceApi.class).add(invoice);
        } else {
            CustomerInvoiceDTO invoice = new CustomerInvoiceDTO();
            invoice.setOrder((FenroBexDTO) order);
            invoice.setDistributor(order.getDistributor());
            invoice.setCustomer(((FenroBexDTO) order).getCustomer());
            invoice.setCustomerInvoiceDetailList((List) invoiced);
            call = ApiClientFactory.createApiClient(this).create(CustomerInvoiceApi.class).addCustomerInvoice(invoice);
        }
        // Progress is shown before the call and hidden first in both callbacks.
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    // Any exception thrown while checking the reply ends in the error dialog
                    // below, showing its message.
                    validateResponse(response.body());
                    // A reply counts as a success only when it returns the new invoice's id.
                    if (response.body().getData() == null || response.body().getData().getId() == null) {
                        throw new MissingDataException("Id");
                    }
                    showAlertDialogWithListener(R.string.dialog_title_success, R.string.invoice_add_submit_successful,
                            (DialogInterface dialog, int which) -> {
                                // The result is set and the screen closed only after the success
                                // dialog is dismissed.
                                setResult(RESULT_OK);
                                finish();
                            });
                } catch (Exception ex) {
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Treats a null quantity as zero.
     */
    private static double valueOf(Double value) {
        return value == null ? 0 : value;
    }
}
