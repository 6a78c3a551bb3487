/*
 * Shows a usage report for one month, fetched page by page. Each time the view is created, the
 * month selection is reset to the first day of the current month, the report list is cleared, and
 * paging starts again. Pages of 100 are requested one after another while the response says more
 * remain; each page goes through the activity-scoped view model, whose list is observed and
 * redrawn. Raising the view model's loading flag restarts paging from the first page.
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
import androidx.lifecycle.MutableLiveData;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ProductHelper;
import app.databinding.ListRowBinding;
import app.databinding.SampleStockUsageItemBinding;
import app.filter.EndDateModel;
import app.veldetro.VeldeTroUsageReportPresenter;
import app.util.CommonUtils;

import com.dalveno.generic.dto.VeldeTroUsageReportDTO;
import com.dalveno.generic.response.VeldeTroUsageReportResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

import veldetro.VeldeTroUsageFilterFragment;
import veldetro.VeldeTroUsageReportViewModel;

public class VeldeTroUsageListFragment extends Fragment implements ResultCallback {
    private Context context;
    private VeldeTroUsageReportViewModel usageViewModel;
    private ListRowBinding binding;
    /**
     * This guard makes a repeated loadFirstPage call do nothing once a load has started; it is
     * cleared wherever paging must restart.
     */
    private boolean loaded = false;
    /**
     * Holds the presenter that is currently paging; callbacks from any presenter it replaced are
     * ignored.
     */
    private VeldeTroUsageReportPresenter paginator;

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
                inflater, R.layout.sample_stock_usage_list_fragment, container, false
        );
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the selection and the flags are shared with any fragment of
        // the activity that asks for this class.
        usageViewModel = new ViewModelProvider(requireActivity()).get(VeldeTroUsageReportViewModel.class);
        binding.setViewModel(usageViewModel);

        // This must come before loadFirstPage, because setupPaginator reads the selection as its
        // month filter.
        setDefaultStartDate();
        clearUsage();
        observeData();
        // The list was cleared above, so the first page is loaded again for the reset selection.
        loaded = false;
        loadFirstPage();
    }

    private void setDefaultStartDate() {
        Calendar calendar = Calendar.getInstance();
        // On 17 March this yields 1 March at the same time of day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        EndDateModel model = new EndDateModel();
        model.setDate(calendar);
        usageViewModel.setSelection(model);
    }

    private void loadFirstPage() {
        if (!loaded) {
            usageViewModel.clearReports();
            setupPaginator();
            loadNextPage();
            // The flag is set right after the first request, so further calls before a reset
            // cannot start a second paging run.
            loaded = true;
        }
    }

    private void setupPaginator() {
        final VeldeTroUsageReportPresenter[] current = new VeldeTroUsageReportPresenter[1];
        current[0] = new VeldeTroUsageReportPresenter(context, result -> {
            // The array holds the presenter so the callback, which is created before the
            // assignment, can check that it is still current; late pages from a replaced presenter
            // are dropped.
            if (paginator == current[0]) onResult(result);
        });
        this.paginator = current[0];
        this.paginator.setMonthFilter(usageViewModel.getSelection().getValue());
        // The page starts at -1, each loadNextPage calls nextPage before execute, and each page
        // asks for 100 entries.
        this.paginator.setPage(-1);
        this.paginator.setPageSize(100);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            // Clearing the guard lets loadFirstPage restart paging; the flag is then reset so its
            // stored value does not restart paging again when redelivered.
            loaded = false;
            usageViewModel.clearReports();
            loadFirstPage();
            usageViewModel.setLoading(false);
        }
    }

    private void renderUsage(List<VeldeTroUsageReportDTO> usageList) {
        // All rows are rebuilt on each change, and the old ones are cleared first so none repeat.
        binding.container.removeAllViews();
        if (CommonUtils.isNotEmpty(usageList)) {
            for (VeldeTroUsageReportDTO usage : usageList) {
                SampleStockUsageItemBinding itemBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(context), R.layout.sample_stock_usage_list_item, null, false);
                itemBinding.setSpecialTags(ProductHelper.getProductSpecialTags(context, usage.getProduct()));
                itemBinding.setStockUsage(usage);
                binding.container.addView(itemBinding.getRoot());
            }
        }
    }

    private void loadNextPage() {
        paginator.nextPage();
        paginator.execute();
    }

    private void clearUsage() {
        usageViewModel.clearReports();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sample_stock_usage_list_menu, menu);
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

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        VeldeTroUsageFilterFragment newFragment = VeldeTroUsageFilterFragment.newInstance();
        newFragment.show(ft, "filter");
    }

    private void observeData() {
        observeLoading(usageViewModel.getLoading());
        observeReports(usageViewModel.getReportList());
    }

    private void observeLoading(LiveData<Boolean> loading) {
        loading.observe(getViewLifecycleOwner(), this::onLoadingChanged);
    }

    private void observeReports(MutableLiveData<List<VeldeTroUsageReportDTO>> reports) {
        reports.observe(getViewLifecycleOwner(), this::renderUsage);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Results with any other request code are ignored.
        if (CommonUtils.equalsInteger(result.getRequestCode(), VeldeTroUsageReportPresenter.tag)) {
            try {
                if (result.getData() instanceof EmptyResult)
                    throw new Exception();
                // A payload of any other type is skipped, which ends the page chain.
                if (result.getData() instanceof VeldeTroUsageReportResponseData) {
                    VeldeTroUsageReportResponseData response = (VeldeTroUsageReportResponseData) result.getData();
                    if (response != null) {
                        List<VeldeTroUsageReportDTO> usageList = response.getContent();
                        usageViewModel.filterReports(usageList);
                        // The next page is requested only when getLast is false, so requests run
                        // one after another until the last page.
                        if (CommonUtils.isFalse(response.getLast())) loadNextPage();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
