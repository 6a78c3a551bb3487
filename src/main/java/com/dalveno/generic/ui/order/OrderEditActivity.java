/*
 * Copies the passed order's detail lines into lines and draws one row per line, with the product
 * name and an editable whole-number quantity. Typing writes the quantity straight into the line
 * object, and a long press asks before removing that line. On submit, the lines with a positive
 * quantity are written back into the order DTO and sent to the edit endpoint for its type.
 * showLines needs productListLayout from onSetupComplete and lines from onInitViews to be set
 * before it runs.
 */
package com.dalveno.generic.ui.order;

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
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.seliconPlus.beacon2.R;

import api.FenroBexApi;
import api.PrimaryOrderApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits a distributor (IS_PRIMARY_ORDER) or customer order (ORDER) still waiting for approval:
 * the quantity of each product line can be changed and a long press drops a line. The server
 * prices the edited lines again; RESULT_OK tells the order to reload.
 */
public class OrderEditActivity extends ToolbarActivity {

    /**
     * Chooses which API is called on submit and whether the customer views are shown.
     */
    private boolean isPrimaryOrder;
    private OrderBaseDTO order;
    /** The order's product lines, edited in place. */
    private final List<OrderDetailsBaseDTO> lines = new ArrayList<>();
    private LinearLayout productListLayout;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_edit);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isPrimaryOrder = extras.getBoolean("IS_PRIMARY_ORDER", false);
            order = (OrderBaseDTO) extras.getSerializable("ORDER");
        }
        // When the order is null, or its detail list is null, lines stays empty.
        if (order instanceof PrimaryOrderDTO && ((PrimaryOrderDTO) order).getPrimaryOrderDetailList() != null) {
            lines.addAll(((PrimaryOrderDTO) order).getPrimaryOrderDetailList());
        } else if (order instanceof FenroBexDTO && ((FenroBexDTO) order).getFenroBexDetailList() != null) {
            lines.addAll(((FenroBexDTO) order).getFenroBexDetailList());
        }
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // productListLayout is assigned here, and showLines dereferences it.
        productListLayout = findViewById(R.id.ll_product_list);
        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClicked);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Guarded, so a missing order or distributor leaves the distributor views as laid out.
        DistributorDTO distributor = order == null ? null : order.getDistributor();
        if (distributor != null) {
            ((TextView) findViewById(R.id.tv_distributor_name)).setText(distributor.getName());
            ((TextView) findViewById(R.id.tv_distributor_code)).setText(String.format(getString(R.string.distributor_code_tv), distributor.getCode()));
            ((TextView) findViewById(R.id.tv_distributor_address)).setText(String.format(getString(R.string.distributor_address_tv), distributor.getAddress()));
        }
        // Only a FenroBexDTO carries a customer; for a primary order the customer views are not
        // filled.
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
        // The three customer views are hidden for primary orders and shown otherwise.
        setViewVisibleOrGone(findViewById(R.id.tv_customer_name), !isPrimaryOrder);
        setViewVisibleOrGone(findViewById(R.id.tv_customer_code), !isPrimaryOrder);
        setViewVisibleOrGone(findViewById(R.id.tv_customer_address), !isPrimaryOrder);
    }

    private void showLines() {
        // Rows are rebuilt from scratch on each call, so every row's captured index matches its
        // current place in lines after a removal.
        productListLayout.removeAllViews();
        for (int i = 0; i < lines.size(); i++) {
            // A final copy of i, captured by the listeners below.
            final int index = i;
            OrderDetailsBaseDTO line = lines.get(i);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView productText = new TextView(this);
            // Zero width with weights 2 and 1 gives the product name two thirds of the row and the
            // quantity one third.
            productText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            productText.setText(line.getProduct().getName());
            row.addView(productText);
            EditText quantityText = new EditText(this);
            quantityText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // Number input, so the keyboard offers no decimal point or sign.
            quantityText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Shows the quantity with no decimals in US format, for example 12.0 becomes "12".
            quantityText.setText(String.format(Locale.US, "%.0f", line.getQuantity()));
            quantityText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke; empty text is stored as 0.0, which submit later
                    // drops, and "7" is stored as 7.0.
                    lines.get(index).setQuantity(s.toString().trim().isEmpty() ? 0.0 : Double.parseDouble(s.toString().trim()));
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
            row.addView(quantityText);
            // The long press goes to the row, and the row's index is captured when the rows are
            // drawn.
            row.setOnLongClickListener(view -> confirmRemoveLine(index));
            productListLayout.addView(row);
        }
    }

    private boolean confirmRemoveLine(int index) {
        showYesNoMessageDialog(R.string.dialog_title_warning,
                String.format(getString(R.string.order_add_product_delete_message), lines.get(index).getProduct().getName()),
                (dialog, which) -> {
                    // Removes by position, then redraws so that the later rows take their new
                    // indices.
                    lines.remove(index);
                    showLines();
                }, null);
        // Returning true consumes the long press.
        return true;
    }

    private void onSubmitClicked(View view) {
        // Lines whose quantity is null or zero are left out of the request, but lines itself is
        // not changed.
        List<OrderDetailsBaseDTO> kept = new ArrayList<>();
        for (OrderDetailsBaseDTO line : lines) {
            if (valueOf(line.getQuantity()) > 0) {
                kept.add(line);
            }
        }
        // If every line is zero or empty, nothing is sent.
        if (CommonUtils.isEmpty(kept)) {
            showToastResource(R.string.order_add_validation_product);
            return;
        }
        Call<BaseAddResponse> call;
        if (isPrimaryOrder) {
            ((PrimaryOrderDTO) order).setPrimaryOrderDetailList((List) kept);
            call = ApiClientFactory.createApiClient(this).create(PrimaryOrderApi.class).editPrimaryOrder((PrimaryOrderDTO) order);
        } else {
            ((FenroBexDTO) order).setFenroBexDetailList((List) kept);
            call = ApiClientFactory.createApiClient(this).create(FenroBexApi.class).editFenroBex((FenroBexDTO) order);
        }
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    validateResponse(response.body());
                    // A reply counts as a success only if it carries data with an id; otherwise
                    // the MissingDataException message is shown.
                    if (response.body().getData() == null || response.body().getData().getId() == null) {
                        throw new MissingDataException("Id");
                    }
                    showAlertDialogWithListener(R.string.dialog_title_success, R.string.order_edit_submit_successful,
                            (DialogInterface dialog, int which) -> {
                                // RESULT_OK is set only after the user dismisses the success
                                // dialog.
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
     * A null quantity counts as 0.
     */
    private static double valueOf(Double value) {
        return value == null ? 0 : value;
    }
}
