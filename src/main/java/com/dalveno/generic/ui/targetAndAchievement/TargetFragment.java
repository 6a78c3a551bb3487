/*
 * Shows sales targets and achievements for one date and quarter across tabbed pages, with the tabs
 * and the data held in a view model shared with the host activity. onActivityCreated builds the
 * tabs, sets the date to the first day of the current month and sets the matching quarter, then
 * starts observing. A date change clears the filters and starts every loader whose visibility flag
 * is on. Each loader reports back through onResult, which picks the view-model method by request
 * code.
 */
package com.dalveno.generic.ui.targetAndAchievement;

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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.databinding.TargetFragmentBinding;
import app.menu.MenuPagerAdapter;
import app.sales.QuarterTargetPresenter;
import app.sales.SalesTargetListPresenter;
import app.dormenix.MarketSalesTargetLoader;
import app.target.DailySalesTargetTask;
import app.util.CommonUtils;

import java.util.Calendar;
import java.util.List;

import target.TargetFilterDialog;
import target.TargetAchievementViewModel;

/**
 * Screen of sales targets and achievements with tabs; each loader reports back through onResult
 * and its result is matched by request code.
 */
public class TargetFragment extends Fragment implements ResultCallback {
    private Context context;
    private TargetFragmentBinding binding;
    private MenuPagerAdapter pagerAdapter;
    private TargetAchievementViewModel viewModel;

    private void observeStatusUpdate(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), TargetFragment::onStatusUpdated);
    }

    /**
     * Maps a 1-based month to its quarter; for example May (5) gives 2. Any value outside 1..9
     * falls through to 4, including 0 or 13.
     */
    private int quarterOfMonth(int month) {
        /* month starts from 1 to 12 (Jan to Dec) */
        if (1<=month && month<=3) return 1;
        if (4<=month && month<=6) return 2;
        if (7<=month && month<=9) return 3;
        return 4;
    }

    /**
     * The date keeps the current time of day but moves to day 1. Calendar.MONTH is zero-based, so
     * one is added before the lookup: in August MONTH is 7, which becomes 8 and then quarter 3.
     */
    private void initDateRange() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH,1);
        viewModel.setDate(cal);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        viewModel.setQuarter(quarterOfMonth(month));
    }

    /**
     * Filters are cleared before loading, so the results that come back are filtered from a reset
     * state. Each loader checks its own visibility flag and does nothing when that flag is off.
     */
    private void refreshAll() {
        viewModel.clearFilters();
        loadSummary();
        loadAchievements();
        loadDoctorTargets();
        loadTargets();
    }

    private void onDateChanged(Calendar calendar) {
        refreshAll();
    }

    /**
     * A true flag reloads only the quarter targets and then sets the flag back to false. That
     * false value reaches this observer again and does nothing, so the reload runs once for each
     * applied filter.
     */
    private void onRefreshFlag(Boolean refresh) {
        if (refresh) {
            loadDoctorTargets();
            viewModel.setFilterApplied(false);
        }
    }

    private static void onSummaryUpdated(Boolean refresh) {
    }



    private static void onAchievementUpdated(Boolean refresh) {
    }

    private static void onStatusUpdated(Boolean refresh) {
    }

    /**
     * The child fragment manager keeps the page fragments nested inside this fragment.
     */
    private void setupViewPager() {
        pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(), viewModel.getTabs());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * Every loader passes this fragment as its callback, so its result comes back through
     * onResult.
     */
    private void loadTargets() {
        if (CommonUtils.isTrue(viewModel.isDailySalesVisible())) {
            DailySalesTargetTask presenter = new DailySalesTargetTask(context,this);
            presenter.setDate(viewModel.getDate().getValue());
            presenter.execute();
        }
    }

    private void loadAchievements() {
        if (CommonUtils.isTrue(viewModel.isMarketProductVisible()) || CommonUtils.isTrue(viewModel.isProductRemainingVisible())) {
            SalesTargetListPresenter presenter = new SalesTargetListPresenter(context, this);
            presenter.setCalendar(viewModel.getDate().getValue());
            presenter.execute();
        }
    }

    private void loadSummary() {
        if (CommonUtils.isTrue(viewModel.isMarketSalesVisible())) {
            MarketSalesTargetLoader presenter = new MarketSalesTargetLoader(context, this);
            presenter.setTargetDate(viewModel.getDate().getValue());
            presenter.execute();
        }
    }

    private void loadDoctorTargets() {
        if (CommonUtils.isTrue(viewModel.isQuarterRemainingVisible())) {
            QuarterTargetPresenter presenter = new QuarterTargetPresenter(context, this);
            presenter.setQuarter(viewModel.getQuarter());
            presenter.execute();
        }
    }

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        DialogFragment dialog = TargetFilterDialog.newInstance();
        dialog.show(ft, "filter");
    }

    /**
     * Registration happens after initDateRange, so the date and quarter that the loaders read are
     * already set.
     */
    private void observeViewModel() {
        observeDate(viewModel.getDate());
        observeSummaryUpdate(viewModel.getMarketProductMultiMarket());
        observeStatusUpdate(viewModel.getProductRemaining());
        observeAchievementUpdate(viewModel.getQuarterRemaining());
        observeRefresh(viewModel.getFilterApplied());
    }

    private void observeDate(LiveData<Calendar> observable) {
        observable.observe(getViewLifecycleOwner(), this::onDateChanged);
    }
    private void observeRefresh(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), this::onRefreshFlag);
    }


    private void observeSummaryUpdate(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), TargetFragment::onSummaryUpdated);
    }

    private void observeAchievementUpdate(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), TargetFragment::onAchievementUpdated);
    }

    @Override
    public void onResult(Result result) {
        // The first branch whose static id equals the request code wins. An EmptyResult is thrown
        // on purpose to skip the view-model update, and a payload that is not a List fails the
        // cast. Both cases land in the catch, so the view model keeps its previous data.
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), MarketSalesTargetLoader.taskId)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                List data = (List) result.getData();
                viewModel.filterMarketSales(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (CommonUtils.equalsInteger(result.getRequestCode(), SalesTargetListPresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                List data = (List) result.getData();
                viewModel.filterMarketProductSales(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (CommonUtils.equalsInteger(result.getRequestCode(), QuarterTargetPresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                List data = (List) result.getData();
                viewModel.filterQuarterSales(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (CommonUtils.equalsInteger(result.getRequestCode(), DailySalesTargetTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                List data = (List) result.getData();
                viewModel.filterDailySalesWithRemaining(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to the activity, so other fragments of that activity share the
        // same date, quarter, tabs and filter flag. It must exist before buildTabs and
        // setupViewPager.
        viewModel = new ViewModelProvider(requireActivity()).get(TargetAchievementViewModel.class);
        // Each screen gets its own page fragments; pages of an earlier screen can't be added again.
        viewModel.buildTabs(context);
        // With a single page the tab strip is taken out of the view pager. binding is already set
        // here because onCreateView runs before this callback.
        if (viewModel.getTabs().size() == 1) {
            binding.viewPager.removeView(binding.tabLayout);
        }
        setupViewPager();
        initDateRange();
        observeViewModel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The stored context is used when building tabs and creating each loader.
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.target_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.target_fragment, container, false);
        // The lifecycle owner is the fragment itself, while the LiveData observers use the view
        // lifecycle.
        binding.setLifecycleOwner(this);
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
        // Any item other than filter is left for the host or other fragments to handle.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The options menu is requested again on every resume.
        setHasOptionsMenu(true);
    }
}
