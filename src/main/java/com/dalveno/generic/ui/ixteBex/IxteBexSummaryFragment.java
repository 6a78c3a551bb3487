/*
 * Loads order summaries by doctor and by product for a date range, and shows them in tabs that
 * IxteBexSummaryViewModel supplies to MenuPagerAdapter. Each onActivityCreated clears the
 * activity-scoped view model, sets the range to the current time, and starts each loader the view
 * model enables. Results come back through onResult and are appended to the matching summary list.
 * When the view model's loading LiveData turns true, the summaries are cleared and the enabled
 * loads run again.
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

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.DoctorOrderSummaryBinding;
import app.filter.DateRange;
import app.ixnetia.IxteBexSummaryByDoctorLoader;
import app.ixnetia.IxteBexSummaryByProductLoader;
import app.ixtebex.IxteBexFilterDialog;
import app.ixtebex.IxteBexSummaryViewModel;
import app.menu.MenuPagerAdapter;
import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class IxteBexSummaryFragment extends Fragment implements ResultCallback {

    private Context context;
    private DoctorOrderSummaryBinding binding;
    private IxteBexSummaryViewModel viewModel;
    private MenuPagerAdapter pagerAdapter;
    private boolean loaded = false;
    /**
     * Holds the callback of the latest load; loadSummaryOnce compares results against this
     * reference.
     */
    private ResultCallback loadCallback;

    public IxteBexSummaryFragment() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.doctor_order_summary_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_order_summary_fragment, container, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).
                get(IxteBexSummaryViewModel.class);
        // Resets loaded and clears the data, so the load below always runs on view creation.
        // setDefaultDateRange must precede loadSummaryOnce because the loaders read the filter.
        reloadSummary();
        setDefaultDateRange();
        setupViewPager();
        loadSummaryOnce();
        observeSuccess(viewModel.getLoading());

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // The request code decides which list the rows go to; an EmptyResult for either loader is
        // logged and that list stays empty.
        if (CommonUtils.equalsInteger(result.getRequestCode(), IxteBexSummaryByDoctorLoader.loaderId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    List dataList = (List) result.getData();
                    viewModel.appendSummaries(dataList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), IxteBexSummaryByProductLoader.loaderId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    List dataList = (List) result.getData();
                    viewModel.appendProductSummaries(dataList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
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
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        DateRange filter = new DateRange();
        filter.setStartDate(startDate);
        filter.setEndDate(endDate);
        viewModel.setFilter(filter);
    }

    private void loadSummaryOnce() {
        // Set to true even when both reports are disabled, so no request runs again until
        // onSuccessChanged or reloadSummary resets it.
        if (!loaded) {
            // Each load reports through its own callback, so results still arriving from an
            // earlier load are ignored.
            loadCallback = new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    if (loadCallback == this) {
                        IxteBexSummaryFragment.this.onResult(result);
                    }
                }
            };
            loadDoctorSummary();
            loadProductSummary();
            loaded = true;
        }
    }

    private void onSuccessChanged(Boolean success) {
        // Unboxed directly, so the loading LiveData must never hold null.
        if (success) {
            loaded = false;
            // Clears first because results are appended; a new callback is then created, which
            // drops late results from the previous load.
            viewModel.clear();
            loadSummaryOnce();
        }
    }

    private void setupViewPager() {
        // Tabs come from the view model and are hosted on the child fragment manager, so their
        // fragments belong to this screen.
        pagerAdapter = new MenuPagerAdapter(
                getChildFragmentManager(), viewModel.getTabs()
        );
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.
                setupWithViewPager(binding.viewPager);
    }

    private void loadDoctorSummary() {
        if (viewModel.isDoctorReportEnabled()) {
            IxteBexSummaryByDoctorLoader loader = new IxteBexSummaryByDoctorLoader(context, loadCallback);
            // The filter is read once at launch; a later change takes effect only when a new load
            // runs.
            loader.setFilter(viewModel.getFilter().getValue());
            loader.execute();
        }
    }

    private void loadProductSummary() {
        if (viewModel.isProductReportEnabled()) {
            IxteBexSummaryByProductLoader loader = new IxteBexSummaryByProductLoader(context, loadCallback);
            loader.setFilter(viewModel.getFilter().getValue());
            loader.execute();
        }
    }

    private void reloadSummary() {
        loaded = false;
        viewModel.clear();
    }


    private void showFilterDialog() {
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        IxteBexFilterDialog dialog = IxteBexFilterDialog.newInstance();
        dialog.show(fragmentManager, "filter");
    }

    /**
     * LiveData delivers its current value when the observer becomes active, so if loading already
     * holds true, one more clear and load runs on start.
     */
    private void observeSuccess(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onSuccessChanged);
    }
}
