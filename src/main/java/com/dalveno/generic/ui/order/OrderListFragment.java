/*
 * Shows a list of orders and reloads it after approval or rejection actions. Orders are fetched by
 * OrderListTask, which reports back through onResult; the orders are appended to an
 * activity-scoped OrderListViewModel, and its LiveData feeds the adapter. The filter used for
 * fetching lives in an activity-scoped OrderFilterViewModel shared with the filter dialog, and
 * that view model also carries the apply and close signals that trigger a reload. The fragment's
 * arguments pick the scope and, for scope 1, an optional chemist id. The options menu adds a text
 * search over the loaded rows and opens the filter dialog.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.OrderListBindingBase;
import app.domain.ApprovalStatus;
import app.filter.OrderFilterData;
import app.order.OrderFilterDialogFragment;
import app.order.OrderFilterViewModel;
import app.order.OrderListViewModel;
import app.order2.OrderListTask;
import app.util.CommonUtils;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class OrderListFragment extends Fragment implements ResultCallback {
    private Context context;
    /**
     * Scope value passed to OrderListTask; 5 additionally limits the default filter to orders
     * waiting for approval, and 1 enables the chemist id argument.
     */
    private int orderType = 0;
    /**
     * Set once the default filter exists, so returning to an already-populated view model skips
     * both the default filter and the first fetch.
     */
    private boolean initialized = false;
    private Long chemistId;

    private OrderListBindingBase binding;
    private OrderListViewModel orderViewModel;
    private OrderFilterViewModel stockViewModel;
    private OrderListAdapter orderAdapter;


    private void requestOrderList() {
        if (initialized) {
            return;
        }

        // Default filter spans today only: start and end are both the current moment, with a
        // status only for scope 5.
        String approveStatus = null;
        if (orderType == 5) {
            approveStatus = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
        }

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        OrderFilterData filter = new OrderFilterData();
        filter.setStatus(approveStatus);
        filter.setStartDate(startDate);
        filter.setEndDate(endDate);
        stockViewModel.setFilter(filter);
    }

    private void refreshOrders() {
        // Cleared first because onResult appends, so a refresh would otherwise duplicate orders.
        orderViewModel.clearOrders();
        fetchOrders();
    }


    private void showOrders(List<OrderDTO> orders) {
        if (orderAdapter != null) {
            orderAdapter.setAllOrders(orders);
        }
    }

    private void onApproveSuccess(Boolean result) {
        if (result) {
            refreshOrders();
            // Posting false afterwards means an observer that receives this signal again will not
            // reload a second time.
            stockViewModel.postApplySignal(false);
        }
    }

    private void onRejectSuccess(Boolean result) {
        if (result) {
            refreshOrders();
            // Same pattern as onApproveSuccess, but driven by the close signal.
            stockViewModel.postCloseSignal(false);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        orderAdapter = new OrderListAdapter(context);
        binding.recyclerView.setAdapter(orderAdapter);
    }


    private void fetchOrders() {
        // Reads the filter from the shared view model on each call, so whatever the dialog last
        // set is used.
        OrderListTask task = new OrderListTask(context, this);
        task.setScope(orderType);
        task.setChemistId(chemistId);
        task.setFilter(stockViewModel.getFilter());
        task.execute();
    }

    private void showFilterDialog() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        OrderFilterDialogFragment filterDialogFragment = OrderFilterDialogFragment.newInstance();
        filterDialogFragment.show(transaction, "filter");
    }


    private void observeOrders(LiveData<List<OrderDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), orders -> showOrders(orders));
    }

    private void observeApproveFlag(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), result -> onApproveSuccess(result));
    }

    private void observeRejectFlag(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), result -> onRejectSuccess(result));
    }


    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // Results for other request codes are ignored. An EmptyResult is routed into the catch
        // block, so nothing is appended and the list stays as it was.
        if (CommonUtils.equalsInteger(result.getRequestCode(), OrderListTask.requestCode)) {
            try {
                if (!(result.getData() instanceof EmptyResult)) {
                    List<OrderDTO> orders = (List<OrderDTO>) result.getData();
                    orderViewModel.appendOrders(orders);
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extras = this.getArguments();
        if (extras != null) {
            this.orderType = extras.getInt("TYPE", 0);
            if (this.orderType == 1) {
                // -1 marks a missing chemist id, which is turned into null so the task receives no
                // id.
                this.chemistId = extras.getLong("CHEMIST_ID", -1);
                if (this.chemistId == -1) {
                    this.chemistId = null;
                }
            }
        }
        orderViewModel = new ViewModelProvider(requireActivity()).get(OrderListViewModel.class);
        binding.setViewModel(orderViewModel);
        stockViewModel = new ViewModelProvider(requireActivity()).get(OrderFilterViewModel.class);
        // A saved instance state together with an existing filter means the view model already
        // holds data, so the reload is skipped.
        if (savedInstanceState != null && stockViewModel.getFilter() != null) {
            initialized = true;
        }

        // requestOrderList must run before refreshOrders so fetchOrders finds the default filter,
        // and setupRecyclerView must run before observeOrders so showOrders has an adapter.
        requestOrderList();
        setupRecyclerView();
        if (!initialized) {
            refreshOrders();
        }
        observeOrders(orderViewModel.getOrders());

        observeRejectFlag(stockViewModel.getCloseSignal());
        observeApproveFlag(stockViewModel.getApplySignal());

        initialized = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.order_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submitting filters by the query, while text changes are applied only once the box is
        // cleared, so typing alone never narrows the list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (orderAdapter != null) {
                    orderAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (orderAdapter != null && query.isEmpty()) {
                    orderAdapter.getFilter().filter(query);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.action_filter) {
            this.showFilterDialog();
            result = true;
        }
        return result;
    }

}
