/*
 * Shows one delivery challan, either a distributor delivery (when isPrimary is true) or a customer
 * delivery, and lets the user receive or cancel it. The intent extras supply the isPrimary flag
 * and an initial challan, whose id is used by onRefreshData to fetch the full challan from the
 * matching API. A successful fetch replaces deliveryChallan and calls loadData, which fills the
 * header fields and rebuilds the product rows. The receive and cancel requests report their
 * outcome in a dialog and then call onRefreshData again. isPrimary is shared state that picks the
 * API, the DTO subtype, the setting keys and the permission keys throughout.
 */
package com.dalveno.generic.ui.delivery;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;
import app.beacon.ApiClientFactory;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDetailsDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.response.CustomerDeliveryDetailsResponse;
import com.dalveno.generic.response.CustomerDeliveryDetailsResponseData;
import com.dalveno.generic.response.DistributorDeliveryDetailsResponse;
import com.dalveno.generic.response.DistributorDeliveryDetailsResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.CustomerDeliveryApi;
import api.DistributorDeliveryApi;

import app.util.CommonUtils;
import app.util.UiHelper;

import app.domain.DeliveryStatus;
import app.domain.Permission;
import app.domain.SettingKey;

import app.base.TokenManager;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * Screen built on ToolbarActivity's init hooks; each hook below fills one part of the state, and
 * the views must be bound before any populate or listener code touches them.
 */
public class DeliveryDetailsActivity extends ToolbarActivity {

    /**
     * The three customer views are filled only for customer deliveries and are hidden in
     * onLoadData when isPrimary is true.
     */
    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView customerAddressView;
    private TextView distributorNameView;
    private TextView distributorCodeView;
    private TextView distributorAddressView;
    private TextView createdAtView;
    private TextView createdByView;
    private TextView statusView;
    /**
     * Shows the challan's invoice ids joined into one comma-separated string, or the placeholder
     * string when there are none.
     */
    private TextView invoiceListView;
    /**
     * Container for the product rows; populateProductList empties it and appends one horizontal
     * row per usable detail entry.
     */
    private LinearLayout productListLayout;
    private Button receiveButton;
    private Button cancelButton;

    /**
     * True for a distributor delivery, false for a customer delivery; read from the "IS_PRIMARY"
     * extra and false when that extra is absent.
     */
    private boolean isPrimary;
    /**
     * Only read for customer deliveries, so for distributor deliveries it stays false and never
     * hides the cancel button.
     */
    private boolean autoDeliveryOnInvoice;
    /**
     * Read from the distributor or customer auto-receive setting, chosen by isPrimary; it widens
     * who may see the cancel button and allows cancelling a DELIVERED challan.
     */
    private boolean autoReceive;
    /**
     * Starts as the serialized challan from the intent and is replaced by the fetched challan
     * after a valid details response; it must be the subtype matching isPrimary, because later
     * code casts it by that flag.
     */
    private DeliveryChallanDTO deliveryChallan;
    /**
     * Detail entries taken from the current challan's subtype; populateProductList reads them to
     * build the rows.
     */
    private List<? extends DeliveryChallanDetailsDTO> detailList;

    // --------------------------- UI UTILITY METHODS --------------------------------

    /***
     * Creates cell data view with specified data and weight
     * @param data data
     * @param weight weight
     * @return cell data view
     */
    private TextView createCellView(String data, int weight) {
        // Weighted cell: width 0 plus a weight makes cells share the row width by ratio, so a name
        // cell of weight 2 and a quantity cell of weight 1 take two thirds and one third.
        TextView cellView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        // Padding values are in pixels, as setPadding takes them.
        cellView.setPadding(10, 10, 10, 10);
        cellView.setLayoutParams(params);
        cellView.setGravity(Gravity.CENTER);
        cellView.setText(data);
        cellView.setTextColor(ContextCompat.getColor(DeliveryDetailsActivity.this, R.color.colorTextBlack));
        return cellView;
    }

    // -------------------------- ON-EVENTS METHODS ---------------------------------

    /***
     * To be executed on receive action
     * @param view reference view
     */
    private void onReceiveClicked(View view) {
        onReceiveDelivery();
    }

    /***
     * To be executed on cancel action
     * @param view reference view
     */
    private void onCancelClicked(View view) {
        onCancelDelivery();
    }

    // ------------------------------ CORE METHODS -----------------------------------

    /***
     * Populates delivery header fields
     */
    private void populateDeliveryHeader() {
        // Nothing to show without a challan; the views keep whatever text they had.
        if(deliveryChallan == null) return;
        DistributorDTO distributor = deliveryChallan.getDistributor();
        // Defaults to empty text, so a missing distributor blanks the three distributor views
        // instead of leaving older values.
        String name = "";
        String code = "";
        String address = "";
        if(distributor != null) {
            name = distributor.getName();
            code = String.format(getResources().getString(R.string.distributor_code_tv), distributor.getCode());
            address = String.format(getResources().getString(R.string.distributor_address_tv), distributor.getAddress());
        }
        // For customer deliveries the distributor lines get the distributor label in front, e.g. a
        // name "X" becomes "<label>: X", so they read apart from the customer lines above them.
        if(!isPrimary) {
            name = String.format("%s: %s", getResources().getString(R.string.distributor), name);
            code = String.format("%s %s", getResources().getString(R.string.distributor), code);
            address = String.format("%s %s", getResources().getString(R.string.distributor), address);

            // Customer data comes only from a CustomerDeliveryChallanDTO; if it is absent, the
            // customer views are not touched.
            CustomerDTO customer = null;
            if(deliveryChallan instanceof CustomerDeliveryChallanDTO) {
                customer = ((CustomerDeliveryChallanDTO) deliveryChallan).getCustomer();
            }
            if(customer != null) {
                customerNameView.setText(String.format("%s", customer.getCustomerName()));
                customerCodeView.setText(String.format(getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
                customerAddressView.setText(String.format(getResources().getString(R.string.customer_address_tv), customer.getAddress()));
            }
        }

        distributorNameView.setText(name);
        distributorCodeView.setText(code);
        distributorAddressView.setText(address);

        // A blank or null creation time shows the placeholder dummy_string in place of the value.
        createdAtView.setText(String.format(getResources().getString(R.string.created_at_tv), CommonUtils.isNotBlank(deliveryChallan.getCreatedAt()) ? deliveryChallan.getCreatedAt() : getResources().getString(R.string.dummy_string)));
        // Nested ternary: a null creator or a creator with a blank name both give the placeholder;
        // otherwise the creator's name is shown.
        createdByView.setText(String.format(getResources().getString(R.string.created_by_tv), deliveryChallan.getCreatedBy() != null ? !CommonUtils.isNotBlank(deliveryChallan.getCreatedBy().getName()) ? getResources().getString(R.string.dummy_string) : deliveryChallan.getCreatedBy().getName() : getResources().getString(R.string.dummy_string)));
        statusView.setText(UiHelper.formatResourceWithString(this, R.string.common_status_tv, deliveryChallan.getDeliveryStatus()));

        // Raw List because the two challan subtypes return invoice lists of different element
        // types; each element is cast to OrderBaseDTO in the loop.
        List list = null;
        if(isPrimary) {
            if(deliveryChallan instanceof DistributorDeliveryChallanDTO) {
                list = ((DistributorDeliveryChallanDTO) deliveryChallan).getInvoiceList();
            }
        } else {
            if(deliveryChallan instanceof CustomerDeliveryChallanDTO) {
                list = ((CustomerDeliveryChallanDTO) deliveryChallan).getInvoiceList();
            }
        }
        // Builds the id string by appending a separator only once something is already there, e.g.
        // ids 5, null and 9 give "5, 9"; null orders and null ids are skipped.
        String id = "";
        if(list != null) {
            for (Object object: list) {
                BaseEntityDTO order = (OrderBaseDTO) object;
                if(order != null && order.getId() != null) {
                    if(id.length() > 0) {
                        id += ", ";
                    }
                    id += order.getId();
                }
            }
        }
        // An empty id string, from no list or no usable ids, shows the placeholder.
        invoiceListView.setText(String.format(getResources().getString(R.string.delivery_invoice_tv), !CommonUtils.isNotBlank(id) ? getResources().getString(R.string.dummy_string) : id));
    }

    /***
     * Populates product list
     */
    private void populateProductList() {
        // Without a challan the old rows stay in place.
        if(deliveryChallan == null) return;
        // Chooses the detail list by isPrimary and the runtime subtype; on a mismatch detailList
        // is not reassigned.
        if(isPrimary) {
            if(deliveryChallan instanceof DistributorDeliveryChallanDTO) {
                detailList = ((DistributorDeliveryChallanDTO) deliveryChallan).getDetailList();
            }
        } else {
            if(deliveryChallan instanceof CustomerDeliveryChallanDTO) {
                detailList = ((CustomerDeliveryChallanDTO) deliveryChallan).getDetailList();
            }
        }
        // Returning before removeAllViews leaves any earlier rows on screen when there is no list.
        if(detailList == null) return;
        // Cleared before appending so that each refresh replaces the rows instead of adding
        // duplicates.
        productListLayout.removeAllViews();
        for (Object object: detailList) {
            DeliveryChallanDetailsDTO detailsDTO = (DeliveryChallanDetailsDTO) object;
            // Null entries and entries without a product are skipped, so the row count can be
            // lower than the list size.
            if(detailsDTO == null) continue;
            ProductDTO productDTO = detailsDTO.getProduct();
            if(productDTO == null) continue;
            LinearLayout row = new LinearLayout(DeliveryDetailsActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(params);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            row.addView(createCellView(String.format("%s", productDTO.getName()), 2));
            // "%.0f" needs a floating or BigDecimal quantity and rounds it to a whole number, e.g.
            // 2.6 shows as "3"; Locale.US keeps ASCII digits on any device locale.
            row.addView(createCellView(String.format(Locale.US, "%.0f", detailsDTO.getQuantity()), 1));
            productListLayout.addView(row);
        }
    }

    /***
     * Fetches data about a customer delivery
     */
    private void fetchCustomerDelivery() {
        // The endpoint is keyed by id, so there is no request without one.
        if(deliveryChallan == null || (deliveryChallan.getId() == null)) return;
        Call<CustomerDeliveryDetailsResponse> call = ApiClientFactory.createApiClient(DeliveryDetailsActivity.this).create(CustomerDeliveryApi.class).getCustomerDelivery(deliveryChallan.getId());
        // Progress is shown before enqueueing, and both callbacks hide it first so it closes on
        // every outcome.
        showProgress();
        call.enqueue(new Callback<CustomerDeliveryDetailsResponse>() {
            @Override
            public void onFailure(Call<CustomerDeliveryDetailsResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<CustomerDeliveryDetailsResponse> call, Response<CustomerDeliveryDetailsResponse> response) {
                hideProgress();
                try {
                    // On 401 the token is refreshed and the user is told; the handler is not
                    // called, so the screen keeps its previous data.
                    if(response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if(response.isSuccessful() || response.body() != null) {
                        handleCustomerDetailsResponse(response.body());
                    } else {
                        String responseString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        CustomerDeliveryDetailsResponse customerDeliveryDetailsResponse = mapper.readValue(responseString, CustomerDeliveryDetailsResponse.class);
                        handleCustomerDetailsResponse(customerDeliveryDetailsResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the response in order (validateResponse, then data, then challan) and shows the
     * message of the first exception in an error dialog; only a response passing every check
     * replaces the challan and reloads the views.
     */
    private void handleCustomerDetailsResponse(CustomerDeliveryDetailsResponse response) {
        try {
            validateResponse(response);
            CustomerDeliveryDetailsResponseData data = response.getData();
            if(data == null) throw new MissingDataException("Data");
            CustomerDeliveryChallanDTO deliveryChallan = data.getCustomerDeliveryChallan();
            if(deliveryChallan == null) throw new MissingDataException("Delivery Challan");
            // Assigned only after both null checks pass, so a bad response leaves the previous
            // challan and views untouched.
            this.deliveryChallan = deliveryChallan;
            loadData();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }


    /***
     * Fetches data about a distributor delivery
     */
    private void fetchDistributorDelivery() {
        // Distributor counterpart of fetchCustomerDelivery, with the same id guard, progress
        // handling and 401 and error-body paths.
        if(deliveryChallan == null || (deliveryChallan.getId() == null)) return;
        Call<DistributorDeliveryDetailsResponse> call = ApiClientFactory.createApiClient(DeliveryDetailsActivity.this).create(DistributorDeliveryApi.class).getDetails(deliveryChallan.getId());
        showProgress();
        call.enqueue(new Callback<DistributorDeliveryDetailsResponse>() {
            @Override
            public void onFailure(Call<DistributorDeliveryDetailsResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<DistributorDeliveryDetailsResponse> call, Response<DistributorDeliveryDetailsResponse> response) {
                hideProgress();
                try {
                    if(response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if(response.isSuccessful() || response.body() != null) {
                        handleDistributorDetailsResponse(response.body());
                    } else {
                        String responseString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        DistributorDeliveryDetailsResponse distributorDeliveryDetailsResponse = mapper.readValue(responseString, DistributorDeliveryDetailsResponse.class);
                        handleDistributorDetailsResponse(distributorDeliveryDetailsResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same checks as handleCustomerDetailsResponse, but reads the distributor challan from the
     * response data.
     */
    private void handleDistributorDetailsResponse(DistributorDeliveryDetailsResponse response) {
        try {
            validateResponse(response);
            DistributorDeliveryDetailsResponseData data = response.getData();
            if(data == null) throw new MissingDataException("Data");
            DistributorDeliveryChallanDTO deliveryChallan = data.getDistributorDeliveryChallan();
            if(deliveryChallan == null) throw new MissingDataException("Delivery Challan");
            this.deliveryChallan = deliveryChallan;
            loadData();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /***
     * To be executed on receiving delivery
     */
    private void onReceiveDelivery() {
        // Receiving goes straight to the request.
        requestReceiveDelivery();
    }

    /***
     * To be executed on cancelling delivery
     */
    private void onCancelDelivery() {
        requestCancelDelivery();
    }

    /***
     * Requests to receive delivery
     */
    private void requestReceiveDelivery() {
        // Only a non-null challan is needed, not an id, because the whole challan object is sent
        // as the request body.
        if(deliveryChallan == null ) return;
        Retrofit apiInterface = ApiClientFactory.createApiClient(DeliveryDetailsActivity.this);
        // The approved flag is set on the in-memory challan that is then sent.
        deliveryChallan.setIsApproved(Boolean.TRUE);
        // The cast follows isPrimary, so the challan must be the distributor subtype when
        // isPrimary is true and the customer subtype otherwise.
        Call<BaseApproveResponse> call = isPrimary ? apiInterface.create(DistributorDeliveryApi.class).approve((DistributorDeliveryChallanDTO) deliveryChallan): apiInterface.create(CustomerDeliveryApi.class).approveCustomerDelivery((CustomerDeliveryChallanDTO) deliveryChallan);
        showProgress();
        call.enqueue(new Callback<BaseApproveResponse>() {
            @Override
            public void onFailure(Call<BaseApproveResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseApproveResponse> call, Response<BaseApproveResponse> response) {
                hideProgress();
                try {
                    if(response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if(response.isSuccessful() || response.body() != null) {
                        handleReceiveResponse(response.body());
                    } else {
                        String responseString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseApproveResponse baseApproveResponse = mapper.readValue(responseString, BaseApproveResponse.class);
                        handleReceiveResponse(baseApproveResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * Requests to cancel delivery
     */
    private void requestCancelDelivery() {
        if(deliveryChallan == null || (deliveryChallan.getId() == null)) return;
        Retrofit apiInterface = ApiClientFactory.createApiClient(DeliveryDetailsActivity.this);
        // Cancelling sends only the id to the endpoint chosen by isPrimary.
        Call<BaseApproveResponse> call = isPrimary ? apiInterface.create(DistributorDeliveryApi.class).cancel(deliveryChallan.getId()) : apiInterface.create(CustomerDeliveryApi.class).cancelCustomerDelivery(deliveryChallan.getId());
        showProgress();
        call.enqueue(new Callback<BaseApproveResponse>() {
            @Override
            public void onFailure(Call<BaseApproveResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseApproveResponse> call, Response<BaseApproveResponse> response) {
                hideProgress();
                try {
                    // This callback has no separate 401 branch; a 401 goes through the same body
                    // or error-body path as any other status.
                    if(response.isSuccessful() || response.body() != null) {
                        handleCancelResponse(response.body());
                    } else {
                        String responseString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseApproveResponse baseApproveResponse = mapper.readValue(responseString, BaseApproveResponse.class);
                        handleCancelResponse(baseApproveResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * Decodes receive response
     * @param response response
     */
    private void handleReceiveResponse(BaseApproveResponse response) {
        // The success flag in the data picks the success or failure dialog; in both cases
        // onRefreshData fetches the challan again so the screen shows the server's current state.
        try {
            validateResponse(response);
            BaseApproveResponseData data = response.getData();
            if(data == null) throw new MissingDataException("Data");
            if(data.getSuccess()) {
                showAlertDialog(R.string.dialog_title_success, R.string.delivery_receive_successful);
            } else {
                showAlertDialog(R.string.dialog_title_error, R.string.delivery_receive_failed);
            }
            onRefreshData();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /***
     * Decodes cancel response
     * @param response response
     */
    private void handleCancelResponse(BaseApproveResponse response) {
        // Works like handleReceiveResponse, with cancel messages; a missing data object or a
        // validation failure shows the exception message instead and skips the refresh.
        try {
            validateResponse(response);
            BaseApproveResponseData data = response.getData();
            if(data == null) throw new MissingDataException("Data");
            if(data.getSuccess()) {
                showAlertDialog(R.string.dialog_title_success, R.string.delivery_cancel_successful);
            } else {
                showAlertDialog(R.string.dialog_title_error, R.string.delivery_cancel_failed);
            }
            onRefreshData();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; setup happens in the init hooks below.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        // Layout used by the view lookups in onSetupComplete.
        setContentView(R.layout.activity_delivery_details);
    }


    // ------------------ UI Initializations ---------------------

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Without extras isPrimary stays false and deliveryChallan stays null, so the fetch and
        // request guards return early.
        Bundle b = getIntent().getExtras();
        if(b != null) {
            isPrimary = b.getBoolean("IS_PRIMARY", false);
            // The challan from the extras gives the id used by the first fetch.
            deliveryChallan = (DeliveryChallanDTO) b.getSerializable("DELIVERY_DETAILS_KEY");
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // Both listeners use the button fields, so those fields must already be bound by
        // onSetupComplete.
        receiveButton.setOnClickListener(DeliveryDetailsActivity.this::onReceiveClicked);
        cancelButton.setOnClickListener(DeliveryDetailsActivity.this::onCancelClicked);
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // NOT TO BE FETCHED FOR DISTRIBUTOR DELIVERY
        if(!isPrimary) autoDeliveryOnInvoice = SettingsReader.isSettingEnabled(DeliveryDetailsActivity.this, SettingKey.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE);
        // The setting key follows isPrimary: the distributor key for distributor deliveries and
        // the customer key otherwise.
        autoReceive = SettingsReader.isSettingEnabled(DeliveryDetailsActivity.this, isPrimary ? SettingKey.AUTO_RECEIVE_DISTRIBUTOR_DELIVERY : SettingKey.AUTO_RECEIVE_CUSTOMER_DELIVERY);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // The fetch is chosen by isPrimary; it is also called after every receive or cancel
        // response to reload the challan.
        if(isPrimary) fetchDistributorDelivery();
        else fetchCustomerDelivery();
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        // Binds every view field used by the populate methods and listeners; any of them used
        // before this runs would be null.
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        customerCodeView = (TextView) findViewById(R.id.tv_customer_code);
        customerAddressView = (TextView) findViewById(R.id.tv_customer_address);
        distributorNameView = findViewById(R.id.tv_distributor_name);
        distributorCodeView = findViewById(R.id.tv_distributor_code);
        distributorAddressView = findViewById(R.id.tv_distributor_address);
        createdByView = findViewById(R.id.tv_created_by);
        createdAtView = findViewById(R.id.tv_created_at);
        statusView = findViewById(R.id.tv_status);
        invoiceListView = findViewById(R.id.tv_invoice_list);
        productListLayout = findViewById(R.id.ll_product_list);
        receiveButton = findViewById(R.id.btn_receive);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    @Override
    protected void loadData() {
        // Header first, then product rows; both return early when there is no challan.
        super.loadData();
        populateDeliveryHeader();
        populateProductList();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Customer views are shown only for customer deliveries.
        setViewVisibleOrGone(customerNameView, !isPrimary);
        setViewVisibleOrGone(customerCodeView, !isPrimary);
        setViewVisibleOrGone(customerAddressView, !isPrimary);

        // Cancelling is not offered when deliveries are created automatically from customer invoices
        boolean hasReceivePermission = PermissionChecks.hasPermission(this, isPrimary ? Permission.RECEIVE_DISTRIBUTOR_DELIVERY : Permission.RECEIVE_CUSTOMER_DELIVERY);
        boolean hasCancelPermission = PermissionChecks.hasPermission(this, isPrimary ? Permission.CANCEL_DISTRIBUTOR_DELIVERY : Permission.CANCEL_CUSTOMER_DELIVERY);

        // Receive shows only with the permission and an IN_PROGRESS status, compared
        // case-insensitively with the enum name.
        setViewVisibleOrGone(receiveButton, hasReceivePermission && CommonUtils.equalsStringIgnoreCase(deliveryChallan.getDeliveryStatus(), DeliveryStatus.IN_PROGRESS.name()));
        // Because && binds tighter than ||, this reads as (cancel permission or (receive
        // permission and autoReceive)) and not autoDeliveryOnInvoice and (IN_PROGRESS or
        // (DELIVERED and autoReceive)); e.g. no cancel permission, receive permission, autoReceive
        // on and status DELIVERED gives a visible button.
        setViewVisibleOrGone(cancelButton, (hasCancelPermission || hasReceivePermission && autoReceive) && !autoDeliveryOnInvoice && (CommonUtils.equalsStringIgnoreCase(deliveryChallan.getDeliveryStatus(), DeliveryStatus.IN_PROGRESS.name()) || CommonUtils.equalsStringIgnoreCase(deliveryChallan.getDeliveryStatus(), DeliveryStatus.DELIVERED.name()) && autoReceive));
    }
}
