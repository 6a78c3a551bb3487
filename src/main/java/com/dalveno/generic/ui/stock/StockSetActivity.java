/*
 * Lets the user pick a distributor and a list of products with whole-number quantities, then sends
 * them in one request that sets that distributor's stock. Base-class hooks do the setup:
 * onInitViews seeds state from intent extras, onSetupComplete binds views, onInitListeners wires
 * the buttons and loadData draws the screen. Two picker activities return through
 * onActivityResult. A picked product goes through a quantity dialog and is merged into
 * productStocks. That list is the shared state: each row's text watcher and long-click handler
 * addresses its entry by list position, so the rows are rebuilt after every change, and trySubmit
 * validates before handing the list to the server call.
 */
package com.dalveno.generic.ui.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.beacon.ApiClientFactory;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorStockDTO;
import com.dalveno.generic.dto.DistributorStockTransactionDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.DistributorStockApi;

import app.base.TokenManager;

import app.util.CommonUtils;

import app.exception.MissingDataException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import androidx.core.content.ContextCompat;

public class StockSetActivity extends ToolbarActivity {

  /**
   * Exactly one of distributorAddLayout and distributorLayout is visible at a time;
   * updateDistributorView switches them on whether distributor is set.
   */
  private LinearLayout distributorAddLayout;
  private ImageView addDistributorButton;
  private LinearLayout distributorLayout;
  private TextView distributorName;
  private ImageView removeDistributorButton;
  private TextView distributorCode;
  private TextView distributorAddress;
  private ImageView addItemButton;
  private LinearLayout productList;
  private Button submitButton;
  /**
   * Null means no distributor is chosen; validateSubmission rejects null and also a distributor
   * without an id.
   */
  private DistributorDTO distributor;
  /**
   * Created lazily, and it holds at most one entry per product by equals. Row views refer to
   * entries by index, so any insertion or removal must be followed by refreshProductList.
   */
  private List<ProductStockDTO> productStocks;

  /**
   * Products that are null or have no id are ignored. A product already listed has the quantity
   * added to it (3 listed plus 2 picked gives 5); otherwise a new entry is appended.
   */
  private void addProductStock(ProductDTO product, int quantity) {
    if (product == null || product.getId() == null) {
      return;
    }
    if (productStocks == null) {
      productStocks = new ArrayList<>();
    }
    int productIndex = -1;
    for (int i = 0; i < productStocks.size(); i++) {
      if (product.equals(productStocks.get(i).getProduct())) {
        productIndex = i;
        break;
      }
    }
    ProductStockDTO ps = new ProductStockDTO();
    if (productIndex == -1) {
      ps.setProduct(product);
      ps.setQuantity((double) quantity);
      productStocks.add(ps);
    } else {
      ps = productStocks.get(productIndex);
      ps.setQuantity(ps.getQuantity() + quantity);
    }
    // Rebuilding keeps the rows and their captured indices in step with the list.
    refreshProductList();
  }

  /**
   * The quantity cell takes layout weight 1 against the label's 3, so a row splits 3:1. Every edit
   * writes the parsed value straight into productStocks at index, which must still be that entry's
   * position.
   */
  private EditText createQuantityInput(String quantity, final int index) {
    EditText quantityInput = new EditText(this);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    quantityInput.setPadding(10, 10, 10, 10);
    quantityInput.setLayoutParams(params);
    quantityInput.setGravity(Gravity.CENTER);
    quantityInput.setText(quantity);
    quantityInput.setSingleLine(true);
    quantityInput.setMaxLines(1);
    quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    quantityInput.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
    quantityInput.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An emptied or unparseable field stores 1, not 0, even though the field itself shows
            // blank.
            int quantityValue = parseQuantity(s.toString());
            productStocks.get(index).setQuantity((double) quantityValue);
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    return quantityInput;
  }

  /**
   * Returns 1 for null, blank or unparseable text. The trim only guards the blank check: "12 " is
   * parsed untrimmed, throws, and yields 1. A value past int range such as "99999999999" also
   * throws and yields 1, while "0" gives 0.
   */
  private int parseQuantity(String quantityString) {

    if (quantityString != null && quantityString.trim().length() > 0) {
      try {
        return Integer.parseInt(quantityString);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return 1;
  }

  /**
   * The label takes layout weight 3, three quarters of the row beside the quantity cell.
   */
  private TextView createLabelView(String name) {
    TextView nameView = new TextView(this);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
    nameView.setPadding(10, 10, 10, 10);
    nameView.setLayoutParams(params);
    nameView.setGravity(Gravity.CENTER);
    nameView.setText(name);
    nameView.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
    return nameView;
  }

  private void openDistributorPicker() {
    // Distributor list activity call
    Intent intent = new Intent(this, DistributorListActivity.class);
    // Request code 101 is matched in onActivityResult to read back the chosen distributor.
    intent.putExtra("SELECT_ONLY", true);
    startActivityForResult(intent, 101);
  }

  private void clearDistributor() {
    distributor = null;
    updateDistributorView();
  }

  /**
   * Failures from validateResponse, a missing data object or anything else thrown here all end in
   * an error dialog showing the exception's message. Only a data object whose success flag is true
   * counts as success.
   */
  private void handleResponse(BaseSuccessResponse body) {
    try {
      validateResponse(body);
      BaseSuccessResponseData responseData = body.getData();
      if (responseData == null) {
        throw new MissingDataException("Data");
      }
      if (responseData.getSuccess()) {
        String message = getResources().getString(R.string.stock_set_success);
        showCloseMessageDialog(R.string.dialog_title_success, message);
      } else {
        showAlertDialog(R.string.dialog_title_error, R.string.stock_set_failed);
      }
    } catch (Exception e) {
      String message = e.getMessage();
      showMessageDialog(R.string.dialog_title_error, message);
    }
  }

  private void openProductPicker() {
    Intent intent = new Intent(this, OrderProductActivity.class);
    intent.putExtra("SELECT_ONLY", true);
    // Request code 102 is matched in onActivityResult, which then asks for a quantity.
    startActivityForResult(intent, 102);
  }

  /**
   * Nothing is sent unless both a distributor and at least one product are present.
   */
  private void trySubmit() {
    if (validateSubmission()) {
      doSubmit();
    }
  }

  private void onAddDistributorClick(View view) {
    openDistributorPicker();
  }

  private void onRemoveDistributorClick(View view) {
    clearDistributor();
  }

  private void onAddItemClick(View view) {
    openProductPicker();
  }

  private void onSubmitClick(View view) {
    trySubmit();
  }

  private void onExitConfirmed(DialogInterface dialog, int which) {
    finish();
  }

  /**
   * Returning true consumes the long press so no other handler sees it.
   */
  private boolean onProductLongClick(int index, View view) {
    confirmDeleteProduct(index);
    return true;
  }

  /**
   * Removal shifts later entries down one place, so the rows are rebuilt to renumber their
   * captured indices.
   */
  private void removeProductAt(int index, DialogInterface dialog, int which) {
    productStocks.remove(index);
    refreshProductList();
  }

  private void onQuantityEntered(
      ProductDTO product, EditText quantityInput, DialogInterface dialog, int which) {
    // A blank or invalid entry in the dialog adds 1 of the product.
    int quantity = parseQuantity(quantityInput.getText().toString());
    addProductStock(product, quantity);
  }

  /**
   * Fills the three distributor lines from format strings when one is set.
   */
  private void updateDistributorView() {
    if (distributor != null) {
      distributorName.setText(
          String.format(
              getResources().getString(R.string.order_add_distributor_name),
              distributor.getName()));
      distributorCode.setText(
          String.format(
              getResources().getString(R.string.order_add_distributor_code), distributor.getCode()));
      distributorAddress.setText(
          String.format(
              getResources().getString(R.string.order_add_distributor_address),
              distributor.getAddress()));
      distributorAddLayout.setVisibility(View.GONE);
      distributorLayout.setVisibility(View.VISIBLE);
    } else {
      distributorAddLayout.setVisibility(View.VISIBLE);
      distributorLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Rebuilds every row from scratch. When the list was never created it returns early and leaves
   * the existing views in place. Null entries and entries without a product get no row, but i
   * still advances, so each captured index stays a true list position.
   */
  private void refreshProductList() {
    if (productStocks == null) {
      return;
    }
    productList.removeAllViews();
    for (int i = 0; i < productStocks.size(); i++) {
      final ProductStockDTO stockDTO = productStocks.get(i);
      if (stockDTO == null) {
        continue;
      }
      final ProductDTO product = stockDTO.getProduct();
      if (product == null) {
        continue;
      }
      LinearLayout productView = new LinearLayout(this);
      productView.setLayoutParams(
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      productView.setOrientation(LinearLayout.HORIZONTAL);
      productView.setGravity(Gravity.CENTER);
      // Product entry
      String productName = String.format("%s", product.getName());
      TextView nameView = createLabelView(productName);
      productView.addView(nameView);
      // Quantity entry
      String quantity = String.format(Locale.US, "%.0f", stockDTO.getQuantity());
      EditText quantityInput = createQuantityInput(quantity, i);
      productView.addView(quantityInput);
      // Delete entry
      final int index = i;
      productView.setOnLongClickListener(
          (view) -> {
            return onProductLongClick(index, view);
          });
      productList.addView(productView);
    }
  }

  /**
   * Only the yes button has a listener, which removes the entry; no just closes the dialog.
   */
  private void confirmDeleteProduct(int index) {
    String message =
        String.format(
            getResources().getString(R.string.order_add_product_delete_message),
            productStocks.get(index).getProduct().getName());
    showYesNoMessageDialog(
        R.string.dialog_title_warning,
        message,
        (dialog, which) -> {
          removeProductAt(index, dialog, which);
        },
        null);
  }

  /**
   * Sends the selected distributor with the current productStocks list. Progress is shown before
   * enqueueing, and each callback hides it first thing.
   */
  private void submitStockRequest() {
    Retrofit apiClient = ApiClientFactory.createApiClient(this);
    DistributorStockApi api = apiClient.create(DistributorStockApi.class);
    // DTO
    DistributorStockTransactionDTO dto = new DistributorStockTransactionDTO();
    dto.setDistributor(distributor);
    dto.setProductStockList(productStocks);
    Call<BaseSuccessResponse> call = api.setDistributorStock(dto);
    // Async
    showProgress();
    call.enqueue(
        new Callback<BaseSuccessResponse>() {

          @Override
          public void onFailure(Call<BaseSuccessResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }

          @Override
          public void onResponse(
              Call<BaseSuccessResponse> call, Response<BaseSuccessResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and the user is told so; this code does not resend the
            // request, so the user must submit again.
            if (response.code() == 401) {
              // Refresh token
              try {
                TokenManager.refreshToken(context);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              // Success
              BaseSuccessResponse body = response.body();
              StockSetActivity.this.handleResponse(body);
            } else {
              // ERROR
              try {
                // Error bodies are parsed as BaseSuccessResponse so the server's message reaches
                // the same dialog. If parsing fails, a generic failure dialog is shown.
                String errorBody = response.errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                BaseSuccessResponse responseObject =
                    objectMapper.readValue(errorBody, BaseSuccessResponse.class);
                StockSetActivity.this.handleResponse(responseObject);
              } catch (Exception e) {
                e.printStackTrace();
                showAlertDialog(R.string.dialog_title_error, R.string.stock_set_failed);
              }
            }
          }
        });
  }

  /**
   * OK passes the typed text to onQuantityEntered, where blank becomes 1; cancel drops the picked
   * product without adding it.
   */
  private void showQuantityDialog(final ProductDTO product) {
    androidx.appcompat.app.AlertDialog.Builder builder =
        new androidx.appcompat.app.AlertDialog.Builder(this);
    builder.setTitle(R.string.order_add_product_quantity);
    LinearLayout verticalLayout = new LinearLayout(this);
    verticalLayout.setOrientation(LinearLayout.VERTICAL);
    verticalLayout.setPadding(20, 0, 20, 0);
    final EditText quantityInput = new EditText(this);
    quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    verticalLayout.addView(quantityInput);
    builder.setView(verticalLayout);
    builder.setPositiveButton(
        R.string.action_dialog_ok,
        (dialog, which) -> {
          onQuantityEntered(product, quantityInput, dialog, which);
        });
    builder.setNegativeButton(R.string.action_dialog_cancel, null);
    builder.show();
  }

  private void doSubmit() {
    // API
    submitStockRequest();
  }

  /**
   * The distributor is checked first, so when both are missing only the distributor toast appears.
   */
  private boolean validateSubmission() {
    int errorMessageId = 0;
    if (distributor == null || distributor.getId() == null) {
      errorMessageId = R.string.order_add_validation_distributor;
      showToastResource(errorMessageId);
      return false;
    }
    if (productStocks == null || productStocks.size() == 0) {
      errorMessageId = R.string.return_validation_product;
      showToastResource(errorMessageId);
      return false;
    }
    return true;
  }

  /**
   * Only state is seeded here; nothing is shown until loadData. STOCK_SET supplies just a
   * distributor. STOCK_RESET supplies a stock record, which gives the distributor and is itself
   * listed as the first product entry. Any other type, or no extras, leaves both empty.
   */
  @Override
  protected void onInitViews() {
    super.onInitViews();
    // Receive data
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String type = bundle.getString("TYPE");
      if (CommonUtils.equalsStringNullSafe(type, "STOCK_SET")) {
        DistributorDTO distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
        this.distributor = distributor;
      } else if (CommonUtils.equalsStringNullSafe(type, "STOCK_RESET")) {
        DistributorStockDTO distributorStockDTO = (DistributorStockDTO) bundle.getSerializable("DISTRIBUTOR_STOCK_DETAILS");
        if (distributorStockDTO != null) {
          distributor = distributorStockDTO.getDistributor();
          if (productStocks == null) {
            productStocks = new ArrayList<ProductStockDTO>();
          }
          // A DistributorStockDTO can go into this list because it is a ProductStockDTO.
          productStocks.add(distributorStockDTO);
        }
      }

    }
  }

  /**
   * Dereferences fields assigned in onSetupComplete, so it depends on that hook having run first.
   */
  @Override
  protected void onInitListeners() {
    super.onInitListeners();
    addDistributorButton.setOnClickListener((View.OnClickListener) view -> onAddDistributorClick(view));
    removeDistributorButton.setOnClickListener((View.OnClickListener) view -> onRemoveDistributorClick(view));
    addItemButton.setOnClickListener((View.OnClickListener) view -> onAddItemClick(view));
    submitButton.setOnClickListener((View.OnClickListener) view -> onSubmitClick(view));
  }

  @Override
  protected void onSetupComplete() {
    super.onSetupComplete();
    distributorAddLayout = (LinearLayout) findViewById(R.id.ll_distributor_add);
    addDistributorButton = (ImageView) findViewById(R.id.iv_distributor_add);
    distributorLayout = (LinearLayout) findViewById(R.id.ll_distributor);
    distributorName = (TextView) findViewById(R.id.tv_distributor_name);
    removeDistributorButton = (ImageView) findViewById(R.id.iv_distributor_remove);
    distributorCode = (TextView) findViewById(R.id.tv_distributor_code);
    distributorAddress = (TextView) findViewById(R.id.tv_distributor_address);
    addItemButton = (ImageView) findViewById(R.id.iv_add_item);
    productList = (LinearLayout) findViewById(R.id.ll_product_list);
    submitButton = (Button) findViewById(R.id.btn_submit);
  }

  /**
   * Draws whatever onInitViews seeded: the distributor block and one row per product entry.
   */
  @Override
  protected void loadData() {
    super.loadData();
    updateDistributorView();
    // Refresh product
    refreshProductList();
  }

  /**
   * Cancelled or data-less results are ignored. Code 101 replaces the distributor; code 102 opens
   * the quantity dialog for the picked product, and a missing product is ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 101) {
      if (resultCode == RESULT_OK && data != null) {
        // Receive data
        Bundle bundle = data.getExtras();
        if (bundle != null) {
          // If the extra is absent, getSerializable returns null and the view goes back to the add
          // state.
          distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
          updateDistributorView();
        }
      }
    } else if (requestCode == 102) {
      if (resultCode == RESULT_OK && data != null) {
        // Receive data
        Bundle bundle = data.getExtras();
        if (bundle != null) {
          ProductDTO product = (ProductDTO) bundle.getSerializable("PRODUCT_DETAILS_KEY");
          if (product != null) {
            showQuantityDialog(product);
          }
        }
      }
    }
  }

  /**
   * Back never leaves directly: the activity finishes only through the yes button; no does
   * nothing.
   */
  @Override
  public void onBackPressed() {
    String message = getResources().getString(R.string.stock_add_exit_confirm);
    showYesNoMessageDialog(
        R.string.dialog_title_warning,
            message,
        (dialog, which) -> onExitConfirmed(dialog, which),
        null);
  }

  @Override
  protected void initContent() {
    // Supplies the layout whose ids onSetupComplete looks up.
    setContentView(R.layout.activity_stock_set);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
