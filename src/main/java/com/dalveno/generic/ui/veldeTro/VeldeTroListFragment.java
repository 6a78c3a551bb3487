/*
 * Shows the current stock list and reloads it on demand. The stocks live in a view model scoped to
 * this fragment and are rendered row by row. A second view model, scoped to the activity, carries
 * the filter selection plus the applied and loading flags; the allocation list fragment raises the
 * loading flag after an approval. When either flag is raised, the list is cleared, a single
 * presenter request runs with the current selection, and the flag is reset to false. Tapping the
 * underlined allocated label navigates to the allocated stock list.
 */
package com.dalveno.generic.ui.veldeTro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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
import androidx.navigation.Navigation;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ProductHelper;
import app.databinding.VeldeTroBindingBase;
import app.databinding.VeldeTroItemBinding;
import app.filter.TextModel;
import app.veldetro.VeldeTroAllocationPresenter;
import app.veldetro.VeldeTroListPresenter;
import app.util.CommonUtils;

import com.dalveno.generic.dto.VeldeTroAllocationDTO;
import com.dalveno.generic.dto.VeldeTroDTO;
import com.dalveno.generic.response.VeldeTroAllocationListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import veldetro.VeldeTroAllocationsViewModel;
import veldetro.VeldeTroFilterSelectionViewModel;
import veldetro.VeldeTroListFilterFragment;

public class VeldeTroListFragment extends Fragment implements ResultCallback {
    private Context context;
    /**
     * Because it is scoped to this fragment, a new fragment instance starts with no stocks, unlike
     * the shared view model.
     */
    private VeldeTroAllocationsViewModel stockViewModel;
    private VeldeTroFilterSelectionViewModel sharedViewModel;
    private VeldeTroBindingBase binding;
    /**
     * The flag survives view recreation on the same instance, so returning to this screen keeps
     * the loaded stocks without a new request.
     */
    private boolean initialized = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.sample_stock_list_fragment, container, false
        );
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stockViewModel = new ViewModelProvider(this).get(VeldeTroAllocationsViewModel.class);
        binding.setSecond(stockViewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(VeldeTroFilterSelectionViewModel.class);

        // The underline flag is OR-ed into the existing paint flags, so the other flags stay set.
        binding.tvAllocated.setPaintFlags(binding.tvAllocated.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // This runs on every view creation, so the shared filter selection is reset to none each
        // time, even when no reload follows.
        clearSelection();

        setupClickListeners();
        observeData();

        // This loads only the first time; later reloads happen through the flag observers.
        if (!initialized) reload();
        initialized = true;
    }

    private void clearSelection() {
        sharedViewModel.setSelected(null);
    }

    private void setupClickListeners() {
        binding.tvAllocated.setOnClickListener(this::onAllocatedClick);
    }

    private void reload() {
        stockViewModel.clearSampleStocks();
        setupPaginator();
    }

    private void onAllocatedClick(View view) {
        navigateToAllocated();
    }

    private static void onAllocationsChanged(List<VeldeTroAllocationDTO> allocationList) {
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            // Resetting the flag to false prevents another reload when LiveData delivers the same
            // value again.
            reload();
            sharedViewModel.setLoading(false);
        }
    }

    private void onAppliedChanged(Boolean applied) {
        if (applied) {
            // The applied flag follows the same pattern: reload, then reset so the stored value
            // does not trigger another reload.
            reload();
            sharedViewModel.setApplied(false);
        }
    }

    private void navigateToAllocated() {
        // context must be an Activity that contains a view with id my_nav_host_fragment, otherwise
        // the cast or the lookup fails.
        Navigation.findNavController(
                ((Activity) context).findViewById(R.id.my_nav_host_fragment)
        ).navigate(R.id.dest_allocated_sample_stock_list);
    }

    private void renderStocks(List<VeldeTroDTO> stockList) {
        // The rows are rebuilt from scratch every time the stock list changes.
        binding.container.removeAllViews();
        if (CommonUtils.isNotEmpty(stockList)) {
            for (VeldeTroDTO stock : stockList) {
                VeldeTroItemBinding itemBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(context), R.layout.sample_stock_list_item, null, false);
                itemBinding.setSpecialTags(ProductHelper.getProductSpecialTags(context, stock.getProduct()));
                itemBinding.setStockItem(stock);
                binding.container.addView(itemBinding.getRoot());
            }
        }
    }

    private void setupPaginator() {
        // The selection is read when the reload happens; after clearSelection it stays null until
        // something sets it again.
        TextModel selection = sharedViewModel.getSelected();
        VeldeTroListPresenter presenter = new VeldeTroListPresenter(context, this);
        presenter.setValueFilter(selection);
        // This is a single request with no paging; the fragment is the callback, so the result
        // reaches onResult.
        presenter.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sample_stock_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        try {
            if (CommonUtils.equalsInteger(result.getRequestCode(), VeldeTroListPresenter.tag)) {
                // An EmptyResult is sent to the catch block, which only logs it, so the displayed
                // list stays unchanged.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                @SuppressWarnings("unchecked")
                List<VeldeTroDTO> stockList = (List<VeldeTroDTO>) result.getData();
                // A payload that is not a List throws ClassCastException, which is caught and
                // logged; the element types are not checked here.
                stockViewModel.filterStocks(stockList);
            } else if (CommonUtils.equalsInteger(result.getRequestCode(), VeldeTroAllocationPresenter.tag)) {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                VeldeTroAllocationListResponseData response = (VeldeTroAllocationListResponseData) result.getData();
                if (response != null) {
                    List<VeldeTroAllocationDTO> allocationList = response.getContent();
                    stockViewModel.setAllocations(allocationList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        VeldeTroListFilterFragment newFragment = VeldeTroListFilterFragment.newInstance();
        newFragment.show(ft, "filter");
    }

    private void observeData() {
        observeStocks(stockViewModel.getSampleStocks());
        observeAllocations(stockViewModel.getAllocations());
        observeApplied(sharedViewModel.getApplied());
        observeLoading(sharedViewModel.getLoading());
    }

    private void observeAllocations(LiveData<List<VeldeTroAllocationDTO>> allocations) {
        allocations.observe(getViewLifecycleOwner(), VeldeTroListFragment::onAllocationsChanged);
    }

    private void observeLoading(LiveData<Boolean> loading) {
        loading.observe(getViewLifecycleOwner(), this::onLoadingChanged);
    }

    private void observeApplied(LiveData<Boolean> applied) {
        applied.observe(getViewLifecycleOwner(), this::onAppliedChanged);
    }

    private void observeStocks(LiveData<List<VeldeTroDTO>> stocks) {
        stocks.observe(getViewLifecycleOwner(), this::renderStocks);
    }
}
