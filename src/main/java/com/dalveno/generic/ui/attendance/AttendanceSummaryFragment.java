/*
 * Shows an attendance summary with a tab strip over a pager that has one page per market item. The
 * rows come from an AttendanceSummaryTask, whose result arrives in onResult and is stored in the
 * activity-scoped SummaryViewModel. On activity creation the fragment clears any old summary, sets
 * a today-to-today filter as the selected state, builds the pager and loads once. It then watches
 * the view model's visible flag: each true value clears the summary and loads again using the
 * current selected state. The initialized flag lets loadIfNeeded run the task only once until a
 * reload resets it.
 */
package com.dalveno.generic.ui.attendance;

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
import app.databinding.AttendanceSummaryFragmentBinding;
import app.filter.OrderItem;
import app.menu.MenuPagerAdapter;
import task.AttendanceSummaryTask;

import attendance.AttendanceFilterDialog;
import attendance.SummaryViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import app.util.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class AttendanceSummaryFragment extends Fragment implements ResultCallback {

    /**
     * Kept from onAttach and handed to each AttendanceSummaryTask.
     */
    private Context context;
    private AttendanceSummaryFragmentBinding binding;
    private SummaryViewModel viewModel;
    private MenuPagerAdapter pagerAdapter;

    /**
     * True once a load has been started; onReloadRequested clears it so loadIfNeeded starts the
     * task again.
     */
    private boolean initialized = false;


    private void setDefaultFilter() {
        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();

        OrderItem filter = new OrderItem();
        filter.setStartDate(fromDate);
        filter.setEndDate(toDate);

        // The selected state is what loadSummary later reads, so this default applies to the first
        // load.
        viewModel.setSelectedState(filter);
    }


    private void loadIfNeeded() {
        if (!initialized) {
            loadSummary();
            initialized = true;
        }
    }

    private void onReloadRequested(Boolean reload) {
        if (reload) {
            // Clearing the flag first lets loadIfNeeded pass its guard. Clearing the summary drops
            // the old rows until the new result arrives.
            initialized = false;
            viewModel.clearSummary();
            loadIfNeeded();
        }
    }


    private void setupPager() {

        // One page per market item, in the order the view model returns them.
        pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(), viewModel.getMarketItems());
        binding.viewPager.setAdapter(pagerAdapter);
        // The tabs mirror the pager's pages and titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

    }

    private void loadSummary() {
        // Without report permission no task starts, and the summary stays cleared.
        if (viewModel.hasReportPermission()) {
            AttendanceSummaryTask task = new AttendanceSummaryTask(context, this);
            // Passes the filter's current value, so later changes to the selected state only take
            // effect on the next load.
            task.setFilter(viewModel.getSelectedState().getValue());
            task.execute();
        }

    }

    private void resetState() {
        viewModel.clearSummary();
    }

    private void showFilterDialog() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        AttendanceFilterDialog
                .newInstance()
                .show(transaction, "filter");
    }

    private void observeLoading() {
        observeState(viewModel.getVisibleFlag());
    }


    private void observeState(LiveData<Boolean> liveData) {
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed.
        // LiveData delivers its current value when the observer starts, so a flag already holding
        // true triggers a reload right after the first load.
        liveData.observe(getViewLifecycleOwner(), isReload -> {
            onReloadRequested(isReload);
        });
    }


    @Override
    public void onResult(Result result) {
        // The callback may get results for other requests; only results with the summary task's
        // request code are handled.
        if (CommonUtils.equalsInteger(result.getRequestCode(), AttendanceSummaryTask.REQUEST_CODE)) {
            try {
                // throw error if data is Empty
                if (result.getData() instanceof EmptyResult) {
                    // An EmptyResult jumps to the catch block, which only prints the trace and
                    // leaves the summary as it was.
                    throw new Exception();
                }
                // Data that is not a List throws ClassCastException and ends in the same catch
                // block.
                List summaryRowList = (List) result.getData();
                // set items to view model
                viewModel.setSummaryList(summaryRowList);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the view model survives this fragment's recreation and may
        // hold a stale summary; resetState clears it first.
        viewModel = new ViewModelProvider(requireActivity()).get(SummaryViewModel.class);
        resetState();

        setDefaultFilter();

        // With exactly one market item, the tab layout is removed from the pager's children before
        // the adapter is set.
        if(viewModel.getMarketItems().size() == 1) {
            binding.viewPager.removeView(binding.tabLayout);
        }
        setupPager();



        // load data if needed
        loadIfNeeded();
        // Observation starts after the initial load, so the reload path goes through
        // onReloadRequested.
        observeLoading();

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for AttendanceSummaryTask, which needs a Context.
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.attendance_summary_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_summary_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Needed so onCreateOptionsMenu runs and the filter action is shown.
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }
}
