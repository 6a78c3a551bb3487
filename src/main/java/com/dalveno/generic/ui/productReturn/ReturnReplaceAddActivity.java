/*
 * Shows one pending product return and submits it to the server as a one-item delivery challan.
 * The intent extras choose the flow: when isPrimary is set it sends a distributor challan,
 * otherwise a customer challan that also carries the customer. The shared returnDto is read from
 * the extras in onInitViews and shown by loadData, and the quantity field's watcher rewrites its
 * quantity before submit reads it. Both submit paths post asynchronously and pass each parsed
 * response, whether a normal body or an error body, to processAddResponse, which shows a success
 * or error dialog. Confirming success returns RESULT_OK to the calling screen.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.exception.MissingDataException;

import api.CustomerDeliveryApi;
import api.DistributorDeliveryApi;

import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.CustomerDeliveryChallanDetailsDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DeliveryChallanDetailsDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.DistributorDeliveryChallanDetailsDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Locale;

@Deprecated
public class ReturnReplaceAddActivity extends ToolbarActivity {
    // UI components
    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView customerAddressView;
    private TextView distributorNameView;
    private TextView distributorCodeView;
    private TextView distributorAddressView;
    private TextView productView;
    private TextView remainingQuantityView;
    private EditText quantityEditText;
    private Button submitButton;

    // variables
    private boolean isPrimary;
    /**
     * The return being submitted, never null after onInitViews; its subtype matches isPrimary
     * unless the extra supplied a different one. The quantity is the only part this screen
     * changes, through setQuantity in the text watcher.
     */
    private ReturnDTO returnDto;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_return_replace_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Falls back to 1 when the text is null, blank or not a whole number, so the watcher never
     * sees a parse failure. For example, "4" gives 4, while "" and "2.5" give 1. The text is not
     * trimmed before parsing, so " 4" passes the blank check but fails to parse and also gives 1.
     */
    private int parseQuantity(String value) {
        int result = 1;
        if (value != null && value.trim().length() > 0) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void onCustomerAddResponse(BaseAddResponse response) {
        processAddResponse(response);
    }

    /**
     * Only a response that passes validateResponse and carries data with a non-null id reaches the
     * success dialog. Any exception thrown along the way, including a MissingDataException naming
     * the absent part, becomes an error dialog showing its message. Responses from both the
     * customer and distributor paths end here.
     */
    private void processAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            if (data.getId() == null) throw new MissingDataException("Id");
            // The success dialog's button leads to onSuccessDialogOk, so the screen closes only
            // after the user acknowledges the result.
            showAlertDialogWithListener(R.string.dialog_title_success, R.string.return_replace_add_submit_successful, (dialog, which) -> ReturnReplaceAddActivity.this.onSuccessDialogOk(dialog, which));
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void onDistributorAddResponse(BaseAddResponse response) {
        processAddResponse(response);
    }

    /**
     * Each path casts returnDto to its own subtype, so isPrimary must agree with the subtype of
     * returnDto.
     */
    private void submitReturn() {
        if (isPrimary) {
            submitDistributorReturn();
        } else {
            submitCustomerReturn();
        }
    }

    private void onSuccessDialogOk(DialogInterface dialog, int which) {
        // An empty Intent with RESULT_OK lets the calling screen tell that the return was saved.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }


    private void onSubmitClick(View view) {
        submitReturn();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Fills the distributor labels and, for non-primary returns, the customer labels too. With no
     * distributor, the three strings stay empty, but non-primary screens still prefix them, so the
     * name label shows the distributor word and ": " with nothing after it. Customer views are set
     * only when returnDto is a CustomerReturnDTO that has a customer; otherwise they keep their
     * layout text.
     */
    private void bindDistributorInfo() {
        if (returnDto == null) return;
        String nameText = "";
        String codeInfo = "";
        String addressInfo = "";
        DistributorDTO distributor = returnDto.getDistributor();
        if (distributor != null) {
            nameText = distributor.getName();
            codeInfo = String.format(getResources().getString(R.string.distributor_code_tv), distributor.getCode());
            addressInfo = String.format(getResources().getString(R.string.distributor_address_tv), distributor.getAddress());
        }
        // Non-primary screens show both parties, so the distributor lines carry a prefix that
        // tells them apart from the customer lines.
        if (!isPrimary) {
            nameText = getResources().getString(R.string.distributor) + ": " + nameText;
            codeInfo = getResources().getString(R.string.distributor) + " " + codeInfo;
            addressInfo = getResources().getString(R.string.distributor) + " " + addressInfo;
            CustomerDTO customer = null;
            if (returnDto instanceof CustomerReturnDTO) {
                customer = ((CustomerReturnDTO) returnDto).getCustomer();
            }
            if (customer != null) {
                customerNameView.setText(String.format("%s", customer.getCustomerName()));
                customerCodeView.setText(String.format(getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
                customerAddressView.setText(String.format(getResources().getString(R.string.customer_address_tv), customer.getAddress()));
            }
        }
        distributorNameView.setText(nameText);
        distributorCodeView.setText(codeInfo);
        distributorAddressView.setText(addressInfo);
    }

    /**
     * Shows the remaining quantity rounded to a whole number, for example 7.0 as "7", and prefills
     * the quantity field with the same value. This means that, by default, everything still
     * remaining is returned. Locale.US fixes the number format that parseQuantity later reads
     * back.
     */
    private void bindProductInfo() {
        if (returnDto == null) return;
        ProductDTO product = returnDto.getProduct();
        if (product != null) productView.setText(String.format("%s", product.getName()));
        remainingQuantityView.setText(String.format(Locale.US, "%.0f", returnDto.getRemainingQuantity()));
        // If the quantity watcher is already attached, this setText fires it, and the same value
        // is stored as the return's quantity.
        quantityEditText.setText(String.format(Locale.US, "%.0f", returnDto.getRemainingQuantity()));
    }

    /**
     * Casts returnDto to CustomerReturnDTO; when no extra is passed an empty CustomerReturnDTO is
     * made, so the cast holds.
     */
    private void submitCustomerReturn() {
        Retrofit api = ApiClientFactory.createApiClient(this);
        // Build the customer delivery challan
        CustomerDeliveryChallanDTO challanDTO = new CustomerDeliveryChallanDTO();
        // The challan has one return entry, which is returnDto itself, and one detail line built
        // from its product and current quantity, so the quantity typed last is what gets sent.
        // When an extra is present it must be a CustomerReturnDTO, because the cast on the return
        // list throws ClassCastException for any other subtype.
        challanDTO.setDistributor(returnDto.getDistributor());
        if (returnDto instanceof CustomerReturnDTO) {
            challanDTO.setCustomer(((CustomerReturnDTO) returnDto).getCustomer());
        }
        challanDTO.setReturnList(Collections.singletonList((CustomerReturnDTO) returnDto));

        DeliveryChallanDetailsDTO details = new CustomerDeliveryChallanDetailsDTO();
        details.setProduct(returnDto.getProduct());
        details.setQuantity(returnDto.getQuantity());
        challanDTO.setDetailList(Collections.singletonList(details));

        Call<BaseAddResponse> call = api.create(CustomerDeliveryApi.class).addCustomerDelivery(challanDTO);
        // The progress indicator is shown before enqueueing and hidden first in both callbacks, so
        // every outcome clears it.
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    // On a 401 response the token is refreshed and the user is told to try again.
                    // The challan is not resent automatically.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else {
                        // A response that has a body is handled as a normal response even if its
                        // code is not 2xx. Only when the body is absent is the error body parsed
                        // with Jackson into BaseAddResponse, so server error messages still reach
                        // processAddResponse.
                        if (response.isSuccessful() || response.body() != null) {
                            ReturnReplaceAddActivity.this.onCustomerAddResponse(response.body());
                        } else {
                            String bodyString = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            BaseAddResponse responseData = mapper.readValue(bodyString, BaseAddResponse.class);
                            ReturnReplaceAddActivity.this.onCustomerAddResponse(responseData);
                        }
                    }
                } catch (Exception e) {
                    // Failures here, such as an unparsable error body, are only printed. No dialog
                    // appears, and the screen stays open with the progress indicator hidden.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the customer path but builds a distributor challan with no customer and posts it
     * through DistributorDeliveryApi.add. returnDto must be a DistributorReturnDTO for the cast on
     * the return list.
     */
    private void submitDistributorReturn() {
        Retrofit api = ApiClientFactory.createApiClient(this);
        // Build the distributor delivery challan
        DistributorDeliveryChallanDTO challanDTO = new DistributorDeliveryChallanDTO();
        challanDTO.setDistributor(returnDto.getDistributor());
        challanDTO.setReturnList(Collections.singletonList((DistributorReturnDTO) returnDto));

        DeliveryChallanDetailsDTO details = new DistributorDeliveryChallanDetailsDTO();
        details.setProduct(returnDto.getProduct());
        details.setQuantity(returnDto.getQuantity());
        challanDTO.setDetailList(Collections.singletonList(details));

        Call<BaseAddResponse> call = api.create(DistributorDeliveryApi.class).add(challanDTO);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    // Handling of 401 responses and error bodies matches the customer path, but
                    // results go to onDistributorAddResponse.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else {
                        if (response.isSuccessful() || response.body() != null) {
                            ReturnReplaceAddActivity.this.onDistributorAddResponse(response.body());
                        } else {
                            String bodyString = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            BaseAddResponse responseData = mapper.readValue(bodyString, BaseAddResponse.class);
                            ReturnReplaceAddActivity.this.onDistributorAddResponse(responseData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Without extras, isPrimary stays false and returnDto stays null until the fallback below.
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            isPrimary = intentBundle.getBoolean("IS_PRIMARY", false);
            returnDto = (ReturnDTO) intentBundle.getSerializable("RETURN_DETAILS_KEY");
        }
        // A missing return is replaced by an empty one of the subtype that isPrimary expects, so
        // the submit casts hold and later reads of returnDto never hit null.
        if (returnDto == null) returnDto = isPrimary ? new DistributorReturnDTO() : new CustomerReturnDTO();
    }

    @Override
    protected void onInitListeners() {
        // Needs submitButton and quantityEditText to be set already by onSetupComplete; if they
        // are not, these calls throw NullPointerException.
        super.onInitListeners();
        submitButton.setOnClickListener(v -> ReturnReplaceAddActivity.this.onSubmitClick(v));
        quantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-clamps the quantity, and input out of range shows a warning and
                // falls back to the full remaining amount. For example, with 10 remaining, typing
                // 4 stores 4.0, typing 12 or 0 warns and stores 10.0, and clearing the field
                // parses as 1 and stores 1.0. With 0 remaining, every input is out of range and 0
                // is stored.
                int quantity = parseQuantity(s.toString());
                if (quantity < 1 || quantity > returnDto.getRemainingQuantity()) {
                    showToast(String.format(getResources().getString(R.string.return_replace_add_quantity_warning), returnDto.getRemainingQuantity()));
                    returnDto.setQuantity(returnDto.getRemainingQuantity());
                } else {
                    returnDto.setQuantity(quantity * 1.0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // The bind and listener methods use these views, so they depend on this lookup having run
        // before them.
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        customerAddressView = findViewById(R.id.tv_customer_address);
        distributorNameView = findViewById(R.id.tv_distributor_name);
        distributorCodeView = findViewById(R.id.tv_distributor_code);
        distributorAddressView = findViewById(R.id.tv_distributor_address);
        productView = findViewById(R.id.tv_product);
        remainingQuantityView = findViewById(R.id.tv_remaining_quantity);
        quantityEditText = findViewById(R.id.et_quantity);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected void loadData() {
        super.loadData();
        bindDistributorInfo();
        bindProductInfo();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Customer rows are shown only for non-primary returns, which matches bindDistributorInfo
        // filling them only in that case.
        setViewVisibleOrGone(customerNameView, !isPrimary);
        setViewVisibleOrGone(customerCodeView, !isPrimary);
        setViewVisibleOrGone(customerAddressView, !isPrimary);
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen needs confirmation. On yes the activity finishes without calling
        // setResult, so the caller receives the default cancelled result.
        showYesNoMessageDialog(R.string.dialog_title_warning, getResources().getString(R.string.return_replace_add_exit_confirm), (dialog, which) -> ReturnReplaceAddActivity.this.onExitConfirmed(dialog, which), null);
    }
}
