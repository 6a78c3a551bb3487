/*
 * Shows a paged list of allocations for one month and lets the user approve all of them at once.
 * On first creation the month filter is set to the first day of the current month. A presenter
 * then fetches pages of 100 and keeps requesting while the response says more remain; each page
 * goes into the activity-scoped allocation view model, whose list is observed and re-rendered.
 * Applying the filter restarts paging. A successful approval shows a dialog and raises the loading
 * flag in the shared filter-selection view model.
 */
package com.dalveno.generic.ui.veldeTro;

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

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ProductHelper;
import app.databinding.ButtonLayoutBinding;
import app.databinding.VeldeTroBinding;
import app.filter.StartDateModel;
import app.veldetro.SampleApprovePresenter;
import app.veldetro.VeldeTroAllocationPresenter;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.VeldeTroAllocationDTO;
import com.dalveno.generic.response.VeldeTroAllocationListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import veldetro.VeldeTroAllocationFilterFragment;
import veldetro.VeldeTroAllocationFilterViewModel;
import veldetro.VeldeTroAllocationListViewModel;
import veldetro.VeldeTroFilterSelectionViewModel;

public class VeldeTroAllocationListFragment extends Fragment implements ResultCallback {
    private Context context;
    private VeldeTroAllocationListViewModel allocationViewModel;
    private VeldeTroFilterSelectionViewModel sharedViewModel;
    private VeldeTroAllocationFilterViewModel filterViewModel;
    private ButtonLayoutBinding binding;
    /**
     * Holds the presenter that is currently paging; setupPaginator replaces it, and callbacks from
     * any earlier presenter are ignored.
     */
    private VeldeTroAllocationPresenter approvalPaginator;

    /**
     * The flag lives on the fragment instance. When only the view is recreated, the default date
     * and first page load are skipped, while observers and listeners are attached again.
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
                inflater, R.layout.sample_stock_allocation_list_fragment, container, false
        );
        binding.setLifecycleOwner(this);
        // This is needed for onCreateOptionsMenu to be called, which adds the filter action.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    private void approveSelected() {
        SampleApprovePresenter presenter = new SampleApprovePresenter(context, this);
        ApproveDisapproveDTO approve = new ApproveDisapproveDTO();
        List<ApproveDisapproveDTO> approveList = new ArrayList<>();
        // Every allocation the view model currently holds is marked approved; if there are none,
        // an empty list is still sent.
        if (CommonUtils.isNotEmpty(allocationViewModel.getAllocations().getValue())) {
            for (VeldeTroAllocationDTO allocation : allocationViewModel.getAllocations().getValue()) {
                ApproveDisapproveDTO temp = new ApproveDisapproveDTO();
                temp.setId(allocation.getId());
                temp.setIsApproved(true);
                approveList.add(temp);
            }
        }
        approve.setList(approveList);
        // The presenter was given this fragment as its callback, so the outcome arrives in
        // onResult.
        presenter.sendApproval(approve);
    }

    private void setDefaultStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Only the day changes: on 17 March at 10:30 the filter becomes 1 March at 10:30.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        StartDateModel model = new StartDateModel();
        model.setDate(calendar);
        filterViewModel.setCalendarFilter(model);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three view models are scoped to the activity, so any fragment of the same activity
        // that asks for these classes gets the same instances; VeldeTroListFragment shares the
        // filter-selection one.
        allocationViewModel = new ViewModelProvider(requireActivity()).get(VeldeTroAllocationListViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(VeldeTroFilterSelectionViewModel.class);
        filterViewModel = new ViewModelProvider(requireActivity()).get(VeldeTroAllocationFilterViewModel.class);

        binding.setSecond(allocationViewModel);
        binding.setFilterViewModel(filterViewModel);

        // The date must be set before loadFirstPage, because setupPaginator reads the calendar
        // filter value.
        if (!initialized) {
            setDefaultStartDate();
            refreshAllocations();
        }
        // Observers are tied to the view lifecycle, so they are added on each view creation and
        // removed when the view is destroyed.
        observeData();
        setupClickListeners();

        if (!initialized) loadFirstPage();

        initialized = true;
    }

    private void setupClickListeners() {
        binding.btnApprove.setOnClickListener(this::onApproveClick);
    }

    private void loadFirstPage() {
        allocationViewModel.clearAllocations();
        setupPaginator();
        loadNextPage();
    }

    private void setupPaginator() {
        // The one-element array lets the callback compare itself against the presenter it belongs
        // to, which is not yet assigned when the lambda is created.
        final VeldeTroAllocationPresenter[] current = new VeldeTroAllocationPresenter[1];
        current[0] = new VeldeTroAllocationPresenter(context, result -> {
            // After a restart, late pages from the replaced presenter fail this check and are
            // dropped instead of mixing into the new list.
            if (approvalPaginator == current[0]) onResult(result);
        });
        this.approvalPaginator = current[0];
        this.approvalPaginator.setMonthFilter(filterViewModel.getCalendarFilter().getValue());
        // The page starts at -1, each loadNextPage calls nextPage before execute, and each page
        // asks for 100 entries.
        this.approvalPaginator.setPage(-1);
        this.approvalPaginator.setPageSize(100);
    }

    private void onApproveClick(View view) {
        approveSelected();
    }

    private void onLoadingChanged(Boolean loading) {
        // This is triggered by the filter view model's applied flag. Resetting the flag to false
        // stops the same value from restarting paging again, for example when the observers are
        // registered again and LiveData redelivers its latest value.
        if (loading) {
            loadFirstPage();
            filterViewModel.setApplied(false);
        }
    }

    private void renderAllocations(List<VeldeTroAllocationDTO> allocationList) {
        // The whole list is rebuilt on every change, and the old rows are removed first so none
        // appear twice.
        binding.container.removeAllViews();
        if (CommonUtils.isNotEmpty(allocationList)) {
            for (VeldeTroAllocationDTO allocation : allocationList) {
                VeldeTroBinding itemBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(context), R.layout.sample_stock_allocation_list_item, null, false);
                itemBinding.setSpecialTags(ProductHelper.getProductSpecialTags(context, allocation.getProduct()));
                itemBinding.setStockAllocation(allocation);
                binding.container.addView(itemBinding.getRoot());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sample_stock_allocation_list_menu, menu);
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
            if (CommonUtils.equalsInteger(result.getRequestCode(), VeldeTroAllocationPresenter.tag)) {
                // An EmptyResult is sent to the catch block, which only logs it; the list and
                // paging stay as they were.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                VeldeTroAllocationListResponseData response = (VeldeTroAllocationListResponseData) result.getData();
                if (response != null) {
                    List<VeldeTroAllocationDTO> allocations = response.getContent();
                    allocationViewModel.filterAllocations(allocations);
                    // The next page is requested only when getLast is false, so requests run one
                    // at a time until the last page.
                    if (CommonUtils.isFalse(response.getLast())) loadNextPage();
                }
            } else if (CommonUtils.equalsInteger(result.getRequestCode(), SampleApprovePresenter.tag)) {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                Boolean status = (Boolean) result.getData();

                // A status of true shows the approve message, false shows the reject message, and
                // anything else shows the generic success message.
                UiHelper.showDialogHideView(
                        context, binding.getRoot(), R.string.dialog_title_success,
                        CommonUtils.isTrue(status) ? R.string.approve_successful
                                : CommonUtils.isFalse(status) ? R.string.reject_successful : R.string.operation_successful
                );

                // VeldeTroListFragment observes this shared flag, reloads its list, and then
                // resets the flag.
                sharedViewModel.setLoading(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadNextPage() {
        // setupPaginator must have run first, because approvalPaginator is null until then.
        approvalPaginator.nextPage();
        approvalPaginator.execute();
    }

    private void refreshAllocations() {
        allocationViewModel.clearAllocations();
    }

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        VeldeTroAllocationFilterFragment newFragment = VeldeTroAllocationFilterFragment.newInstance();
        newFragment.show(ft, "filter");
    }

    private void observeData() {
        observeLoading(filterViewModel.getApplied());
        observeAllocations(allocationViewModel.getAllocations());
    }

    private void observeLoading(LiveData<Boolean> loading) {
        loading.observe(getViewLifecycleOwner(), this::onLoadingChanged);
    }

    private void observeAllocations(LiveData<List<VeldeTroAllocationDTO>> allocations) {
        allocations.observe(getViewLifecycleOwner(), this::renderAllocations);
    }

}
