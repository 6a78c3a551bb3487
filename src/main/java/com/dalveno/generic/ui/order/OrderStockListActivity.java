/*
 * Lets the user review and edit the products of an order next to their current stock at the
 * order's distributor. The order comes in as the ORDER_DETAILS extra, and each detail is rendered
 * as a row with its name, an editable quantity and a stock figure. Quantity edits are written
 * straight into the detail objects, and long-pressing a row offers to remove it. Stock is fetched
 * by CurrentStockTask for the distributor and the products listed; onResult rebuilds
 * quantityByProductId and redraws every row. Until that result arrives the map is empty, so every
 * row shows a stock of 0. Done returns the edited order as an OK result.
 */
package com.dalveno.generic.ui.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.Result;
import app.base.ResultCallback;
import app.model.OrderSummary;
import app.ui.ToolbarActivity;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stock.CurrentStockTask;

public class OrderStockListActivity extends ToolbarActivity implements ResultCallback {
    private OrderSummary orderDetails;
    private List<ProductStockDTO> productStockList;
    private LinearLayout dataLayout;
    private LinearLayout emptyLayout;
    private Button doneButton;
    /**
     * Stock quantity keyed by product id, built only from the fetched stock list; products absent
     * from it display 0.
     */
    private Map<Long, Double> quantityByProductId;

    /**
     * Blank input and input that is not a whole number both fall back to 1. For example "12" gives
     * 12, while "" and "2.5" give 1.
     */
    private int parseQuantity(String content) {
        int quantity = 1;
        if (content != null && content.trim().length() > 0) {
            try {
                quantity = Integer.parseInt(content);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return quantity;
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("ORDER_DETAILS", orderDetails);
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressLint("UseSparseArrays")
    private void buildQuantityMap() {
        // Replaced rather than cleared, and left empty while no stock list has been received.
        this.quantityByProductId = new HashMap<>();
        if (CommonUtils.isEmpty(this.productStockList)) {
            return;
        }
        for (ProductStockDTO item : productStockList) {
            if (item == null || item.getProduct().getId() == null) {
                continue;
            }
            if (item.getQuantity() == null) {
                // Null stock is stored as 0 in the DTO itself as well as in the map.
                item.setQuantity((double) 0);
            }
            quantityByProductId.put(item.getProduct().getId(), item.getQuantity());
        }
    }

    // LISTENERS
    private void onDoneClicked(View view) {
        finishWithResult();
    }

    private boolean onItemLongClicked(int index, View view) {
        confirmRemoveItem(index);
        return true;
    }

    private void removeItem(int index, DialogInterface dialog, int which) {
        // The row views are rebuilt afterwards because each row's long-click handler captured its
        // position. Rebuilding gives rows after the removed one their new indices.
        orderDetails.getDetails().remove(index);
        refreshItemViews();
    }

    // RENDERING

    private void refreshItemViews() {
        if (CommonUtils.isEmpty(orderDetails.getDetails())) {
            emptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            // Rows are rebuilt from scratch on every call, so stale rows and old listeners are
            // dropped before re-adding.
            dataLayout.removeAllViews();
            for (int i = 0; i < orderDetails.getDetails().size(); i++) {
                View view = createItemView(orderDetails.getDetails().get(i), i);
                if (view != null) {
                    dataLayout.addView(view);
                }
            }
        }
    }


    private View createItemView(OrderDetailsBaseDTO orderDetail, int index) {
        if (orderDetail == null) {
            return null;
        }
        View root = LayoutInflater.from(this).inflate(R.layout.listitem_order_stock, null);
        TextView productTextView = root.findViewById(R.id.tv_product);
        EditText quantityEditText = root.findViewById(R.id.et_quantity);
        TextView stockTextView = root.findViewById(R.id.tv_stock);

        if (orderDetail.getQuantity() == null) {
            // A null quantity is set to 0 on the detail, so the returned order carries 0 rather
            // than null.
            orderDetail.setQuantity((double) 0);
        }

        // A detail with a null product has no stock entry and is shown with a stock of 0.
        Double productStock = orderDetail.getProduct() == null ? null : quantityByProductId.get(orderDetail.getProduct().getId());
        if (productStock == null) {
            productStock = (double) 0;
        }

        if (orderDetail.getProduct() != null) {
            productTextView.setText(UiHelper.nonEmptyOrDummy(this, orderDetail.getProduct().getName()));
        }
        quantityEditText.setText(UiHelper.formatResource(this, R.string.common_double_to_int_tv, orderDetail.getQuantity()));
        stockTextView.setText(UiHelper.formatResource(this, R.string.common_double_to_int_tv, productStock));

        // Every keystroke writes the parsed value into the detail. Clearing the field therefore
        // stores 1, not 0, through parseQuantity.
        quantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int quantity = parseQuantity(s.toString());
                orderDetail.setQuantity((double) quantity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        root.setOnLongClickListener(view -> onItemLongClicked(index, view));
        return root;
    }


    /**
     * Asks for confirmation before removing a product from the list
     *
     * @param index index of the record to be deleted
     */
    private void confirmRemoveItem(int index) {
        // The product name is inserted into the confirmation message, and only the positive answer
        // removes the row; no handler is passed for the negative answer.
        showYesNoMessageDialog(
                R.string.dialog_title_warning,
                String.format(
                        this.getResources().getString(R.string.order_add_product_delete_message),
                        orderDetails.getDetails().get(index).getProduct().getName()),
                (dialog, which) -> removeItem(index, dialog, which),
                null);
    }

    private void fetchStock() {
        // Without a distributor id or any detail no request is sent; a toast explains which one is
        // missing.
        if (orderDetails.getDistributor() == null ||
                orderDetails.getDistributor().getId() == null
        ) {
            showToastResource(R.string.order_add_validation_distributor);
            return;
        }
        if (CommonUtils.isEmpty(orderDetails.getDetails())) {
            showToastResource(R.string.order_add_validation_product);
            return;
        }
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setDistributorId(orderDetails.getDistributor().getId());

        List<Long> productIds = new ArrayList<>();
        for (OrderDetailsBaseDTO productDetail: orderDetails.getDetails()) {
            // Details without a product id are left out of the request, so they never get a stock
            // figure.
            if (productDetail == null || productDetail.getProduct() == null || productDetail.getProduct().getId() == null) {
                continue;
            }
            productIds.add(productDetail.getProduct().getId());
        }
        criteria.setProductIdList(productIds);

        CurrentStockTask currentStockTask = new CurrentStockTask(this, this);
        currentStockTask.fetchCurrentStock(criteria);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderDetails = (OrderSummary) extras.getSerializable("ORDER_DETAILS");
        }
        // An empty summary keeps the later code working when no order was passed in.
        if (orderDetails == null) {
            orderDetails = new OrderSummary();
        }
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        doneButton.setOnClickListener(view -> onDoneClicked(view));
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Each data refresh sends a new stock request.
        this.fetchStock();
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        // productStockList is still null at this point, so this only creates the empty map that
        // rendering reads.
        buildQuantityMap();
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        dataLayout = findViewById(R.id.ll_data);
        emptyLayout = findViewById(R.id.ll_no_data);
        doneButton = findViewById(R.id.btn_done);
    }

    @Override
    protected void loadData() {
        super.loadData();
        refreshItemViews();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // Only results tagged by CurrentStockTask are handled. A failed cast or build is caught
        // and logged, leaving the previous stock figures in place.
        if (CommonUtils.equalsInteger(CurrentStockTask.requestTag, result.getRequestCode())) {
            try {
                productStockList = (List<ProductStockDTO>) result.getData();
                this.buildQuantityMap();
                // Re-renders the rows so they show the new stock values.
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        this.setContentView(R.layout.activity_order_stock_list);
    }
}
