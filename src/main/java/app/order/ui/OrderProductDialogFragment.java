/*
 * Presents the order product picker as a dialog: it reads a customer id, product list, initial
 * order items and a mode from its arguments, copies the items into selectedItems and hands that
 * same list to OrderProductAdapter, whose quantity callbacks edit it in place. The submit button
 * fetches stock data through one of two presenters chosen by the mode, and onResult feeds the
 * reply back into the adapter. Confirming passes selectedItems to the registered listener. It
 * relies on the fragment lifecycle order: onAttach stores the context and onCreateView the binding
 * before onActivityCreated uses both.
 */
package app.order.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.dto.VeldeTroDTO;
import com.dalveno.generic.dto.StockDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import app.veldetro.VeldeTroListPresenter;

import app.stock.StockListPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model2.SyncSettings;

import app.mapper.ProductMapper;

import app.model3.ReportFilter;

import app.model.ProductGroup;

import app.databinding.OrderProductDialogFragmentBindingBase;

import app.util.CommonUtils;

/**
 * Dialog for picking order products and their quantities
 */
public class OrderProductDialogFragment extends DialogFragment implements ResultCallback {
    private Context context;
    private OrderProductAdapter adapter;
    private OrderProductDialogFragmentBindingBase binding;
    private List<SyncSettings> products;
    private List<ReportFilter> initialItems;
    private List<ReportFilter> selectedItems;
    private Long customerId;
    private VeldeTroViewModel viewModel;
    private OnItemsSelectedListener listener;

    /**
     * Keeps selectedItems in step with the rows; the adapter reads the same list object, so its
     * next rebind shows the result.
     */
    private OrderProductAdapter.QuantityListener quantityListener = new OrderProductAdapter.QuantityListener() {

        // Returns the first index whose item's product has the same local id, whether or not that
        // item is flagged inactive, or -1 when none does.
        private int findSelectedIndex(SyncSettings product) {
            if (null != product && null != selectedItems) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    ReportFilter item = selectedItems.get(i);
                    if (null != item) {
                        SyncSettings period = item.getPeriod();
                        if (null != period && CommonUtils.equalsLong(period.getLocalId(), product.getLocalId())) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        @Override
        public void onQuantityChanged(SyncSettings product, Boolean selected, Double quantity) {
            if (null == selectedItems) {
                selectedItems = new ArrayList<>();
            }
            if (null == quantity) {
                // A missing quantity, as sent on unchecking, becomes 0.0 before use.
                quantity = 0.0;
            }
            int selectedIndex = findSelectedIndex(product);
            if (selected) {
                // Worked case: checking an unselected product with 4 appends a new item with
                // amount 4.0; checking a product whose stored item was flagged inactive finds that
                // item, sets its amount and clears the flag back to null so the row shows checked
                // again.
                if (-1 == selectedIndex) {
                    ReportFilter orderItem = new ReportFilter();
                    orderItem.setPeriod(product);
                    orderItem.setAmount(quantity);
                    selectedItems.add(orderItem);
                } else {
                    ReportFilter orderItem = selectedItems.get(selectedIndex);
                    if (null == orderItem) {
                        orderItem = new ReportFilter();
                    }
                    if (null == orderItem.getPeriod()) {
                        orderItem.setPeriod(product);
                    }
                    orderItem.setAmount(quantity);
                    orderItem.setActive(null);
                }
            } else if (-1 != selectedIndex) {
                // Items that already have an id are flagged inactive instead of being removed
                ReportFilter orderItem = selectedItems.get(selectedIndex);
                if (null != orderItem && null != orderItem.getId()) {
                    // The adapter skips items whose active flag is TRUE, so in both branches the
                    // row is drawn unchecked.
                    orderItem.setActive(Boolean.TRUE);
                } else {
                    selectedItems.remove(selectedIndex);
                }
            }
        }
    };

    /**
     * Keeps stock entries with a positive quantity whose product id is among the local ids of the
     * dialog's products, mapping each to a product model; with local ids 1 and 2, stocks for id 2
     * (qty 5), id 3 (qty 1) and id 1 (qty 0) give only product 2. A null stock list yields null.
     */
    private List<SyncSettings> convertStocks(List<VeldeTroDTO> stocks) {
        Set<Long> productIds = new HashSet<>();
        if (null != products) {
            for (SyncSettings product : products) {
                productIds.add(product.getLocalId());
            }
        }
        // This local list shadows the products field, which was read above to build the id set.
        List<SyncSettings> products = null;
        if (null != stocks) {
            products = new ArrayList<>();
            for (VeldeTroDTO stock : stocks) {
                if (null != stock && null != stock.getQuantity() && stock.getQuantity() > 0
                        && null != stock.getProduct() && productIds.contains(stock.getProduct().getId())) {
                    products.add(ProductMapper.toProductModel(stock.getProduct()));
                }
            }
        }
        return products;
    }

    /**
     * Handles click event
     */
    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        // Without a listener the confirm button does nothing, not even dismiss.
        if (null != listener) {
            listener.onSelected(selectedItems);
            dismiss();
        }
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    public OrderProductDialogFragment() {

    }

    /**
     * The key, products, initial items and level travel in one serializable ProductGroup under a
     * fixed key that onActivityCreated reads back.
     */
    public static OrderProductDialogFragment newInstance(Long key, List<SyncSettings> products, List<ReportFilter> initialItems, int dataLevel) {
        OrderProductDialogFragment fragment = new OrderProductDialogFragment();
        Bundle args = new Bundle();
        ProductGroup data = new ProductGroup();
        data.setKey(key);
        data.setItems(products);
        data.setInfos(initialItems);
        args.putSerializable("FRAGMENT_DATA_HOLDER", data);
        data.setLevel(dataLevel);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateVeldeTroFlag() {
        // With no customer in mode 1 the update status is forced to false; otherwise it follows
        // the VIEW_SAMPLE_STOCK permission flag.
        if (null == customerId && 1 == viewModel.getStatus()) {
            viewModel.setUpdateStatus(Boolean.FALSE);
        } else {
            viewModel.setUpdateStatus(viewModel.isVeldeTroEnabled());
        }
    }

    private void setupRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context, llm.getOrientation());

        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // products and selectedItems must already be set, because the adapter keeps these
        // references.
        adapter = new OrderProductAdapter(context, quantityListener, products, selectedItems);
        binding.recyclerView.setAdapter(adapter);
    }

    private void submit() {
        if (null != adapter) {
            // Stock figures are cleared first so rows show none until the new reply arrives.
            adapter.clearQuantities();
        }
        // Mode 0 loads the list through VeldeTroListPresenter, mode 1 loads the customer's stock
        // through StockListPresenter; any other mode sends no request.
        if (0 == viewModel.getStatus()) {
            new VeldeTroListPresenter(context, this).execute();
        } else if (1 == viewModel.getStatus()) {
            StockListPresenter presenter = new StockListPresenter(context, this);
            presenter.setCustomerId(customerId);
            presenter.setFields("Id,SyncSettings(Id),Quantity");
            presenter.execute();
        }
    }

    @Override
    public void onResult(Result result) {
        if (null == result) return;
        // Replies are told apart by request code; an EmptyResult is turned into an exception so it
        // is logged and leaves the adapter unchanged.
        if (CommonUtils.equalsInteger(result.getRequestCode(), StockListPresenter.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                List<StockDTO> list = (List<StockDTO>) result.getData();
                if (null != adapter) {
                    adapter.updateStocks(list);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), VeldeTroListPresenter.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                List<VeldeTroDTO> list = (List<VeldeTroDTO>) result.getData();
                if (null != adapter) {
                    // The product list is replaced before the quantities are stored, and
                    // updateSampleStocks rebinds again, so the rebuilt rows get their figures.
                    adapter.updateAllProducts(convertStocks(list));
                    adapter.updateSampleStocks(list);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(VeldeTroViewModel.class);
        binding.setListItem(viewModel);
        // Expanding the search view and then clearing focus shows the field open without leaving
        // it focused.
        binding.searchView.onActionViewExpanded();
        binding.searchView.clearFocus();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (null != adapter) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does not filter; only a submitted query does, and clearing the text
                // restores the full list.
                if (null != adapter && s.isEmpty()) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });
        Bundle args = getArguments();
        if (null != args) {
            ProductGroup data = (ProductGroup) args.getSerializable("FRAGMENT_DATA_HOLDER");
            if (null != data) {
                customerId = data.getKey();
                viewModel.setCustomerId(customerId);
                products = data.getItems();
                initialItems = data.getInfos();
                viewModel.setStatus(data.getLevel());
                // Must come after setStatus, since the flag depends on the mode.
                updateVeldeTroFlag();
            }
        }
        if (null == products) {
            products = new ArrayList<>();
        }
        if (null == initialItems) {
            initialItems = new ArrayList<>();
        }
        // Only the list is copied; the ReportFilter objects are shared, so amount and active
        // changes also reach the items in initialItems.
        selectedItems = new ArrayList<ReportFilter>(initialItems);
        // Runs after selectedItems exists so the adapter and the quantity listener share one list.
        setupRecycler();

        binding.firstButton.setOnClickListener(this::onCancelClicked);
        binding.secondButton.setOnClickListener(this::onConfirmClicked);
        binding.thirdButton.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_product_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // requestFeature must be called before the dialog window gets its content, which
                // is why it happens while the view is still being created.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        return binding.getRoot();
    }

    public void setListener(OnItemsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback receiving the selected order items
     */
    public interface OnItemsSelectedListener {

        /**
         * Called with the selected items when the dialog is confirmed
         */
        void onSelected(List<ReportFilter> selected);
    }
}
