/*
 * Builds and submits a product return, either as a distributor return (IS_PRIMARY true) or a
 * customer return (IS_PRIMARY false), as fixed by the launching intent. Customer, distributor and
 * product are picked in child screens started for result with codes 102, 101 and 103.
 * onActivityResult stores each pick in a field and redraws the matching section; a picked product
 * goes through a quantity dialog into returnItems. On submit, validateInput checks the form in a
 * fixed order. Each line in returnItems then becomes one request DTO carrying the shared reason,
 * note and image, and the whole list is posted in a single Retrofit call. The server's reply is
 * judged successful only when it carries a non-empty id list.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.beacon.ApiClientFactory;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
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
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.ui.stock.StockListActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.CustomerReturnApi;
import api.DistributorReturnApi;

import app.base.TokenManager;

import app.exception.MissingDataException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.domain.SettingKey;
import app.domain.ReturnReason;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import retrofit2.Callback;

import androidx.core.content.ContextCompat;

public class ReturnAddActivity extends ToolbarActivity {
    /**
     * Add-customer row; it is shown when no customer is chosen on a customer return and hidden
     * otherwise.
     */
    private LinearLayout llCustomerAdd;
    private ImageView ivCustomerAdd;
    private LinearLayout llCustomer;
    private TextView tvCustomerName;
    private ImageView ivCustomerRemove;
    private TextView tvCustomerCode;
    private TextView tvCustomerAddress;
    private LinearLayout llDistributorAdd;
    private ImageView ivDistributorAdd;
    private LinearLayout llDistributor;
    private TextView tvDistributorName;
    private ImageView ivDistributorRemove;
    private TextView tvDistributorCode;
    private TextView tvDistributorAddress;
    private ImageView ivAddItem;
    private LinearLayout llProductList;

    private Spinner spinnerReturnReason;

    /**
     * Container for the main-stock / return-stock radio choice; onLoadData shows it only on
     * distributor returns.
     */
    private LinearLayout llReturnFrom;
    private RadioButton radioMainStock;
    private RadioButton radioReturnStock;

    private EditText etComment;

    private ImageView ivBrowse;
    private ImageView ivCapture;
    private ImageView ivReturn;
    private Button btnSubmit;

    /**
     * True for a distributor return and false for a customer return; it selects the validation
     * rules, the product picker and the endpoint used on submit.
     */
    private boolean isPrimary;

    /**
     * Distributor chosen for the return; it is required on both kinds of return and is cleared by
     * the remove icon.
     */
    private DistributorDTO distributor;

    /**
     * Customer chosen for the return; it is required only when isPrimary is false.
     */
    private CustomerDTO customer;

    /**
     * Values sent to the server as the return reason, index-aligned with the spinner entries;
     * index 0 is the "select" placeholder, and indexes 1..n are the ReturnReason constant names.
     */
    private List<String> returnReasons;

    /**
     * Return lines in on-screen order; null until the first addProduct call, and row listeners
     * refer to entries by their index in this list.
     */
    private List<ReturnDTO> returnItems;

    /**
     * Receives the base64 image data from imageCallback, not a file path, and is sent as the image
     * of every line.
     */
    private String imagePath;

    private String imageType;

    /**
     * Created lazily by the first capture or browse click; camera and gallery results are dropped
     * while it is still null.
     */
    private ImageCaptureHelper imageHelper;

    /**
     * Receives results from ImageCaptureHelper: the bitmap goes to the preview, and the encoded
     * data and its type are kept for submission; the path argument is not stored.
     */
    ImageResultCallback imageCallback = new ImageResultCallback() {
        @Override
        public void onImageReady(Bitmap finalBitmap) {
            ivReturn.setImageBitmap(finalBitmap);
        }

        @Override
        public void onDataReady(String base64, String imageType, String path) {
            ReturnAddActivity.this.imagePath = base64;
            ReturnAddActivity.this.imageType = imageType;
        }
    };

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_return_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isPrimary = extras.getBoolean("IS_PRIMARY", false);
            // Only the party that matches the return kind is read, so a distributor return starts
            // with a preset distributor and a customer return with a preset customer.
            if (isPrimary) {
                distributor = (DistributorDTO) extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
            } else {
                customer = (CustomerDTO) extras.getSerializable("CUSTOMER_DETAILS_KEY");
            }
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        ivCustomerAdd.setOnClickListener(this::onCustomerAddClick);
        ivCustomerRemove.setOnClickListener(this::onCustomerRemoveClick);
        ivDistributorAdd.setOnClickListener(this::onDistributorAddClick);
        ivDistributorRemove.setOnClickListener(this::onDistributorRemoveClick);
        ivAddItem.setOnClickListener(this::onAddItemClick);
        ivBrowse.setOnClickListener(this::onBrowseClick);
        ivCapture.setOnClickListener(this::onCaptureClick);
        btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        SettingKey calculateTradePriceKey = isPrimary ? SettingKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER : SettingKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER;
        SettingsReader.read(this, calculateTradePriceKey);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        llCustomerAdd = findViewById(R.id.ll_customer_add);
        ivCustomerAdd = findViewById(R.id.iv_customer_add);
        llCustomer = findViewById(R.id.ll_customer);
        tvCustomerName = findViewById(R.id.tv_customer_name);
        ivCustomerRemove = findViewById(R.id.iv_customer_remove);
        tvCustomerCode = findViewById(R.id.tv_customer_code);
        tvCustomerAddress = findViewById(R.id.tv_customer_address);
        llDistributorAdd = findViewById(R.id.ll_distributor_add);
        ivDistributorAdd = findViewById(R.id.iv_distributor_add);
        llDistributor = findViewById(R.id.ll_distributor);
        tvDistributorName = findViewById(R.id.tv_distributor_name);
        ivDistributorRemove = findViewById(R.id.iv_distributor_remove);
        tvDistributorCode = findViewById(R.id.tv_distributor_code);
        tvDistributorAddress = findViewById(R.id.tv_distributor_address);
        ivAddItem = findViewById(R.id.iv_add_item);
        llProductList = findViewById(R.id.ll_product_list);

        spinnerReturnReason = findViewById(R.id.spinner_return_reason);

        llReturnFrom = findViewById(R.id.ll_return_from);
        radioMainStock = findViewById(R.id.radio_main_stock);
        radioReturnStock = findViewById(R.id.radio_return_stock);

        etComment = findViewById(R.id.et_comment);

        ivBrowse = findViewById(R.id.iv_browse);
        ivCapture = findViewById(R.id.iv_capture);
        ivReturn = findViewById(R.id.iv_return);
        btnSubmit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void loadData() {
        super.loadData();
        refreshCustomerView();
        refreshDistributorView();
        refreshProductList();
        setupReturnReasonSpinner();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        setViewVisibleOrGone(llReturnFrom, isPrimary);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
                        refreshDistributorView();
                    }
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
                        refreshCustomerView();
                    }
                }
            }
        } else if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ProductDTO productDto = (ProductDTO) bundle.getSerializable("PRODUCT_DETAILS_KEY");
                        if (productDto != null) {
                            showQuantityDialog(productDto);
                        }
                    }
                }
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            // The camera result is passed to the helper without the intent data, unlike the
            // gallery branch, which needs the returned intent.
            if (resultCode == Activity.RESULT_OK) {
                if (imageHelper != null) {
                    imageHelper.onCaptureResult();
                }
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (imageHelper != null) {
                        imageHelper.onBrowseResult(data);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        String message = getResources().getString(R.string.return_add_exit_confirm);
        showYesNoMessageDialog(
                R.string.dialog_title_warning,
                message,
                (dialog, which) -> onExitConfirmed(dialog, which),
                null);
    }

    private void onCustomerAddClick(View v) {
        openCustomerList();
    }

    private void onCustomerRemoveClick(View v) {
        clearCustomer();
    }

    private void onDistributorAddClick(View v) {
        openDistributorList();
    }

    private void onDistributorRemoveClick(View v) {
        clearDistributor();
    }

    private void onAddItemClick(View v) {
        openProductSelection();
    }

    private void onBrowseClick(View v) {
        browseImage();
    }

    private void onCaptureClick(View v) {
        captureImage();
    }

    private void onSubmitClick(View v) {
        attemptSubmit();
    }

    /**
     * Submission runs only after every validation check passes; otherwise validateInput has
     * already shown a toast.
     */
    private void attemptSubmit() {
        boolean isValidData = validateInput();
        if (isValidData) {
            submitReturn();
        }
    }

    private void initImageHelper() {
        imageHelper = new ImageCaptureHelper(this,imageCallback);
    }

    /**
     * Creates the helper on first use, so both image buttons share one helper and one callback.
     */
    private void captureImage() {
        if (imageHelper == null) {
            initImageHelper();
        }
        imageHelper.capture();
    }

    private void browseImage() {
        if (imageHelper == null) {
            initImageHelper();
        }
        imageHelper.browse();
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int index) {
        finish();
    }

    private void refreshCustomerView() {
        // On a distributor return, both the add-customer row and the customer card are hidden. On
        // a customer return, the card is shown when a customer is set, and the add row is shown
        // when none is.
        if (isPrimary) {
            llCustomerAdd.setVisibility(View.GONE);
        } else {
            if (customer != null) {
                tvCustomerName.setText(String.format(getResources().getString(R.string.order_add_customer_name), customer.getCustomerName()));
                tvCustomerCode.setText(String.format(getResources().getString(R.string.order_add_customer_code), customer.getCustomerCode()));
                tvCustomerAddress.setText(String.format(getResources().getString(R.string.order_add_customer_address), customer.getAddress()));
                llCustomerAdd.setVisibility(View.GONE);
                llCustomer.setVisibility(View.VISIBLE);
                // The early return keeps the card visible; every other path falls through to hide
                // it.
                return;
            } else {
                llCustomerAdd.setVisibility(View.VISIBLE);
            }
        }
        llCustomer.setVisibility(View.GONE);
    }

    private void refreshDistributorView() {
        // Shows the distributor card when one is set and the add row when none is, so the remove
        // icon brings back the picker.
        if (distributor != null) {
            tvDistributorName.setText(String.format(getResources().getString(R.string.order_add_distributor_name), distributor.getName()));
            tvDistributorCode.setText(String.format(getResources().getString(R.string.order_add_distributor_code), distributor.getCode()));
            tvDistributorAddress.setText(String.format(getResources().getString(R.string.order_add_distributor_address), distributor.getAddress()));
            llDistributorAdd.setVisibility(View.GONE);
            llDistributor.setVisibility(View.VISIBLE);
        } else {
            llDistributorAdd.setVisibility(View.VISIBLE);
            llDistributor.setVisibility(View.GONE);
        }
    }

    private void refreshProductList() {
        // A null list means nothing has been added yet, so the existing views are left as they
        // are.
        if (returnItems == null) {
            return;
        }
        // Every row is rebuilt from scratch, so each row's quantity listener and long-press index
        // always match the current list positions, even after a removal.
        llProductList.removeAllViews();
        for (int i = 0; i < returnItems.size(); i++) {
            ReturnDTO returnDto = returnItems.get(i);
            // Null entries and entries without a product are skipped, but i still counts them, so
            // each row keeps its true list index.
            if (returnDto == null) {
                continue;
            }
            final ProductDTO productDto = returnDto.getProduct();
            if (productDto == null) {
                continue;
            } else {
                LinearLayout orderLinearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams linearLayoutParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                orderLinearLayout.setLayoutParams(linearLayoutParams);
                orderLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                orderLinearLayout.setGravity(Gravity.CENTER);
                // product name
                TextView tvProductName =
                        createProductNameView(String.format("%s", productDto.getName()), 2.0F);
                orderLinearLayout.addView(tvProductName);
                // quantity
                EditText etProductQuantity =
                        createQuantityEditText(String.format(Locale.US, "%.0f", returnDto.getQuantity()), i);
                orderLinearLayout.addView(etProductQuantity);
                // Copies the loop index into a local variable so the lambda captures this row's
                // own position.
                int index = i;
                orderLinearLayout.setOnLongClickListener(v -> onProductLongClick(index, v));
                llProductList.addView(orderLinearLayout);
            }
        }
    }

    /**
     * Returns true to consume the long press after asking whether to delete the row.
     */
    private boolean onProductLongClick(int index, View v) {
        confirmDeleteProduct(index);
        return true;
    }

    /**
     * Builds the editable quantity cell for row posn; each keystroke writes the parsed value
     * straight into returnItems.get(posn), so the list always holds what the user typed.
     */
    private EditText createQuantityEditText(String value, int posn) {
        EditText etQuantity = new EditText(this);
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        etQuantity.setPadding(10, 10, 10, 10);
        etQuantity.setLayoutParams(linearLayoutParams);
        etQuantity.setGravity(Gravity.CENTER);
        etQuantity.setText(value);
        etQuantity.setSingleLine(true);
        etQuantity.setMaxLines(1);
        etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        etQuantity.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or unparsable field is stored as 1. For example, clearing the field
                // sets the line's quantity to 1 even though the cell shows nothing.
                int quantity = parseQuantity(s.toString());
                returnItems.get(posn).setQuantity((double) quantity);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // DO NOTHING
            }
        });
        return etQuantity;
    }

    /**
     * Converts text to a quantity and falls back to 1 on null, blank or invalid input. For
     * example, "5" gives 5, "" gives 1, " 5" gives 1 because only the emptiness test trims, and
     * "99999999999" gives 1 because it overflows int. Negative numbers such as "-2" parse and are
     * returned unchanged.
     */
    private int parseQuantity(String quantity) {
        if (quantity != null && quantity.trim().length() > 0) {
            try {
                return Integer.parseInt(quantity);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return 1;
    }

    private TextView createProductNameView(String productName, float weight) {
        TextView tvProductName = new TextView(this);
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
        tvProductName.setPadding(10, 10, 10, 10);
        tvProductName.setLayoutParams(linearLayoutParams);
        tvProductName.setGravity(Gravity.CENTER);
        tvProductName.setText(productName);
        tvProductName.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        return tvProductName;
    }

    private void setupReturnReasonSpinner() {
        // Builds two parallel lists: the spinner shows the display names, and returnReasons keeps
        // the enum names at the same indexes. For example, spinner position 2 maps to the second
        // ReturnReason constant's name().
        returnReasons = new ArrayList<>();
        List<String> spinReturnReason = new ArrayList<>();
        // add default entries
        returnReasons.add(getResources().getString(R.string.return_reason_select));
        spinReturnReason.add(getResources().getString(R.string.return_reason_select));
        for (ReturnReason returnReason : ReturnReason.values()) {
            returnReasons.add(returnReason.name());
            spinReturnReason.add(returnReason.getDisplayName());
        }
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinReturnReason);
        spinnerReturnReason.setAdapter(dataAdapter);
        // Starts on the placeholder so that validateInput forces an explicit reason choice.
        spinnerReturnReason.setSelection(0);
    }

    /**
     * Asks for the quantity of a just-picked product; OK adds it through addProduct, and Cancel
     * drops the pick.
     */
    private void showQuantityDialog(final ProductDTO productDto) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.order_add_product_quantity);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 0, 20, 0);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(input);
        builder.setView(layout);
        builder.setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> this.onQuantityConfirmed(productDto, input, dialog, which));
        builder.setNegativeButton(R.string.action_dialog_cancel, null);
        builder.show();
    }

    private void onQuantityConfirmed(final ProductDTO productDto, EditText input, DialogInterface dialog, int which) {
        // The quantity goes through parseQuantity, so a blank or invalid entry adds 1 unit.
        int quantity = parseQuantity(input.getText().toString());
        addProduct(productDto, quantity);
    }

    private boolean validateInput() {
        // Checks run in a fixed order and only the first failure is reported: customer (customer
        // returns only), distributor, at least one line, a chosen reason, and then the stock
        // source (distributor returns only).
        int messageId = 0;
        // A customer counts as chosen only if it also has an id; the same holds for the
        // distributor below.
        if (!isPrimary && (customer == null || customer.getId() == null)) {
            messageId = R.string.order_add_validation_customer;
        } else if (distributor == null || distributor.getId() == null) {
            messageId = R.string.order_add_validation_distributor;
        } else if (returnItems == null || returnItems.size() == 0) {
            messageId = R.string.return_validation_product;
        } else if (spinnerReturnReason.getSelectedItemPosition() == 0) {
            messageId = R.string.return_validation_return_reason;
        } else if (isPrimary && !radioMainStock.isChecked() && !radioReturnStock.isChecked()) {
            messageId = R.string.return_validation_stock_from;
        }
        if (messageId != 0) {
            showToastResource(messageId);
            return false;
        }
        return true;
    }

    private void submitReturn() {
        if (isPrimary) {
            submitDistributorReturn();
        } else {
            submitCustomerReturn();
        }
    }

    /**
     * Each line becomes one CustomerReturnDTO carrying both the customer and the distributor, and
     * all the lines go inside a wrapper DTO of the same type. The reason, note and image are the
     * same on every line.
     */
    private void submitCustomerReturn() {
        Retrofit apiClient = ApiClientFactory.createApiClient(this);
        CustomerReturnApi api = apiClient.create(CustomerReturnApi.class);
        CustomerReturnDTO request = new CustomerReturnDTO();
        // Maps the spinner position to the enum name kept at the same index; validation has
        // already ruled out position 0.
        String returnReason = returnReasons.get(spinnerReturnReason.getSelectedItemPosition());
        String comment = etComment.getText().toString();
        List<CustomerReturnDTO> returnList = new ArrayList<>();
        if (returnItems != null) {
            for (ReturnDTO item : returnItems) {
                CustomerReturnDTO dto = new CustomerReturnDTO();
                dto.setCustomer(customer);
                dto.setDistributor(distributor);
                dto.setProduct(item.getProduct());
                dto.setQuantity(item.getQuantity());
                dto.setReturnReason(returnReason);
                dto.setNote(comment);
                dto.setImage(imagePath);
                dto.setImageType(imageType);

                returnList.add(dto);
            }
        }
        request.setList(returnList);
        Call<BaseMultipleAddResponse> call = api.add(request);
        showProgress();
        // The call runs asynchronously; the progress indicator is shown before enqueueing and
        // hidden first in both callbacks.
        call.enqueue(new Callback<BaseMultipleAddResponse>() {
            @Override
            public void onFailure(Call<BaseMultipleAddResponse> apiCall, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<BaseMultipleAddResponse> apiCall,
                          Response<BaseMultipleAddResponse> response) {
                hideProgress();
                final int statusCode = response.code();
                try {
                    // A 401 refreshes the token and tells the user, without resending the request;
                    // the user must submit again.
                    if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(
                                R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else {
                        BaseMultipleAddResponse orderResponse;
                        if (response.isSuccessful()) {
                            orderResponse = response.body();
                        } else {
                            // For a failed status, the body is used if present; otherwise the
                            // error body JSON is parsed with Jackson into the same response type,
                            // so server-side error details reach handleSubmitResponse.
                            if (response.body() != null) {
                                orderResponse = response.body();
                            } else {
                                String json = response.errorBody().string();
                                ObjectMapper mapper = new ObjectMapper();
                                orderResponse = mapper.readValue(json, BaseMultipleAddResponse.class);
                            }
                        }
                        onCustomerSubmitResponse(orderResponse);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void onCustomerSubmitResponse(BaseMultipleAddResponse response) {
        handleSubmitResponse(response);
    }

    /**
     * Builds one DistributorReturnDTO per line, carrying the distributor, the stock source flag
     * and the shared reason, note and image; no customer is attached.
     */
    private void submitDistributorReturn() {
        Retrofit apiClient = ApiClientFactory.createApiClient(this);
        DistributorReturnApi api = apiClient.create(DistributorReturnApi.class);
        DistributorReturnDTO request = new DistributorReturnDTO();
        String returnReason = returnReasons.get(spinnerReturnReason.getSelectedItemPosition());
        String comment = etComment.getText().toString();
        // TRUE means the main stock, FALSE means the return stock, and null means neither is
        // checked; validateInput blocks that last case on distributor returns.
        Boolean fromMainStock = radioMainStock.isChecked()
                ? Boolean.TRUE
                : (radioReturnStock.isChecked() ? Boolean.FALSE : null);
        List<DistributorReturnDTO> returnList = new ArrayList<>();
        if (returnItems != null) {
            for (ReturnDTO item : returnItems) {
                DistributorReturnDTO dto = new DistributorReturnDTO();
                dto.setDistributor(distributor);
                dto.setProduct(item.getProduct());
                dto.setQuantity(item.getQuantity());
                dto.setReturnReason(returnReason);
                dto.setReturnFromMainStock(fromMainStock);
                dto.setNote(comment);
                dto.setImage(imagePath);
                dto.setImageType(imageType);

                returnList.add(dto);
            }
        }
        request.setList(returnList);
        Call<BaseMultipleAddResponse> call = api.add(request);
        showProgress();
        call.enqueue(new Callback<BaseMultipleAddResponse>() {
            @Override
            public void onFailure(Call<BaseMultipleAddResponse> apiCall, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<BaseMultipleAddResponse> apiCall,
                          Response<BaseMultipleAddResponse> response) {
                hideProgress();
                final int statusCode = response.code();
                try {
                    if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenManager.refreshToken(context);
                        showAlertDialog(
                                R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else {
                        BaseMultipleAddResponse orderResponse;
                        if (response.isSuccessful()) {
                            orderResponse = response.body();
                        } else {
                            if (response.body() != null) {
                                orderResponse = response.body();
                            } else {
                                String json = response.errorBody().string();
                                ObjectMapper mapper = new ObjectMapper();
                                orderResponse = mapper.readValue(json, BaseMultipleAddResponse.class);
                            }
                        }
                        onDistributorSubmitResponse(orderResponse);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void onDistributorSubmitResponse(BaseMultipleAddResponse response) {
        handleSubmitResponse(response);
    }

    /**
     * Treats the response as a success only if validateResponse accepts it, it has data, and the
     * id list is non-empty. Any exception thrown along the way is shown in an error dialog with
     * its message.
     */
    private void handleSubmitResponse(BaseMultipleAddResponse response) {
        try {
            validateResponse(response);
            BaseMultipleAddResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException("Data");
            }
            List<Long> longList = data.getIdList();
            if (longList == null || longList.size() == 0) {
                throw new MissingDataException("IdList");
            }
            // Success shows a close dialog rather than finishing here.
            showCloseDialog(R.string.dialog_title_success, R.string.return_add_submit_successful);
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * A distributor return must have a distributor and a stock source before picking, because the
     * stock list shown depends on both. A customer return opens the product catalogue in
     * select-only mode. Either picker reports back under request code 103.
     */
    private void openProductSelection() {
        int messageId;
        Intent intent;
        if (isPrimary) {
            if (distributor == null || distributor.getId() == null) {
                messageId = R.string.order_add_validation_distributor;
                showToastResource(messageId);
                return;
            }
            if (!radioMainStock.isChecked() && !radioReturnStock.isChecked()) {
                messageId = R.string.return_validation_stock_from;
                showToastResource(messageId);
                return;
            }
            intent = new Intent(this, StockListActivity.class);
            String type = null;
            // Main stock maps to the distributor stock list and return stock to the distributor
            // return-stock list; the check above guarantees that one of them is set.
            if (radioMainStock.isChecked()) {
                type = "DISTRIBUTOR_STOCK_LIST";
            } else if (radioReturnStock.isChecked()) {
                type = "DISTRIBUTOR_RETURN_STOCK_LIST";
            }
            intent.putExtra("TYPE", type);
            intent.putExtra("SELECT_ONLY", true);
            intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
        } else {
            intent = new Intent(this, OrderProductActivity.class);
            intent.putExtra("SELECT_ONLY", true);
            intent.putExtra("IS_PRIMARY", isPrimary);
        }
        startActivityForResult(intent, 103);
    }

    /**
     * Asks before deleting the line at location, naming its product; this relies on the long press
     * coming from a rendered row, whose entry and product are non-null.
     */
    private void confirmDeleteProduct(final int location) {
        showYesNoMessageDialog(
                R.string.dialog_title_warning,
                String.format(
                        getResources().getString(R.string.order_add_product_delete_message),
                        returnItems.get(location).getProduct().getName()),
                (dialogInterface, index) -> this.removeProduct(location, dialogInterface, index),
                null);
    }

    private void removeProduct(int location, DialogInterface dialogInterface, int index) {
        // Removing shifts later lines down by one, so the list is redrawn to give every row its
        // new index.
        returnItems.remove(location);
        refreshProductList();
    }

    private void openCustomerList() {
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        startActivityForResult(intent, 102);
    }

    private void openDistributorList() {
        Intent intent = new Intent(this, DistributorListActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        // Passes the current customer, which may be null, along to the distributor list.
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        startActivityForResult(intent, 101);
    }

    /**
     * Adds a picked product or raises the quantity of an existing line. Products without an id are
     * ignored, and a match is found with ProductDTO.equals. For example, a product already at 3
     * that is picked again with 2 becomes 5.
     */
    private void addProduct(ProductDTO productDto, int currentQuantity) {
        if (productDto == null || productDto.getId() == null) {
            return;
        }
        if (returnItems == null) {
            // Creates the list on the first add, which lets refreshProductList start drawing rows.
            returnItems = new ArrayList<>();
        }
        int index = -1;
        for (int i = 0; i < returnItems.size(); i++) {
            if (productDto.equals(returnItems.get(i).getProduct())) {
                index = i;
                break;
            }
        }
        ReturnDTO returnDto = new ReturnDTO();
        if (index == -1) {
            returnDto.setProduct(productDto);
            returnDto.setQuantity((double) currentQuantity);
            returnItems.add(returnDto);
        } else {
            returnDto = returnItems.get(index);
            double quantity = returnDto.getQuantity();
            returnDto.setQuantity(quantity + currentQuantity);
        }
        refreshProductList();
    }

    /**
     * Clears the customer; the add row reappears on customer returns, while distributor returns
     * keep both customer views hidden.
     */
    private void clearCustomer() {
        customer = null;
        refreshCustomerView();
    }

    private void clearDistributor() {
        distributor = null;
        refreshDistributorView();
    }
}
