/*
 * Shows payments in a RecyclerView, loaded by PaymentListTask using the role from the "TYPE"
 * argument, an optional chemist id and the filter held in the activity-scoped
 * PaymentSharedViewModel. The first time the view is created, it stores a default filter and loads
 * the list. After that, it reloads whenever the shared refresh or clear flag turns true, and
 * resets that flag. Task results go through onResult into PaymentListViewModel, whose payments
 * LiveData feeds the adapter. The toolbar search filters the adapter's items locally, and the
 * filter menu item opens PaymentFilterDialog, which runs as a child fragment.
 */
package com.dalveno.generic.ui.payment;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.PaymentListBinding;
import app.domain.ApprovalStatus;
import app.filter.DateRangeState;
import app.payment.PaymentFilterDialog;
import payment.PaymentListAdapter;
import payment.PaymentListViewModel;
import payment.PaymentSharedViewModel;
import app.payment2.PaymentListTask;
import app.util.CommonUtils;

import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.response.PaymentListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

/**
 * Fragment for showing payment list
 *
 */
public class PaymentListFragment extends Fragment implements ResultCallback {

    // data binding
    private PaymentListBinding binding;
    // view model
    private PaymentListViewModel viewModel;
    // shared view model
    private PaymentSharedViewModel sharedViewModel;
    // context
    private Context context;
    // initialized
    private boolean initialized = false;
    // role
    private int type;
    // adapter
    private PaymentListAdapter adapter;
    // chemist id
    private Long chemistId;

    public PaymentListFragment() {
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            this.type = args.getInt("TYPE", 0);
            // The chemist id is read only for role 1. For other roles it stays null and the task
            // receives null.
            if (type == 1 && args.containsKey("CHEMIST_ID")) {
                chemistId = args.getLong("CHEMIST_ID");
            }
        }
    }

    /**
     * Despite its name, this loads nothing. It only stores the default filter, which reloadList
     * later reads.
     */
    private void fetchPayments() {
        if (initialized) {
            return;
        }
        // setting default filter state based on type (role)
        String searchString = type == 5 ?
                ApprovalStatus.WAITING_FOR_APPROVAL.getName() : null;
        // setting date range
        Calendar to = Calendar.getInstance();
        // from and to are both the current moment, so the default range starts and ends now.
        Calendar from = Calendar.getInstance();
        // creating default filter
        DateRangeState filter = new DateRangeState();
        filter.setSearchText(searchString);
        filter.setToDate(to);
        filter.setFromDate(from);
        sharedViewModel.setFilter(filter);
    }

    private void reloadList() {
        // Clearing the list before fetching keeps the new results from being appended to the old
        // page.
        viewModel.reset(); // reset list
        fetchPaymentList();
    }

    private void onRefreshChanged(Boolean refresh) {
        if (refresh) {
            reloadList();
            // LiveData hands its last value to every new observer, so leaving the flag true would
            // trigger another reload each time the view is recreated.
            sharedViewModel.setRefresh(false);
        }
    }

    private void onClearFilterChanged(Boolean clear) {
        if (clear) {
            reloadList();
            // Reset for the same reason as the refresh flag: the true value would otherwise be
            // delivered again to the next observer.
            sharedViewModel.setClear(false);
        }
    }

    private void setupList() {
        // layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // divider decoration
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        // finally setting layout and decoration
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // setting adapter
        adapter = new PaymentListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void fetchPaymentList() {
        PaymentListTask task = new PaymentListTask(context, this);
        task.setRole(type);
        task.setChemistId(chemistId);
        // The filter is read when the request is sent, so the task uses whatever the filter dialog
        // last stored.
        task.setFilter(sharedViewModel.getFilter());
        task.execute();
    }

    private void showFilterDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PaymentFilterDialog dialog = PaymentFilterDialog.newInstance();
        dialog.show(transaction, "filter");
    }

    private void observeData() {
        observePayments(viewModel.getPayments());
        observeClear(sharedViewModel.getClear());
        observeRefresh(sharedViewModel.getRefresh());
    }

    private void observeRefresh(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onRefreshChanged);
    }

    private void observeClear(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onClearFilterChanged);
    }

    // observers
    private void observePayments(LiveData<List<PaymentDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::showPayments);
    }

    private void showPayments(List<PaymentDTO> payments) {
        // Guards against payments arriving before setupList has created the adapter.
        if (adapter != null) {
            adapter.setItems(payments);
        }
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        try {
            if (CommonUtils.equalsInteger(result.getRequestCode(), PaymentListTask.tag)) {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Only a PaymentListResponseData is passed on. Other data under this request code
                // is ignored.
                if (result.getData() instanceof PaymentListResponseData) {
                    PaymentListResponseData responseData = (PaymentListResponseData) result.getData();
                    viewModel.updatePayments(responseData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PaymentListViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(PaymentSharedViewModel.class);
        // begin
        readArguments();
        // Must come after readArguments, because the role chosen there decides the default search
        // text.
        fetchPayments();
        // The adapter has to exist before observeData, or the first payments delivered by LiveData
        // would be dropped.
        setupList();
        if (!initialized) {
            // The list is fetched only on first creation. Later views rely on the view model's
            // retained list and on the refresh and clear flags.
            reloadList();
        }
        observeData();
        // end
        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for building the adapter, layout manager and tasks.
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.payment_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // search
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (adapter != null) {
                    // A submitted query filters the items already in the adapter. No request is
                    // sent to the server.
                    adapter.getFilter().filter(newText);
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone does not filter. Only clearing the box does, which restores the
                // full list after a search.
                if (adapter != null && query.isEmpty()) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(
                inflater, R.layout.payment_list_fragment, container, false);
        // setting life cycle owner
        binding.setLifecycleOwner(this);
        // menu
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        // Other menu items are left for the host activity or other fragments to handle.
        return false;
    }
}
