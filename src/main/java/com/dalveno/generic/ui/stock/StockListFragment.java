/*
 * Lists stock items as inflated rows, fetched through StockFetcher with the centre id taken from
 * the activity-shared filter's SalesRecord. Fetched lists go into the fragment-scoped
 * StockViewModel, whose LiveData redraws the rows. A true value on the shared refresh flag
 * triggers a refetch and is then reset to false. On activity creation the shared filter is
 * cleared, observers are attached and the first load runs once per fragment instance; the options
 * menu opens StockFilterDialogFragment.
 */
package com.dalveno.generic.ui.stock;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.CommonUtils;

import com.dalveno.generic.dto.StockDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import stock2.StockFetcher;

import java.util.List;

import app.filter.StockFilter;

import app.model2.SalesRecord;

import app.databinding.StockListFragmentBinding;
import app.databinding.StockBinding;

import app.stocklist.SharedStockViewModel;
import app.stocklist.StockFilterDialogFragment;
import app.stocklist.StockViewModel;

public class StockListFragment extends Fragment implements ResultCallback {
    private StockViewModel stockViewModel;
    private SharedStockViewModel sharedViewModel;
    private StockListFragmentBinding binding;
    /**
     * An instance field, so it outlives view recreation; only the first onActivityCreated triggers
     * a load, and later ones reuse the view model's list.
     */
    private boolean initialized = false;
    private Context context;

    /**
     * Cleared each time the view is set up, so the next load uses no centre id.
     */
    private void resetSelection() {
        sharedViewModel.setFilter(null);
    }

    private void refreshStocks() {
        stockViewModel.reset();
        loadStockList();
    }

    /**
     * Only a true value triggers a refetch; writing false back keeps LiveData from redelivering
     * the stale true to observers that attach later, such as after view recreation.
     */
    private void onRefreshRequested(Boolean sync) {
        if (sync) {
            refreshStocks();
            sharedViewModel.setRefreshRequested(false);
        }
    }

    /**
     * All rows are removed first so each emission replaces the list instead of appending; a null
     * or empty list leaves the layout empty. Each row is inflated without a parent and then added.
     */
    private void showStocks(List<StockDTO> stocks) {
        binding.layout.removeAllViews();
        if (CommonUtils.isNotEmpty(stocks)) {
            for (StockDTO stock : stocks) {
                StockBinding stockBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.stock_list_item, null, false);
                stockBinding.setStock(stock);
                binding.layout.addView(stockBinding.getRoot());
            }
        }
    }

    /**
     * The centre id stays null when no filter is set or the filter has no SalesRecord, and that
     * null is passed to the fetcher as is. The list comes back in onResult.
     */
    private void loadStockList() {
        StockFilter filter = sharedViewModel.getFilter();
        Long torbeViaId = null;
        if (filter != null) {
            SalesRecord torbeVia = filter.getSalesRecord();
            if (torbeVia != null)
                torbeViaId = torbeVia.getCenterId();
        }
        StockFetcher fetcher = new StockFetcher(context, this);
        fetcher.setTorbeViaId(torbeViaId);
        fetcher.execute();
    }

    private void showFilterDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        StockFilterDialogFragment dialogFragment = StockFilterDialogFragment.newInstance();
        dialogFragment.show(tx, "filter");
    }


    /**
     * Observers are tied to the view lifecycle, so they are dropped with the view and registering
     * again in onActivityCreated does not stack duplicates.
     */
    private void observeData() {
        observeStocks(stockViewModel.getStocks());
        observeLoading(sharedViewModel.getRefreshRequested());
    }

    private void observeLoading(LiveData<Boolean> sync) {
        sync.observe(getViewLifecycleOwner(), (result) -> onRefreshRequested(result));
    }

    private void observeStocks(MutableLiveData<List<StockDTO>> salesRecords) {
        salesRecords.observe(getViewLifecycleOwner(), (result) ->
                showStocks(result));
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // An EmptyResult is sent to the catch block and only logged, so the shown list is kept.
        // Otherwise the list goes into the view model, whose observer redraws the rows.
        if (CommonUtils.equalsInteger(result.getRequestCode(), StockFetcher.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult)
                    throw new Exception();
                List<StockDTO> stockDTOList = (List<StockDTO>) result.getData();
                stockViewModel.setStocks(stockDTOList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stockViewModel = new ViewModelProvider(this).get(StockViewModel.class);
        binding.setViewModel(stockViewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedStockViewModel.class);
        // The filter is cleared before observing and loading, so the initial fetch is unfiltered.
        resetSelection();
        observeData();
        if (!initialized) refreshStocks();
        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.stock_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.stock_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter: {
                showFilterDialog();
                return true;
            }
        }
        // Unhandled items return false so other handlers can process them.
        return false;
    }
}
