/*
 * Shows one return's parties, product, quantity, reason, status and approval, and lets the user
 * submit a refund amount for it. The return and the IS_PRIMARY flag come from the intent, and
 * loadData fills the views. The submit button runs validateInput and then submitRefund, which
 * parses the amount, stores it on the return and posts the return to the distributor or customer
 * refund endpoint. The response goes through handleAddResponse, and the OK button of the success
 * dialog finishes the screen with RESULT_OK.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.beacon.ApiClientFactory;
import app.beacon.SettingsReader;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.BaseMultipleAddResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.exception.MissingDataException;

import api.CustomerReturnApi;
import api.DistributorReturnApi;

import app.base.TokenManager;

import app.util.CommonUtils;

import java.net.HttpURLConnection;
import java.util.Locale;

import app.domain.SettingKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReturnRefundActivity extends ToolbarActivity {

    // DECLARATIONS
    private boolean isPrimary;
    /**
     * Mutated by submitRefund, which writes the refund amount into it before sending.
     */
    private ReturnDTO returnDetails;
    private TextView distributorNameView;
    private TextView distributorCodeView;
    private TextView distributorAddressView;
    private TextView productView;
    private TextView quantityView;
    private TextView reasonView;
    private TextView statusView;
    private TextView approvalView;
    private EditText amountInput;
    private Button submitButton;
    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView customerAddressView;

    // METHODS
    private void attemptSubmit() {
        // The network request starts only when validation passes; validateInput shows its own
        // toast on failure.
        if (validateInput()) {
            submitRefund();
        }
    }

    /**
     * A response counts as successful only if it passes validateResponse and carries both data and
     * an id list. Otherwise the exception message is shown in an error dialog, and the screen
     * stays open for another attempt.
     */
    private void handleAddResponse(BaseMultipleAddResponse response) {
        try {
            validateResponse(response);
            BaseMultipleAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            if (data.getIdList() == null) {
                throw new MissingDataException("Id List");
            }
            showAlertDialogWithListener(
                    R.string.dialog_title_success,
                    R.string.return_refund_add_submit_successful,
                    (dialog, which) -> onSuccessOk(dialog, which)
            );
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * The result intent carries no extras, so the caller only learns that the refund was accepted.
     */
    private void onSuccessOk(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onSubmitClicked(View v) {
        attemptSubmit();
    }

    private void populateParties() {
        // Distributor texts default to empty strings, so the views are cleared when the return has
        // no distributor.
        DistributorDTO distributor = returnDetails.getDistributor();
        String distributorName = "";
        String distributorCode = "";
        String distributorAddress = "";
        if (distributor != null) {
            distributorName = distributor.getName();
            distributorCode = String.format(getResources().getString(R.string.distributor_code_tv),
                    distributor.getCode());
            distributorAddress = String.format(
                    getResources().getString(R.string.distributor_address_tv),
                    distributor.getAddress());
        }
        // For customer returns both parties appear, so each distributor line is prefixed with the
        // distributor label; for example, a name X becomes the label, a colon and X. Customer
        // views are filled only when the return is a CustomerReturnDTO with a customer, and are
        // left untouched otherwise.
        if (!isPrimary) {
            distributorName = getResources().getString(R.string.distributor) + ": " + distributorName;
            distributorCode = getResources().getString(R.string.distributor) + " " + distributorCode;
            distributorAddress = getResources().getString(R.string.distributor) + " " + distributorAddress;

            CustomerDTO customer = null;
            ReturnDTO returnDTO = returnDetails;
            if (returnDTO instanceof CustomerReturnDTO) {
                customer = ((CustomerReturnDTO) returnDTO).getCustomer();
            }
            if (customer != null) {
                String customerName = customer.getCustomerName();
                customerNameView.setText(String.format("%s", customerName));
                String customerCode = customer.getCustomerCode();
                customerCodeView.setText(String.format(
                        getResources().getString(R.string.customer_code_tv),
                        customerCode));
                String customerAddress = customer.getAddress();
                customerAddressView.setText(String.format(
                        getResources().getString(R.string.customer_address_tv),
                        customerAddress));

            }
        }

        distributorNameView.setText(distributorName);
        distributorCodeView.setText(distributorCode);
        distributorAddressView.setText(distributorAddress);

        // Return Details
        if (CommonUtils.isNotBlank(returnDetails.getReturnReason())) {
            reasonView.setText(String.format(getResources().getString(R.string.return_reason_tv),
                    returnDetails.getReturnReason()));
            reasonView.setVisibility(View.VISIBLE);
        } else {
            reasonView.setVisibility(View.GONE);
        }
        statusView.setText(String.format("%s", returnDetails.getStatus()));
        // isApproved is a Boolean with three states: null shows pending, true shows approved and
        // false shows rejected.
        if (returnDetails.getIsApproved() == null) {
            approvalView.setText(String.format("%s", getResources().getString(R.string.payment_status_pending)));
        } else if (returnDetails.getIsApproved()) {
            approvalView.setText(String.format("%s", getResources().getString(R.string.payment_status_approved)));
        } else {
            approvalView.setText(String.format("%s", getResources().getString(R.string.payment_status_rejected)));
        }
    }

    private void populateProduct() {
        // Product details
        ProductDTO product = returnDetails.getProduct();
        String productName = "";
        // Without a product, the product view is left as it was.
        if (product != null) {
            productName = product.getName();
            productView.setText(String.format("%s", productName));
        }
        // Quantity is printed with no decimals under Locale.US, so 3.0 shows as 3 and 12.5 rounds
        // half up to 13, with no locale-specific digits.
        quantityView.setText(String.format(Locale.US, "%.0f", returnDetails.getQuantity()));
    }

    private void submitRefund() {
        Retrofit apiClient = ApiClientFactory.createApiClient(this);
        // Unparseable input such as "." or "1,5" is logged and not submitted; validateInput only
        // rejects empty text.
        double amount = 0.0;
        try {
            amount = Double.valueOf(amountInput.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showToastResource(R.string.validation_amount);
            return;
        }
        // The amount is set on the shared returnDetails before the call, so it stays set even if
        // the request fails. Example: input 250.75 becomes refundAmount 250.75.
        returnDetails.setRefundAmount(amount);
        Call<BaseMultipleAddResponse> call = null;
        // The cast must match the DTO subtype passed with RETURN_DETAILS_KEY. If isPrimary is true
        // and the return is a customer return, this line throws ClassCastException.
        if (isPrimary) {
            call = apiClient.create(DistributorReturnApi.class).refund(
                    (DistributorReturnDTO) returnDetails);
        } else {
            call = apiClient.create(CustomerReturnApi.class).refund(
                    (CustomerReturnDTO) returnDetails);
        }
        showProgress();
        call.enqueue(new Callback<BaseMultipleAddResponse>() {

            @Override
            public void onResponse(Call<BaseMultipleAddResponse> call, Response<BaseMultipleAddResponse> response) {
                hideProgress();
                // Response handling mirrors the return list. A 401 refreshes the token and shows a
                // notice without resubmitting, an error body is parsed as the same response type,
                // and any other response goes to handleAddResponse.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!response.isSuccessful() && response.body() == null) {
                        // Something went wrong here
                        try {
                            String json = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            BaseMultipleAddResponse r = mapper.readValue(json, BaseMultipleAddResponse.class);
                            handleAddResponse(r);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Request successful
                        // We have received our result here
                        handleAddResponse(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseMultipleAddResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private boolean validateInput() {
        // Requires a return with an id, then non-empty amount text. Each failure shows its own
        // toast and stops the submit.
        if (returnDetails == null || returnDetails.getId() == null) {
            showToastResource(R.string.return_refund_add_validation_id);
            return false;
        }
        String amount = amountInput.getText().toString();
        if (CommonUtils.isNullOrEmpty(amount)) {
            showToastResource(R.string.validation_amount);
            return false;
        }
        return true;
    }

    // ACTIVITY LIFECYCLE METHODS
    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // IS_PRIMARY defaults to false, which selects customer handling, when the extra is
            // absent.
            isPrimary = bundle.getBoolean("IS_PRIMARY", false);
            returnDetails = (ReturnDTO) bundle.getSerializable("RETURN_DETAILS_KEY");
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // Picks the primary-order or secondary-order trade price setting to match isPrimary, and
        // has SettingsReader load it for this context.
        SettingKey key = isPrimary ? SettingKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER :
                SettingKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER;
        SettingsReader.load(this, key);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // All views are looked up here. The listener and populate methods that use them depend on
        // this step having run first.
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        customerCodeView = (TextView) findViewById(R.id.tv_customer_code);
        customerAddressView = (TextView) findViewById(R.id.tv_customer_address);
        distributorNameView = (TextView) findViewById(R.id.tv_distributor_name);
        distributorCodeView = (TextView) findViewById(R.id.tv_distributor_code);
        distributorAddressView = (TextView) findViewById(R.id.tv_distributor_address);
        productView = (TextView) findViewById(R.id.tv_product);
        TextView priceView = (TextView) findViewById(R.id.tv_price);
        quantityView = (TextView) findViewById(R.id.tv_quantity);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        statusView = (TextView) findViewById(R.id.tv_status);
        approvalView = (TextView) findViewById(R.id.tv_approved);
        amountInput = (EditText) findViewById(R.id.et_amount);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void loadData() {
        super.loadData();
        populateParties();
        populateProduct();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initContent() {
        setContentView(R.layout.activity_return_refund);
    }
}
