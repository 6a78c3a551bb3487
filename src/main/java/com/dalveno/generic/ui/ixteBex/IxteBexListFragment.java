/*
 * Lists IxteBexDTO orders in a RecyclerView and reloads them when the filter view model's applied
 * or cancelled flag becomes true. IxteBexListLoader fetches pages into the activity-scoped
 * IxteBexListViewModel, whose LiveData feeds the adapter. The filter lives in the activity-scoped
 * IxteBexDialogViewModel. The loaded flag limits the default date range and the first load to the
 * first onActivityCreated of this fragment instance, so a recreated view keeps the current list
 * and filter.
 */
package com.dalveno.generic.ui.ixteBex;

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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.BaseRecyclerBinding;
import app.filter.IxteBexFilter;
import app.ixnetia.IxteBexListLoader;
import app.ixtebex.IxteBexDialogViewModel;
import app.ixtebex.IxteBexListFilterDialog;
import app.ixtebex.IxteBexListViewModel;
import app.util.CommonUtils;

import com.dalveno.generic.dto.IxteBexDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class IxteBexListFragment extends Fragment implements ResultCallback {

    private Context context;
    private BaseRecyclerBinding binding;
    /**
     * 0 unless the "TYPE" argument says otherwise; 1 also reads a doctor id, and the value is
     * passed to the loader as its page index.
     */
    private int filterType = 0;
    private Long doctorId;
    private IxteBexAdapter adapter;
    private IxteBexListViewModel viewModel;
    private IxteBexDialogViewModel filterViewModel;
    /**
     * A field of the fragment instance, so it survives view re-creation, when onActivityCreated
     * runs again.
     */
    private boolean loaded = false;

    public IxteBexListFragment() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.doctor_order_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_order_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            filterType = arguments.getInt("TYPE", 0);
            // Only type 1 reads "DOCTOR_ID". A missing key yields -1, which becomes null, and the
            // loader is then given no doctor.
            if (filterType == 1) {
                doctorId = arguments.getLong("DOCTOR_ID", -1);
                if (doctorId == -1) {
                    doctorId = null;
                }
            }
        }
        viewModel = new ViewModelProvider(requireActivity()).get(IxteBexListViewModel.class);
        binding.setViewModel(viewModel);
        filterViewModel =
                new ViewModelProvider(requireActivity()).get(IxteBexDialogViewModel.class);
        setDefaultDateRange();
        setupRecyclerView();
        // The first load runs before the observers are attached, but its result arrives later
        // through onResult and lands in the observed LiveData.
        if (!loaded) {
            reloadOrders();
        }
        observeOrders(viewModel.getDoctorOrders());
        // getApplied goes to onFailureChanged and getCancelled goes to onSuccessChanged. Each
        // handler reloads and then resets the same flag it observes, so a re-attached observer
        // does not reload again.
        observeFailure(filterViewModel.getApplied());
        observeLoading(filterViewModel.getCancelled());
        loaded = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_filter:
                showFilterDialog();
                return true;
            default:
                break;
        }

        return false;
    }

    private void setDefaultDateRange() {
        // set default date range
        if (!loaded) {
            // Start and end are both the current moment; this runs only on the first creation, so
            // a filter set later is not overwritten.
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            IxteBexFilter filter = new IxteBexFilter();
            filter.setStartDate(startDate);
            filter.setEndDate(endDate);
            filterViewModel.setFilter(filter);
        }
    }

    private void reloadOrders() {
        // Clearing is required because onResult appends, and without it a reload would add
        // duplicates.
        viewModel.clearDoctorOrders();
        loadOrders();
    }

    private void onOrdersChanged(List<IxteBexDTO> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    private void onSuccessChanged(Boolean success) {
        // Unboxed directly, so the observed LiveData must never hold null.
        if (success) {
            reloadOrders();
            filterViewModel.setCancelled(false);
        }
    }

    private void onFailureChanged(Boolean failure) {
        if (failure) {
            reloadOrders();
            filterViewModel.setApplied(false);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new IxteBexAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void loadOrders() {
        IxteBexListLoader loader = new IxteBexListLoader(context, this);
        // filterType is passed as the page index.
        loader.setPageIndex(filterType);
        loader.setDoctorId(doctorId);
        loader.setFilter(filterViewModel.getFilter());
        loader.execute();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // An EmptyResult is logged and ignored, and the list stays as it was; otherwise the page
        // is appended to the shared list.
        if (CommonUtils.equalsInteger(result.getRequestCode(), IxteBexListLoader.loaderId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    List<IxteBexDTO> dataList = (List<IxteBexDTO>) result.getData();
                    viewModel.appendDoctorOrders(dataList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void showFilterDialog() {
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        IxteBexListFilterDialog dialog =
                IxteBexListFilterDialog.newInstance();
        // Shown on the child fragment manager under the tag "filter".
        dialog.show(fragmentManager, "filter");
    }

    private void observeOrders(LiveData<List<IxteBexDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::onOrdersChanged);
    }

    private void observeLoading(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onSuccessChanged);
    }

    private void observeFailure(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onFailureChanged);
    }
}
