/*
 * Shows one product return and lets the user approve, reject, refund or reorder it, keeping the
 * screen in step with the server. The IS_PRIMARY extra picks a distributor return (true) or a
 * customer return (false). That flag steers every branch: which endpoints load and approve the
 * return, which permissions gate the buttons, whether the customer rows show and which order type
 * a reorder builds. The return object in the intent is the shared state, and each successful
 * detail fetch replaces it and calls loadData to rebind the views. Approval results and RESULT_OK
 * replies from the refund screen trigger onRefreshData, which fetches the return again.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import app.beacon.ApiClientFactory;
import app.beacon.ImageViewerIntents;
import app.beacon.RankPolicy;
import app.beacon.SettingsReader;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.PrimaryOrderDetailDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.FenroBexDetailDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.response.CustomerReturnDetailsResponse;
import com.dalveno.generic.response.CustomerReturnDetailsResponseData;
import com.dalveno.generic.response.DistributorReturnDetailsResponse;
import com.dalveno.generic.response.DistributorReturnDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import api.CustomerReturnApi;
import api.DistributorReturnApi;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Locale;

import app.domain.ReturnStatus;
import app.domain.OrderType;
import app.domain.Permission;
import app.domain.SettingKey;

import app.returns.ReturnApprovePresenter;

import app.util.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.exception.MissingDataException;
import app.base.TokenManager;
import app.fenrobex.FenroBexSubmitter;
import order.primary.PrimaryOrderSubmitter;

public class ReturnDetailsActivity extends ToolbarActivity {

    /**
     * Passed when the refund screen is started from openRefundScreen and matched again in
     * onActivityResult, where a RESULT_OK reply under it reloads the return.
     */
    private static final int REFUND_REQUEST_CODE = 101;
    /**
     * Matched in onActivityResult next to the refund code, so a RESULT_OK reply under it also
     * reloads the return.
     */
    private static final int REORDER_REQUEST_CODE = 102;

    /**
     * True selects the distributor-return branch everywhere in this class; it stays false when the
     * extras bundle is missing or has no IS_PRIMARY entry.
     */
    private boolean isPrimary;

    /**
     * Holds either a CustomerReturnDTO or a DistributorReturnDTO, so the methods that need subtype
     * fields check instanceof before casting. It begins as the intent extra and is replaced by the
     * server copy after each successful fetch.
     */
    private ReturnDTO returnDto;

    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView customerAddressView;
    private TextView distributorNameView;
    private TextView distributorCodeView;
    private TextView distributorAddressView;
    private TextView productView;
    private TextView quantityView;
    private TextView reasonView;
    private TextView statusView;
    private TextView approvalView;
    private CardView imageCardView;
    private ImageView returnImageView;
    private Button approveButton;
    private Button rejectButton;
    private Button refundButton;
    private Button replaceButton;

    /**
     * Callback for when the Activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflate the Activity layout file.
     */
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_return_details);
    }

    /** Read all intent extras into local fields. */
    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Without an extras bundle, isPrimary keeps its false default and returnDto stays null.
        // openRefundScreen passes these same two keys, so the refund screen can read them the same
        // way.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            isPrimary = b.getBoolean("IS_PRIMARY", false);
            // getSerializable returns a plain Serializable, so the cast throws ClassCastException
            // if the extra holds some other type.
            returnDto = (ReturnDTO) b.getSerializable("RETURN_DETAILS_KEY");
        }
    }

    /**
     * Wire up click listeners.
     */
    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // Each view field used here is assigned in onSetupComplete, so that method must already
        // have run, or setOnClickListener is called on null.
        returnImageView.setOnClickListener(this::onImageClick);
        approveButton.setOnClickListener(this::onApproveClick);
        rejectButton.setOnClickListener(this::onRejectClick);
        refundButton.setOnClickListener(this::onRefundClick);
        replaceButton.setOnClickListener(this::onReplaceClick);
    }

    /**
     * Read the "Calculate Trade Price" setting.
     * The key depends on whether this is a primary or secondary return.
     */
    @Override
    protected void onInitState() {
        super.onInitState();
        // The key is chosen from isPrimary, so onInitViews must have read the extras before this
        // runs, or the secondary-order key is always used.
        SettingsReader.read(this, isPrimary ? SettingKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER
                : SettingKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER);
    }

    /** Reload return details from the server. */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // reloadDetails picks the distributor or customer endpoint from isPrimary; each fetch is
        // asynchronous and rebinds the views only when its response arrives.
        reloadDetails();
    }

    /**
     * Bind every view in activity_return_details.xml to a Java field.
     */
    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // The IDs must exist in activity_return_details; findViewById returns null for a missing
        // one, and the later setText or setVisibility call on it would throw.
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        customerAddressView = findViewById(R.id.tv_customer_address);
        distributorNameView = findViewById(R.id.tv_distributor_name);
        distributorCodeView = findViewById(R.id.tv_distributor_code);
        distributorAddressView = findViewById(R.id.tv_distributor_address);
        productView = findViewById(R.id.tv_product);
        TextView priceView = findViewById(R.id.tv_price);
        quantityView = findViewById(R.id.tv_quantity);
        reasonView = findViewById(R.id.tv_reason);
        statusView = findViewById(R.id.tv_status);
        approvalView = findViewById(R.id.tv_approved);
        imageCardView = findViewById(R.id.cv_image);
        returnImageView = findViewById(R.id.iv_return);
        approveButton = findViewById(R.id.btn_approve);
        rejectButton = findViewById(R.id.btn_reject);
        refundButton = findViewById(R.id.btn_refund);
        replaceButton = findViewById(R.id.btn_replace);
    }

    /** Populate UI fields from the current {@link #returnDto}. */
    @Override
    protected void loadData() {
        super.loadData();
        // The binders dereference returnDto, so this needs a loaded return. Each successful fetch
        // calls this method again with the replaced object.
        bindPartyDetails();
        bindProductDetails();
        loadReturnImage();
    }

    /**
     * Show or hide the customer rows and action buttons based on:
     *   - Primary vs Customer return (different permissions)
     *   - Approval state (pending vs approved vs rejected)
     *   - Delivery status (Returned) for Refund / Replace
     */
    @Override
    protected void onLoadData() {
        super.onLoadData();
        // The three customer rows are visible only for customer returns; distributor returns have
        // no customer.
        setViewVisibleOrGone(customerNameView, !isPrimary);
        setViewVisibleOrGone(customerCodeView, !isPrimary);
        setViewVisibleOrGone(customerAddressView, !isPrimary);

        // Approve and reject appear only with the approve permission, a creator that RankPolicy
        // reports as rank-restricted, and a return still pending (getIsApproved() null). Once a
        // return is approved or rejected, both buttons hide.
        boolean isRankRestricted = RankPolicy.isRankRestricted(this, returnDto.getCreatedBy());
        setViewVisibilityByPermissionAnd(approveButton, isPrimary ?
                Permission.APPROVE_DISTRIBUTOR_RETURN : Permission.APPROVE_CUSTOMER_RETURN,
                isRankRestricted && returnDto != null && returnDto.getIsApproved() == null);
        setViewVisibilityByPermissionAnd(rejectButton, isPrimary ?
                Permission.APPROVE_DISTRIBUTOR_RETURN : Permission.APPROVE_CUSTOMER_RETURN,
                isRankRestricted && returnDto != null && returnDto.getIsApproved() == null);
        // Refund and replace need an explicit approval (getIsApproved() true, not null and not
        // false) and a status equal to ReturnStatus.RETURNED by name; a pending or rejected
        // return never shows them.
        setViewVisibilityByPermissionAnd(refundButton, isPrimary ?
                Permission.REFUND_DISTRIBUTOR_RETURN :
                Permission.REFUND_CUSTOMER_RETURN, returnDto != null
                && returnDto.getIsApproved() != null
                && returnDto.getIsApproved()
                && CommonUtils.equalsStringNullSafe(returnDto.getStatus(),
                ReturnStatus.RETURNED.name()));
        // Same condition as refund, an explicit approval plus RETURNED status, but gated by the
        // reorder permission instead.
        setViewVisibilityByPermissionAnd(replaceButton, isPrimary ?
                Permission.RE_ORDER_DISTRIBUTOR_RETURN : Permission.RE_ORDER_CUSTOMER_RETURN,
                (returnDto != null && returnDto.getIsApproved() != null &&
                        returnDto.getIsApproved())
                        && CommonUtils.equalsStringNullSafe(returnDto.getStatus(),
                        ReturnStatus.RETURNED.name()));
    }

    /**
     * Handle results returned from sub-screens launched via startActivityForResult().
     * Refresh details when the refund or reorder screen reports success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both known request codes count as success only on RESULT_OK. A cancelled refund screen
        // or an unknown request code leaves the screen as it is; success reloads the return from
        // the server.
        boolean success;
        switch (requestCode) {
            case REFUND_REQUEST_CODE:
                success = (resultCode == Activity.RESULT_OK);
                break;
            case REORDER_REQUEST_CODE:
                success = (resultCode == Activity.RESULT_OK);
                break;
            default:
                success = false;
                break;
        }
        if (success) {
            onRefreshData();
        }
    }

    /**
     * Populate customer / distributor labels & return reason / status / approval state.
     * Customer rows are hidden in primary mode.
     */
    private void bindPartyDetails() {
        // The distributor strings default to empty, so a missing distributor blanks its rows
        // instead of keeping old text.
        DistributorDTO distributor = returnDto.getDistributor();
        String distributorName = "";
        String distributorCode = "";
        String distributorAddress = "";
        if (distributor != null) {
            distributorName = distributor.getName();
            distributorCode = String.format(getResources()
                    .getString(R.string.distributor_code_tv), distributor.getCode());
            distributorAddress = String.format(getResources()
                    .getString(R.string.distributor_address_tv), distributor.getAddress());
        }
        // In customer mode each distributor line gets the distributor label as a prefix. The name
        // uses a colon and space, while the code and address use a single space. With no
        // distributor the name row still shows the label followed by ": ".
        if (!isPrimary) {
            distributorName = String.format("%s: %s", getResources().getString(R.string.distributor),
                    distributorName);
            distributorCode = String.format("%s %s", getResources().getString(R.string.distributor),
                    distributorCode);
            distributorAddress = String.format("%s %s", getResources()
                    .getString(R.string.distributor), distributorAddress);

            // A customer is read only from a CustomerReturnDTO. When it is null, the customer
            // views are not touched and keep whatever text they had before.
            CustomerDTO customer = null;
            if (returnDto instanceof CustomerReturnDTO) {
                CustomerReturnDTO customerReturn = (CustomerReturnDTO) returnDto;
                customer = customerReturn.getCustomer();
            }
            if (customer != null) {
                customerNameView.setText(String.format("%s", customer.getCustomerName()));
                customerCodeView.setText(String.format(getResources()
                        .getString(R.string.customer_code_tv), customer.getCustomerCode()));
                customerAddressView.setText(String.format(getResources()
                        .getString(R.string.customer_address_tv), customer.getAddress()));
            }
        }
        distributorNameView.setText(distributorName);
        distributorCodeView.setText(distributorCode);
        distributorAddressView.setText(distributorAddress);

        // A blank or missing reason hides the row; it is shown again when a later fetch brings a
        // non-blank reason.
        if (CommonUtils.isNotBlank(returnDto.getReturnReason())) {
            reasonView.setText(String.format(getResources()
                    .getString(R.string.return_reason_tv), returnDto.getReturnReason()));
            reasonView.setVisibility(View.VISIBLE);
        } else {
            reasonView.setVisibility(View.GONE);
        }
        // Formatting a null status with "%s" prints the text "null".
        statusView.setText(String.format("%s", returnDto.getStatus()));

        // getIsApproved() has three states: null for pending, true for approved and false for
        // rejected. The payment-status string resources supply the labels for all three.
        if (returnDto.getIsApproved() == null) {
            approvalView.setText(String.format("%s", getResources()
                    .getString(R.string.payment_status_pending)));
        } else if (returnDto.getIsApproved()) {
            approvalView.setText(String.format("%s", getResources()
                    .getString(R.string.payment_status_approved)));
        } else {
            approvalView.setText(String.format("%s", getResources()
                    .getString(R.string.payment_status_rejected)));
        }
    }

    /** Fill product name and quantity rows. */
    private void bindProductDetails() {
        // A missing product leaves the product row with its previous text.
        ProductDTO product = returnDto.getProduct();
        if (product != null) {
            productView.setText(String.format("%s", product.getName()));
        }
        // "%.0f" drops the fraction with half-up rounding, so 12.0 prints as 12 and 2.5 as 3.
        // Locale.US keeps ASCII digits whatever the device locale is.
        quantityView.setText(String.format(Locale.US, "%.0f", returnDto.getQuantity()));
    }

    /**
     * Ask whether the returned stock should go to main stock or return stock
     * before approving a customer return.
     */
    private void showStockChoiceDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.return_to);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 0, 20, 0);
        // Putting both buttons in one RadioGroup allows at most one choice. Neither starts
        // checked, so the user must pick one before confirming.
        final RadioGroup radioGroup = new RadioGroup(this);
        final RadioButton yesRadio = new RadioButton(this);
        final RadioButton noRadio = new RadioButton(this);
        yesRadio.setText(R.string.return_main_stock);
        noRadio.setText(R.string.return_return_stock);
        radioGroup.addView(yesRadio);
        radioGroup.addView(noRadio);
        layout.addView(radioGroup);
        dialogBuilder.setView(layout);
        // A null listener here is replaced after show(). A button wired through the builder
        // dismisses the dialog on every tap, even when no option is picked.
        dialogBuilder.setPositiveButton(R.string.action_dialog_ok, null);
        dialogBuilder.setNegativeButton(R.string.action_dialog_cancel, null);
        final AlertDialog dialog = dialogBuilder.show();
        // getButton returns the button only after the dialog is shown, so this must follow show().
        // Cancel keeps its default behaviour and closes without approving.
        Button positive = dialog.getButton(Dialog.BUTTON_POSITIVE);
        positive.setOnClickListener(v ->
                onStockChoiceConfirmed(yesRadio, noRadio, dialog, v));
    }

    /** Open returned-image viewer. */
    private void onImageClick(View view) {
        openReturnImage();
    }

    /** Approve the return. */
    private void onApproveClick(View view) {
        handleApprove();
    }

    /** Reject the return. */
    private void onRejectClick(View view) {
        handleReject();
    }

    /** Open the refund screen. */
    private void onRefundClick(View view) {
        openRefundScreen();
    }

    /** Create a reorder (new primary or secondary order) for the replacement stock. */
    private void onReplaceClick(View view) {
        handleReorder();
    }

    /**
     * Confirm the stock-choice dialog. Validates that one option is
     * picked and then approves the customer return with that flag.
     */
    private void onStockChoiceConfirmed(RadioButton yesRadio, RadioButton noRadio, AlertDialog dialog, View v) {
        // The flag stays null when neither option is checked, which is the case caught below.
        Boolean addToMainStock = null;
        if (yesRadio.isChecked()) {
            addToMainStock = Boolean.TRUE;
        } else if (noRadio.isChecked()) {
            addToMainStock = Boolean.FALSE;
        }
        // With no choice, a toast asks for one and the dialog stays open for another try.
        if (addToMainStock == null) {
            showToastResource(R.string.return_validation_stock_to);
            return;
        }
        // Approval is sent first and the dialog closes only after that call returns control.
        approveCustomerReturn(Boolean.TRUE, addToMainStock);
        dialog.dismiss();
    }

    /**
     * Show the returned-item photo inside {@link #imageCardView},
     * or hide the whole card.
     */
    private void loadReturnImage() {
        // The card is shown and Picasso is asked to load only when the return has an image; a
        // return without one hides the card.
        if (returnDto != null && CommonUtils.isNotBlank(returnDto.getImage())) {
            imageCardView.setVisibility(View.VISIBLE);
            // The return icon shows while the image loads, and the sync-problem drawable replaces
            // it if loading fails.
            Picasso.get()
                    .load(returnDto.getImage())
                    .placeholder(getResources()
                    .getDrawable(R.drawable.ic_return))
                    .error(getResources()
                            .getDrawable(R.drawable.baseline_sync_problem_black_48))
                    .into(returnImageView);
        } else {
            imageCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Record approval / rejection of a customer return on the server.
     *
     * @param approve      true = approve, false = reject
     * @param addToMainStock true → main stock, false → return stock, null when rejecting
     */
    private void approveCustomerReturn(Boolean approve, Boolean addToMainStock) {
        // Does nothing for a distributor return; those go through approveReturnRequest instead.
        // The in-memory return is updated before the presenter call, so it already carries the new
        // flags whatever the server answers.
        if (returnDto instanceof CustomerReturnDTO) {
            CustomerReturnDTO returnDTO = (CustomerReturnDTO) returnDto;
            returnDTO.setIsApproved(approve);
            returnDTO.setAddToMainStock(addToMainStock);
            ReturnApprovePresenter presenter = new ReturnApprovePresenter(this, null);
            presenter.approveReturn(returnDTO, approve);
        }
    }

    /**
     * Needs a return with an id; otherwise no request is made and no progress indicator appears.
     * The indicator shown before enqueue is hidden in both callbacks.
     */
    private void loadCustomerReturnDetails() {
        if (returnDto != null && returnDto.getId() != null) {
            Retrofit apiClient = ApiClientFactory.createApiClient(this);
            CustomerReturnApi customerReturnApi = apiClient.create(CustomerReturnApi.class);
            Call<CustomerReturnDetailsResponse> call = customerReturnApi.getDetails(returnDto.getId());
            showProgress();
            call.enqueue(new Callback<CustomerReturnDetailsResponse>() {
                @Override
                public void onResponse(@NonNull Call<CustomerReturnDetailsResponse> apiCall,
                                       @NonNull Response<CustomerReturnDetailsResponse> response) {
                    hideProgress();
                    try {
                        // A 401 refreshes the token and tells the user, but the request is not
                        // retried, so the user has to trigger a reload again.
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            TokenManager.refreshToken(context);
                            showAlertDialog(R.string.dialog_title_error,
                                    R.string.common_refresh_token_updated);
                        } else {
                            // A body is used whenever one is present. Otherwise the error body is
                            // parsed with Jackson into the same response type, so server error
                            // payloads reach the same handler and its validation.
                            if (response.isSuccessful() || response.body() != null) {
                                CustomerReturnDetailsResponse responseDto = response.body();
                                handleCustomerReturnResponse(responseDto);
                            } else {
                                String responseString = response.errorBody().string();
                                ObjectMapper mapper = new ObjectMapper();
                                CustomerReturnDetailsResponse responseDto = mapper.readValue(responseString,
                                        CustomerReturnDetailsResponse.class);
                                handleCustomerReturnResponse(responseDto);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CustomerReturnDetailsResponse> apiCall,
                                      @NonNull Throwable throwable) {
                    hideProgress();
                    // Network-level failures show the throwable's message in an error dialog.
                    showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
                }
            });
        }
    }

    /**
     * Used for distributor returns, for approval (true) and rejection (false). Without a return,
     * the request goes out with no id set.
     */
    private void approveReturnRequest(boolean isApproved) {
        // Load Retrofit service
        Retrofit apiClient = ApiClientFactory.createApiClient(this);
        DistributorReturnApi returnApi = apiClient.create(DistributorReturnApi.class);

        // Prepare parameters
        ApproveDisapproveDTO parameterDTO = new ApproveDisapproveDTO();
        if (returnDto != null) {
            parameterDTO.setId(returnDto.getId());
        }
        parameterDTO.setIsApproved(isApproved);
        // Call endpoint
        Call<BaseApproveResponse> call = returnApi.approve(parameterDTO);
        showProgress();
        call.enqueue(new Callback<BaseApproveResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseApproveResponse> apiCall,
                                   @NonNull Response<BaseApproveResponse> response) {
                hideProgress();
                try {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else {
                        // isApproved is forwarded only to pick the wording of the result message.
                        if (response.isSuccessful() || response.body() != null) {
                            BaseApproveResponse responseDto = response.body();
                            handleApproveResult(responseDto, isApproved);
                        } else {
                            String responseString = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            BaseApproveResponse responseDto = mapper.readValue(responseString, BaseApproveResponse.class);
                            handleApproveResult(responseDto, isApproved);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseApproveResponse> apiCall,
                                  @NonNull Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    /**
     * Approve a distributor return directly; a customer return first asks for the target stock.
     */
    private void handleApprove() {
        if (isPrimary) {
            approveReturnRequest(true);
        } else {
            showStockChoiceDialog();
        }
    }

    /**
     * Same flow as loadCustomerReturnDetails against DistributorReturnApi, with the same id
     * precondition, 401 handling, error-body parsing and failure dialog.
     */
    private void loadDistributorReturnDetails() {
        if (returnDto != null && returnDto.getId() != null) {
            Retrofit apiClient = ApiClientFactory.createApiClient(this);
            DistributorReturnApi distributorReturnApi = apiClient.create(DistributorReturnApi.class);
            Call<DistributorReturnDetailsResponse> call = distributorReturnApi.getDetails(returnDto.getId());
            showProgress();
            call.enqueue(new Callback<DistributorReturnDetailsResponse>() {
                @Override
                public void onResponse(@NonNull Call<DistributorReturnDetailsResponse> apiCall,
                                       @NonNull Response<DistributorReturnDetailsResponse> response) {
                    hideProgress();
                    try {
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            TokenManager.refreshToken(context);
                            showAlertDialog(R.string.dialog_title_error,
                                    R.string.common_refresh_token_updated);
                        } else {
                            if (response.isSuccessful() || response.body() != null) {
                                DistributorReturnDetailsResponse responseDto = response.body();
                                handleDistributorReturnResponse(responseDto);
                            } else {
                                String responseString = response.errorBody().string();
                                ObjectMapper mapper = new ObjectMapper();
                                DistributorReturnDetailsResponse responseDto = mapper.readValue(responseString,
                                        DistributorReturnDetailsResponse.class);
                                handleDistributorReturnResponse(responseDto);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DistributorReturnDetailsResponse> apiCall,
                                      @NonNull Throwable throwable) {
                    hideProgress();
                    showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
                }
            });
        }
    }

    /** Create a new primary or secondary order representing the replacement of returned stock. */
    private void createReorder() {
        // Builds a one-line replacement order from the return. For a customer return of 5 units,
        // the result is a FenroBexDTO with the return's distributor and customer and one
        // FenroBexDetailDTO for 5 of the same product, linked back to the return and typed
        // RETURN_ORDER.
        OrderBaseDTO order = new OrderBaseDTO();
        if (isPrimary) {
            order = new PrimaryOrderDTO();
        } else {
            order = new FenroBexDTO();
        }
        order.setDistributor(returnDto.getDistributor());
        // Only a customer return carries a customer, so a secondary order gets one only in that
        // case.
        if (!isPrimary && order instanceof FenroBexDTO
                && returnDto instanceof CustomerReturnDTO) {
            FenroBexDTO fenroBex = (FenroBexDTO) order;
            CustomerReturnDTO customerReturn = (CustomerReturnDTO) returnDto;
            fenroBex.setCustomer(customerReturn.getCustomer());
        }
        OrderDetailsBaseDTO orderDetails = new OrderDetailsBaseDTO();
        if (isPrimary) {
            orderDetails = new PrimaryOrderDetailDTO();
        } else {
            orderDetails = new FenroBexDetailDTO();
        }
        orderDetails.setProduct(returnDto.getProduct());
        // The replacement quantity equals the returned quantity, taken unchanged from the return.
        orderDetails.setQuantity(returnDto.getQuantity());
        if (isPrimary) {
            if (orderDetails instanceof PrimaryOrderDetailDTO) {
                PrimaryOrderDetailDTO orderDetailsDto = (PrimaryOrderDetailDTO) orderDetails;
                if (returnDto instanceof DistributorReturnDTO) {
                    DistributorReturnDTO distributorReturn = (DistributorReturnDTO) returnDto;
                    // Links the detail line back to the return it replaces, so the submitted order
                    // references that return.
                    orderDetailsDto.setDistributorReturn(distributorReturn);
                }
                if (order instanceof PrimaryOrderDTO) {
                    PrimaryOrderDTO primaryOrder = (PrimaryOrderDTO) order;
                    // The detail list holds exactly one line; Collections.singletonList gives a
                    // fixed-size list that later code cannot add to.
                    primaryOrder.setPrimaryOrderDetailList(Collections.singletonList(orderDetailsDto));
                }
            }
        } else {
            if (orderDetails instanceof FenroBexDetailDTO) {
                FenroBexDetailDTO orderDetailsDto = (FenroBexDetailDTO) orderDetails;
                if (returnDto instanceof CustomerReturnDTO) {
                    CustomerReturnDTO customerReturn = (CustomerReturnDTO) returnDto;
                    orderDetailsDto.setCustomerReturn(customerReturn);
                }
                if (order instanceof FenroBexDTO) {
                    FenroBexDTO fenroBex = (FenroBexDTO) order;
                    // Same single-line list as the primary branch, holding the detail linked to
                    // the customer return.
                    fenroBex.setFenroBexDetailList(Collections.singletonList(orderDetailsDto));
                }
            }
        }
        // The enum name is stored as a string, so it must match the value the order endpoints
        // expect for return orders.
        order.setOrderType(OrderType.RETURN_ORDER.name());
        // Submission goes through the matching submitter; what happens after that is decided
        // there, not in this class.
        if (isPrimary) {
            if (order instanceof PrimaryOrderDTO) {
                PrimaryOrderDTO primaryOrder = (PrimaryOrderDTO) order;
                PrimaryOrderSubmitter presenter = new PrimaryOrderSubmitter(this, null);
                presenter.submitPrimaryOrder(primaryOrder);
            }
        } else {
            if (order instanceof FenroBexDTO) {
                FenroBexDTO fenroBex = (FenroBexDTO) order;
                FenroBexSubmitter presenter = new FenroBexSubmitter(this, null);
                presenter.submit(fenroBex);
            }
        }
    }

    /** Re-fetch the current distributor or customer return from the correct endpoint. */
    private void reloadDetails() {
        // The choice follows isPrimary, not the runtime type of returnDto, so the flag and the
        // extra must agree.
        if (isPrimary) {
            loadDistributorReturnDetails();
        } else {
            loadCustomerReturnDetails();
        }
    }

    /** Create the replacement order for the returned stock. */
    private void handleReorder() {
        createReorder();
    }

    /** Handle server response for GET customer return. */
    private void handleCustomerReturnResponse(CustomerReturnDetailsResponse response) {
        // Any failure, from validateResponse, missing data or a missing return, ends in an error
        // dialog with the exception message, and the current return is left unchanged.
        try {
            validateResponse(response);
            CustomerReturnDetailsResponseData responseData = response.getData();
            if (responseData == null) {
                throw new MissingDataException("Data");
            }
            CustomerReturnDTO returnDto = responseData.getCustomerReturn();
            if (returnDto != null) {
                // The local variable shadows the field, hence this.returnDto. loadData then
                // rebinds the views from the new object.
                this.returnDto = returnDto;
                loadData();
            } else {
                throw new MissingDataException("Customer Return");
            }
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Handle server response for POST approve/reject.
     *
     * @param isApproved the flag passed in, used only to compose the result message
     */
    private void handleApproveResult(BaseApproveResponse response, boolean isApproved) {
        // A response with no data throws before any refresh. Otherwise the message is built from
        // the flag: a successful reject shows "Return Rejected Successfully" and a failed approve
        // shows "Return Approve Failed".
        try {
            validateResponse(response);
            BaseApproveResponseData responseData = response.getData();
            if (responseData == null) {
                throw new MissingDataException("Data");
            }
            if (responseData.getSuccess()) {
                showMessageDialog(R.string.dialog_title_success, String.format("Return %s Successfully",
                        isApproved ? "Approved" : "Rejected"));
            } else {
                showMessageDialog(R.string.dialog_title_error, String.format("Return %s Failed",
                        isApproved ? "Approve" : "Reject"));
            }
            // The return is reloaded after both success and failure, so the buttons and labels
            // show the state the server now holds.
            onRefreshData();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /** Handle server response for GET distributor return. */
    private void handleDistributorReturnResponse(DistributorReturnDetailsResponse response) {
        // Same handling as handleCustomerReturnResponse, except that the result is read as a
        // distributor return.
        try {
            validateResponse(response);
            DistributorReturnDetailsResponseData responseData = response.getData();
            if (responseData == null) {
                throw new MissingDataException("Data");
            }
            DistributorReturnDTO returnDto = responseData.getDistributorReturn();
            if (returnDto != null) {
                // The local variable shadows the field; replacing the field before loadData lets
                // the binders read the fetched copy.
                this.returnDto = returnDto;
                loadData();
            } else {
                throw new MissingDataException("Distributor Return");
            }
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /** Open the full-screen image viewer for the returned-item photo. */
    private void openReturnImage() {
        // The image may be blank; the viewer gets whatever string the return holds.
        if (returnDto != null) {
            ImageViewerIntents.openImage(this, returnDto.getImage());
        }
    }

    /** Open the refund screen for this return. */
    private void openRefundScreen() {
        // Uses the same extra keys that onInitViews reads, so the refund screen receives the mode
        // and the return as this screen did.
        Intent intent = new Intent(this, ReturnRefundActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimary);
        intent.putExtra("RETURN_DETAILS_KEY", returnDto);
        // The result comes back in onActivityResult under REFUND_REQUEST_CODE, where RESULT_OK
        // triggers a reload.
        startActivityForResult(intent, REFUND_REQUEST_CODE);
    }

    /**
     * Handle a reject action. Distributor returns go to the approve endpoint
     * directly; customer returns are rejected without a stock choice.
     */
    private void handleReject() {
        // A customer rejection sends a null stock flag because no stock is moved, so the
        // stock-choice dialog is skipped.
        if (isPrimary) {
            approveReturnRequest(false);
        } else {
            approveCustomerReturn(Boolean.FALSE, null);
        }
    }
}
