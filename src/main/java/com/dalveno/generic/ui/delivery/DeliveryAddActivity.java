/*
 * Builds and submits a delivery challan for an order that is passed in through the launching
 * intent. The IS_PRIMARY extra picks one of two branches: the distributor branch
 * (DistributorDeliveryApi) or the customer branch (CustomerDeliveryApi). Each refresh asks the
 * server for advice on the selected invoices. The returned detail list replaces detailList and is
 * drawn as editable rows. Quantity edits and long-press removals change detailList in place, and
 * the submit button posts that same list back. A successful add returns RESULT_OK to the caller.
 */
package com.dalveno.generic.ui.delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.beacon.ApiClientFactory;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DeliveryChallanDetailsDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.response.CustomerDeliveryAdviceResponse;
import com.dalveno.generic.response.CustomerDeliveryAdviceResponseData;
import com.dalveno.generic.response.DistributorDeliveryAdviceResponse;
import com.dalveno.generic.response.DistributorDeliveryAdviceResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.CustomerDeliveryApi;
import api.DistributorDeliveryApi;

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

public class DeliveryAddActivity extends ToolbarActivity {
	/**
	 * Selects the distributor branch when true and the customer branch when false. It drives the
	 * advice request, the submit call and whether the customer text views are shown.
	 */
	private boolean isPrimary;
	/**
	 * Invoice ids parsed from the INVOICE_ID_LIST extra. Each id becomes an invoice stub that
	 * carries only its id in every challan this screen sends.
	 */
	private List<Long> invoiceIds;
	/**
	 * Never null after onInitViews, which substitutes an empty OrderBaseDTO when the extra is
	 * missing. The request builders call getDistributor on it without a null check.
	 */
	private OrderBaseDTO order;

	private TextView tvDistributorName;
	private TextView tvDistributorCode;
	private TextView tvDistributorAddress;
	private TextView tvCustomerName;
	private TextView tvCustomerCode;
	private TextView tvCustomerAddress;
	private LinearLayout productListLayout;
	private Button submitButton;

	/**
	 * Rows shown on screen, matched by list position to their views. It starts empty, so the first
	 * render draws nothing until an advice response replaces it.
	 */
	private List<? extends DeliveryChallanDetailsDTO> detailList;

	public DeliveryAddActivity() {
		super();
		detailList = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initContent() {
		setContentView(R.layout.activity_delivery_add);
	}

	@Override
	protected void onInitViews() {
		super.onInitViews();

		// With no extras at all, isPrimary keeps its default of false, so the customer branch is
		// used, and invoiceIds stays null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isPrimary = extras.getBoolean("IS_PRIMARY", false);
			order = (OrderBaseDTO) extras.getSerializable("ORDER");
			String ids = extras.getString("INVOICE_ID_LIST", "");
			invoiceIds = CommonUtils.parseLongList(ids);
		}
		if (order == null) {
			order = new OrderBaseDTO();
		}
	}

	@Override
	protected void onInitListeners() {
		super.onInitListeners();
		// submitButton is assigned in onSetupComplete, so the base class must run that hook before
		// this one, or this line dereferences null.
		submitButton.setOnClickListener(view -> onSubmitClicked(view));
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		// Every refresh fetches fresh advice, and the response overwrites detailList, so quantity
		// edits made before a refresh are discarded.
		requestAdvice();
	}

	@Override
	protected void onSetupComplete() {
		super.onSetupComplete();
		tvCustomerName = findViewById(R.id.tv_customer_name);
		tvCustomerCode = findViewById(R.id.tv_customer_code);
		tvCustomerAddress = findViewById(R.id.tv_customer_address);
		tvDistributorName = findViewById(R.id.tv_distributor_name);
		tvDistributorCode = findViewById(R.id.tv_distributor_code);
		tvDistributorAddress = findViewById(R.id.tv_distributor_address);
		productListLayout = findViewById(R.id.ll_product_list);
		submitButton = findViewById(R.id.btn_submit);
	}

	@Override
	protected void loadData() {
		super.loadData();
		bindPartyInfo();
		renderProductList();
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		// Customer views are hidden for primary deliveries because bindPartyInfo never fills them
		// in that case.
		setViewVisibleOrGone(tvCustomerName, !isPrimary);
		setViewVisibleOrGone(tvCustomerCode, !isPrimary);
		setViewVisibleOrGone(tvCustomerAddress, !isPrimary);
	}

	@Override
	public void onBackPressed() {
		// Back press does not leave directly. The screen closes only if the user confirms, and
		// because no result is set on that path, the caller receives the default cancelled result.
		showYesNoMessageDialog(
			R.string.dialog_title_warning,
			getResources().getString(R.string.delivery_add_exit_confirm),
			(dialog, which) -> onExitConfirmed(dialog, which), null);
	}

	private void onExitConfirmed(DialogInterface dialog, int which) {
		finish();
	}

	private void onSubmitClicked(View view) {
		submitChallan();
	}

	/**
	 * The only path that reports RESULT_OK. It is reached after showAddResult has confirmed that
	 * the server returned an id.
	 */
	private void onSuccessConfirmed(DialogInterface dialog, int which) {
		Intent returnIntent = new Intent();
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Fills the party text views from the order. When the order has no distributor, the three
	 * distributor strings stay empty, but the secondary branch still prefixes them with the label.
	 */
	private void bindPartyInfo() {
		if (order == null) return;
		DistributorDTO distributor = order.getDistributor();
		String distributorName = "";
		String distributorCode = "";
		String distributorAddress = "";
		if (distributor != null) {
			distributorName = distributor.getName();
			distributorCode =
				String.format(getResources().getString(R.string.distributor_code_tv), distributor.getCode());
			distributorAddress =
				String.format(getResources().getString(R.string.distributor_address_tv), distributor.getAddress());
		}

		// Secondary orders label the distributor fields so they are not confused with the customer
		// fields shown alongside. Customer fields are filled only when the order is a
		// FenroBexDTO with a customer.
		if (!isPrimary) {
			// for secondary orders, prefix the distributor fields with the distributor label
			distributorName = getResources().getString(R.string.distributor) + ": " + distributorName;
			distributorCode = getResources().getString(R.string.distributor) + " " + distributorCode;
			distributorAddress = getResources().getString(R.string.distributor) + " " + distributorAddress;

			CustomerDTO customer = null;
			if (order instanceof FenroBexDTO) {
				customer = ((FenroBexDTO) order).getCustomer();
			}

			if (customer != null) {
				tvCustomerName.setText(String.format("%s", customer.getCustomerName()));
				tvCustomerCode.setText(
					String.format(getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
				tvCustomerAddress.setText(
					String.format(getResources().getString(R.string.customer_address_tv), customer.getAddress()));
			}
		}

		tvDistributorName.setText(distributorName);
		tvDistributorCode.setText(distributorCode);
		tvDistributorAddress.setText(distributorAddress);
	}

	private void renderProductList() {
		if (detailList == null) return;
		productListLayout.removeAllViews();
		int idx = 0;
		// idx is incremented before the null checks, so every row's index equals its position in
		// detailList even when entries are skipped. For example, with [A, null, B], the row for B
		// captures index 2.
		for (DeliveryChallanDetailsDTO pi : detailList) {
			final int index = idx++;
			if (pi == null) continue;
			ProductDTO product = pi.getProduct();
			if (product == null) continue;
			LinearLayout lnr = new LinearLayout(this);
			lnr.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			lnr.setOrientation(LinearLayout.HORIZONTAL);
			lnr.setGravity(Gravity.CENTER);
			// The row is split by layout weights 2, 1 and 1: product name, the quantity from
			// advice as fixed text, then an editable quantity that starts at the same value.
			lnr.addView(createCellText(String.format("%s", product.getName()), 2));
			// Quantities are held as doubles and shown with no decimals. Locale.US keeps the
			// format independent of the device locale, so 3.0 shows as "3".
			lnr.addView(createCellText(String.format(Locale.US, "%.0f", pi.getQuantity()), 1));
			EditText qty = createQuantityField(String.format(Locale.US, "%.0f", pi.getQuantity()), index);
			lnr.addView(qty);
			// A long press on the row, not on the quantity field, asks to delete the detail at
			// this row's captured index.
			lnr.setOnLongClickListener(view -> onProductLongClicked(index, view));
			productListLayout.addView(lnr);
		}
	}

	private EditText createQuantityField(String text, int index) {
		EditText editText = new EditText(this);
		LinearLayout.LayoutParams params =
			new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		editText.setPadding(10, 10, 10, 10);
		editText.setLayoutParams(params);
		editText.setGravity(Gravity.CENTER);
		editText.setText(text);
		editText.setSingleLine(true);
		editText.setMaxLines(1);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke writes straight into the shared detail object, so submit sends
				// whatever the field holds. Clearing the field stores 1, not 0, because
				// parseQuantity falls back to 1.
				int quantity = parseQuantity(s.toString());
				detailList.get(index).setQuantity((double) quantity);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		return editText;
	}

	/**
	 * Returns 1 for null, blank or unparseable input. Input with surrounding spaces, or out of int
	 * range such as "99999999999", throws inside parseInt and also yields 1, while "12" yields 12.
	 */
	private int parseQuantity(String input) {
		int quantity = 1;
		if (input != null && input.trim().length() > 0) {
			try {
				quantity = Integer.parseInt(input);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return quantity;
	}

	private boolean onProductLongClicked(int index, View view) {
		confirmRemoveProduct(index);
		return true;
	}

	private TextView createCellText(String text, int weight) {
		TextView textView = new TextView(this);
		LinearLayout.LayoutParams textParams =
			new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
		textView.setPadding(10, 10, 10, 10);
		textView.setLayoutParams(textParams);
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		textView.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));

		return textView;
	}

	private void confirmRemoveProduct(int index) {
		showYesNoMessageDialog(
			R.string.dialog_title_warning,
			String.format(getResources().getString(R.string.order_add_product_delete_message),
				detailList.get(index).getProduct().getName()),
			(dialog, which) -> removeDetailAt(index, dialog, which), null);
	}

	private void removeDetailAt(int index, DialogInterface dialog, int which) {
		// Removal shifts later entries down one place. Redrawing right away rebuilds all rows and
		// their captured indices so they match the shortened list.
		detailList.remove(index);
		renderProductList();
	}

	private void requestAdvice() {
		if (isPrimary) {
			requestDistributorAdvice();
		} else {
			requestCustomerAdvice();
		}
	}

	/**
	 * Builds a distributor challan with the order's distributor and id-only invoice stubs, then
	 * posts it for advice. The reply is routed through handleDistributorAdviceResponse.
	 */
	private void requestDistributorAdvice() {
		Retrofit apiClient = ApiClientFactory.createApiClient(this);
		DistributorDeliveryChallanDTO challan = new DistributorDeliveryChallanDTO();
		challan.setDistributor(order.getDistributor());
		// A raw List is used so the invoice stubs can be passed to setInvoiceList whatever element
		// type it declares.
		List invoiceList = new ArrayList<>();
		if (CommonUtils.isNotEmpty(invoiceIds)) {
			for (Long id : invoiceIds) {
				DistributorInvoiceDTO inv = new DistributorInvoiceDTO();
				inv.setId(id);
				invoiceList.add(inv);
			}
		}
		challan.setInvoiceList(invoiceList);
		Call<DistributorDeliveryAdviceResponse> call =
			apiClient.create(DistributorDeliveryApi.class).advice(challan);
		showProgress();
		call.enqueue(new Callback<DistributorDeliveryAdviceResponse>() {
			@Override
			public void onFailure(Call<DistributorDeliveryAdviceResponse> call, Throwable t) {
				hideProgress();
				showMessageDialog(R.string.dialog_title_error, t.getMessage());
			}

			@Override
			public void onResponse(Call<DistributorDeliveryAdviceResponse> call,
				Response<DistributorDeliveryAdviceResponse> response) {
				hideProgress();
				// A 401 triggers a token refresh and a notice to the user. The request is not
				// retried, so the user must refresh again to load the advice.
				if (response.code() == 401) {
					try {
						TokenManager.refreshToken(context);
						showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (response.isSuccessful() || response.body() != null) {
					handleDistributorAdviceResponse(response.body());
				} else {
					try {
						// A failed reply's error body is read as the same response type with
						// Jackson, so the server's error content reaches the handler's validation
						// and message dialog. A parse failure is only printed.
						String content = response.errorBody().string();
						ObjectMapper om = new ObjectMapper();
						DistributorDeliveryAdviceResponse res =
							om.readValue(content, DistributorDeliveryAdviceResponse.class);
						handleDistributorAdviceResponse(res);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Customer counterpart of requestDistributorAdvice. It also sends the customer when the order
	 * carries one, and its reply goes to handleCustomerAdviceResponse.
	 */
	private void requestCustomerAdvice() {
		Retrofit apiClient = ApiClientFactory.createApiClient(this);
		CustomerDeliveryChallanDTO challan = new CustomerDeliveryChallanDTO();
		// Only a FenroBexDTO carries a customer. For any other order type the challan is
		// sent without one.
		if (order instanceof FenroBexDTO) {
			FenroBexDTO fenroBex = (FenroBexDTO) order;
			challan.setCustomer(fenroBex.getCustomer());
		}
		challan.setDistributor(order.getDistributor());

		List invoiceList = new ArrayList<>();
		if (CommonUtils.isNotEmpty(invoiceIds)) {
			for (Long id : invoiceIds) {
				CustomerInvoiceDTO inv = new CustomerInvoiceDTO();
				inv.setId(id);
				invoiceList.add(inv);
			}
		}
		challan.setInvoiceList(invoiceList);
		Call<CustomerDeliveryAdviceResponse> call =
			apiClient.create(CustomerDeliveryApi.class).getCustomerDeliveryAdvice(challan);
		showProgress();
		call.enqueue(new Callback<CustomerDeliveryAdviceResponse>() {
			@Override
			public void onFailure(Call<CustomerDeliveryAdviceResponse> call, Throwable t) {
				hideProgress();
				showMessageDialog(R.string.dialog_title_error, t.getMessage());
			}

			@Override
			public void onResponse(Call<CustomerDeliveryAdviceResponse> call,
				Response<CustomerDeliveryAdviceResponse> response) {
				hideProgress();
				if (response.code() == 401) {
					try {
						TokenManager.refreshToken(context);
						showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (response.isSuccessful() || response.body() != null) {
					handleCustomerAdviceResponse(response.body());
				} else {
					try {
						String content = response.errorBody().string();
						ObjectMapper om = new ObjectMapper();
						CustomerDeliveryAdviceResponse res =
							om.readValue(content, CustomerDeliveryAdviceResponse.class);
						handleCustomerAdviceResponse(res);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Submits through the same branch that fetched the advice, because both methods test
	 * isPrimary.
	 */
	private void submitChallan() {
		if (isPrimary) {
			submitDistributorChallan();
		} else {
			submitCustomerChallan();
		}
	}

	private void submitDistributorChallan() {
		Retrofit apiClient = ApiClientFactory.createApiClient(this);
		DistributorDeliveryChallanDTO challan = new DistributorDeliveryChallanDTO();
		challan.setDistributor(order.getDistributor());
		List invoiceList = new ArrayList<>();
		if (CommonUtils.isNotEmpty(invoiceIds)) {
			for (Long id : invoiceIds) {
				DistributorInvoiceDTO inv = new DistributorInvoiceDTO();
				inv.setId(id);
				invoiceList.add(inv);
			}
		}
		challan.setInvoiceList(invoiceList);
		// Sends the live detailList, including quantities edited in the row fields and minus any
		// rows removed. The raw cast bridges the wildcard element type to the setter.
		challan.setDetailList((List) detailList);

		Call<BaseAddResponse> call =
			apiClient.create(DistributorDeliveryApi.class).add(challan);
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
				if (response.code() == 401) {
					try {
						TokenManager.refreshToken(context);
						showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (response.isSuccessful() || response.body() != null) {
					handleDistributorAddResult(response.body());
				} else {
					try {
						String content = response.errorBody().string();
						ObjectMapper om = new ObjectMapper();
						// Unlike the advice path, a failure to read the error body here is also
						// shown to the user in an error dialog.
						BaseAddResponse res = om.readValue(content, BaseAddResponse.class);
						handleDistributorAddResult(res);
					} catch (Exception e) {
						e.printStackTrace();
						showMessageDialog(R.string.dialog_title_error, e.getMessage());
					}
				}
			}
		});
	}

	private void submitCustomerChallan() {
		Retrofit apiClient = ApiClientFactory.createApiClient(this);
		CustomerDeliveryChallanDTO challan = new CustomerDeliveryChallanDTO();
		// The customer is set only for a FenroBexDTO order, mirroring requestCustomerAdvice, so
		// the advice request and the add request describe the same parties.
		if (order instanceof FenroBexDTO) {
			FenroBexDTO fenroBex = (FenroBexDTO) order;
			challan.setCustomer(fenroBex.getCustomer());
		}
		challan.setDistributor(order.getDistributor());
		List invoiceList = new ArrayList<>();
		if (CommonUtils.isNotEmpty(invoiceIds)) {
			for (Long id : invoiceIds) {
				CustomerInvoiceDTO inv = new CustomerInvoiceDTO();
				inv.setId(id);
				invoiceList.add(inv);
			}
		}
		challan.setInvoiceList(invoiceList);
		challan.setDetailList((List) detailList);

		Call<BaseAddResponse> call =
			apiClient.create(CustomerDeliveryApi.class).addCustomerDelivery(challan);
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
				if (response.code() == 401) {
					try {
						TokenManager.refreshToken(context);
						showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (response.isSuccessful() || response.body() != null) {
					handleCustomerAddResult(response.body());
				} else {
					try {
						String content = response.errorBody().string();
						ObjectMapper om = new ObjectMapper();
						BaseAddResponse res = om.readValue(content, BaseAddResponse.class);
						handleCustomerAddResult(res);
					} catch (Exception e) {
						e.printStackTrace();
						showMessageDialog(R.string.dialog_title_error, e.getMessage());
					}
				}
			}
		});
	}

	private void handleDistributorAdviceResponse(DistributorDeliveryAdviceResponse response) {
		try {
			validateResponse(response);
			DistributorDeliveryAdviceResponseData data = response.getData();
			if (data == null) {
				throw new MissingDataException("Data");
			}
			DistributorDeliveryChallanDTO challan = data.getDistributorDeliveryChallan();
			if (challan == null) {
				throw new MissingDataException("Distributor Delivery Challan");
			}
			// Replaces the list object rather than merging into it. Rows drawn afterwards, and
			// their quantity watchers, then point into the server's list.
			detailList = challan.getDetailList();
			renderProductList();
		} catch (Exception e) {
			// Any exception from validation, a MissingDataException or a null response ends here
			// as an error dialog, and detailList is left unchanged.
			showMessageDialog(R.string.dialog_title_error, e.getMessage());
		}
	}

	private void handleCustomerAdviceResponse(CustomerDeliveryAdviceResponse response) {
		try {
			validateResponse(response);
			CustomerDeliveryAdviceResponseData data = response.getData();
			if (data == null) {
				throw new MissingDataException("Data");
			}
			CustomerDeliveryChallanDTO challan = data.getCustomerDeliveryChallan();
			if (challan == null) {
				throw new MissingDataException("Customer Delivery Challan");
			}
			detailList = challan.getDetailList();
			renderProductList();
		} catch (Exception e) {
			showMessageDialog(R.string.dialog_title_error, e.getMessage());
		}
	}

	private void handleDistributorAddResult(BaseAddResponse response) {
		showAddResult(response);
	}

	private void handleCustomerAddResult(BaseAddResponse response) {
		showAddResult(response);
	}

	/**
	 * Shared by both branches. Success requires a valid response with data and a non-null id;
	 * otherwise the exception message is shown and the screen stays open for another attempt.
	 */
	private void showAddResult(BaseAddResponse response) {
		try {
			validateResponse(response);
			BaseAddResponseData data = response.getData();
			if (data == null) {
				throw new MissingDataException("Data");
			}
			if (data.getId() == null) {
				throw new MissingDataException("Id");
			}
			DialogInterface.OnClickListener yesOnClickListener =
				(dialog, which) -> onSuccessConfirmed(dialog, which);

			// The success dialog's listener sets the result and finishes, so the screen closes
			// only after the user acknowledges the dialog.
			showAlertDialogWithListener(
				R.string.dialog_title_success,
				R.string.delivery_add_submit_successful,
				yesOnClickListener);
		} catch (Exception e) {
			showMessageDialog(R.string.dialog_title_error, e.getMessage());
		}
	}
}
