/*
 * Builds a summary screen from three paged streams (doctor visits, product visits and brand
 * calendar items), which it pulls with loader tasks and appends to an activity-scoped
 * DcrSummarySharedViewModel that also supplies the pager's tabs. onActivityCreated clears the
 * model, sets a default filter, builds the pager and starts loading. Each page arrives in
 * onResult, which requests the next page until the response is marked last. A true value on the
 * model's loading LiveData clears everything and restarts the loaders with fresh paging.
 */
package com.dalveno.generic.ui.doctorVisit;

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

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;
import com.dalveno.generic.dto.DcrSummaryByProductDTO;
import com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO;
import com.dalveno.generic.response.DoctorVisitSummaryByDoctorResponseData;
import com.dalveno.generic.response.DoctorVisitSummaryByProductResponseData;
import com.dalveno.generic.response.ProductBrandDcrCalendarListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.DoctorVisitSummaryFragmentBindingBase;
import app.doctorvisit.DcrSummarySharedViewModel;
import app.doctorvisit.SummaryFilterDialog;
import app.domain.ApprovalStatus;
import app.filter.DoctorVisitSummaryFilter;
import app.menu.MenuPagerAdapter;
import app.util.CommonUtils;

import doctorvisit.DoctorVisitSummaryByDoctorTask;
import doctorvisit.DoctorVisitSummaryByProductTask;
import doctorvisit.ProductBrandCalendarTask;

import java.util.Calendar;
import java.util.List;

/**
 * Fragment that loads the doctor, product and brand-calendar summaries into a shared view model
 * and shows them as tabs. It receives every loader result through onResult and tells them apart
 * by request code.
 */
public class DoctorVisitSummaryFragment extends Fragment implements ResultCallback {

  /**
   * Scoped to the activity, so data accumulated here stays there until clearAll is called, even
   * across instances of this fragment.
   */
  private DcrSummarySharedViewModel viewModel;

  private DoctorVisitSummaryByDoctorTask doctorLoader;
  private DoctorVisitSummaryByProductTask productLoader;
  private ProductBrandCalendarTask calendarLoader;

  /**
   * Callback of the most recent loader set; results that arrive through any older callback are
   * ignored.
   */
  private ResultCallback loaderCallback;

  private Context context;

  /**
   * Makes initData create and start the loaders once per reset; onActivityCreated and
   * onRefreshChanged set it back to false before calling it.
   */
  private boolean initialized = false;

  private MenuPagerAdapter pagerAdapter;

  private DoctorVisitSummaryFragmentBindingBase binding;

  /** setup default filter */
  private void setDefaultFilter() {
    // Start and end both take the current time, and only approved visits are selected by default.
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();

    DoctorVisitSummaryFilter filter = new DoctorVisitSummaryFilter();
    filter.setApprovalStatus(ApprovalStatus.APPROVED.getName());
    filter.setStartDate(startDate);
    filter.setEndDate(endDate);
    // Stored in the view model so createLoaders can read it; it must run before initData, or the
    // loaders would get whatever filter the model held before.
    viewModel.setSelectedVisit(filter);
  }

  /** get data */
  private void initData() {
    if (!initialized) {
      createLoaders();
      // The three loads are independent; each does nothing when the view model has that report
      // disabled.
      loadDoctorSummary();
      loadProductSummary();
      loadCalendar();
      initialized = true;
    }
  }

  /** create loaders */
  private void createLoaders() {
    // Each set of loaders reports through its own callback, so only the current set reaches
    // onResult.
    final ResultCallback callback =
        new ResultCallback() {
          @Override
          public void onResult(Result result) {
            // A refresh replaces loaderCallback, so a late page from the previous loaders fails
            // this check and cannot append stale rows to the cleared lists.
            if (loaderCallback == this) {
              DoctorVisitSummaryFragment.this.onResult(result);
            }
          }
        };
    loaderCallback = callback;
    doctorLoader = new DoctorVisitSummaryByDoctorTask(context, callback);
    // The filter is read only here, so a changed filter reaches the loaders only after a refresh
    // recreates them.
    doctorLoader.setFilter(viewModel.getSelectedVisit().getValue());
    // Starts at -1 because each load helper calls nextPage before load, advancing the page once
    // per request.
    doctorLoader.setPage(-1);
    doctorLoader.setPageSize(100);
    productLoader = new DoctorVisitSummaryByProductTask(context, callback);
    productLoader.setFilter(viewModel.getSelectedVisit().getValue());
    productLoader.setPage(-1);
    productLoader.setPageSize(100);
    calendarLoader = new ProductBrandCalendarTask(context, callback);
    calendarLoader.setFilter(viewModel.getSelectedVisit().getValue());
    calendarLoader.setPage(-1);
    calendarLoader.setPageSize(100);
  }

  /**
   * Builds new loaders instead of reusing the old ones, which resets their paging and picks up the
   * current filter; clearAll runs first so new pages are not appended to old lists.
   */
  private void onRefreshChanged(Boolean refresh) {
    if (refresh) {
      initialized = false;
      viewModel.clearAll();
      initData();
    }
  }

  /** setup view pager */
  private void setupViewPager() {
    pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(), viewModel.getTabs());
    binding.pager.setAdapter(pagerAdapter);
    binding.tabs.setupWithViewPager(binding.pager);
  }

  /** load product calendar */
  private void loadCalendar() {
    if (viewModel.isBrandReportEnabled()) {
      calendarLoader.nextPage();
      calendarLoader.load();
    }
  }

  /** load doctor summary */
  private void loadDoctorSummary() {
    if (viewModel.isDoctorReportEnabled()) {
      doctorLoader.nextPage();
      doctorLoader.load();
    }
  }

  /** load product summary */
  private void loadProductSummary() {
    if (viewModel.isProductReportEnabled()) {
      productLoader.nextPage();
      productLoader.load();
    }
  }

  /** reset paging */
  private void resetPaging() {
    viewModel.clearAll();
  }

  /** shows the filter dialog */
  private void showFilterDialog() {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    SummaryFilterDialog.newInstance().show(transaction, "filter");
  }

  // region Observers

  private void observeRefresh(LiveData<Boolean> isRefreshing) {
    // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
    isRefreshing.observe(
        getViewLifecycleOwner(),
        (refresh) -> {
          onRefreshChanged(refresh);
        });
  }

  // endregion

  // region Callbacks

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    // The request code picks the branch, and each branch appends a page to its own list. An
    // EmptyResult is thrown into the catch, which only prints the trace, so that stream simply
    // stops paging.
    if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitSummaryByDoctorTask.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw (new Exception());
        } else if (result.getData() instanceof DoctorVisitSummaryByDoctorResponseData) {
          DoctorVisitSummaryByDoctorResponseData data = (DoctorVisitSummaryByDoctorResponseData) result.getData();
          if (data != null) {
            List<DcrSummaryByDoctorDTO> content = data.getContent();
            viewModel.addDoctorVisits(content);
            // Keeps paging until the response is marked last; for example, if the server splits
            // 250 rows into pages of 100, the first two responses are not last and cause two more
            // requests.
            if (CommonUtils.isFalse(data.getLast())) {
              loadDoctorSummary();
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(
        result.getRequestCode(), DoctorVisitSummaryByProductTask.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw (new Exception());
        } else if (result.getData() instanceof DoctorVisitSummaryByProductResponseData) {
          DoctorVisitSummaryByProductResponseData data =
              (DoctorVisitSummaryByProductResponseData) result.getData();
          if (data != null) {
            List<DcrSummaryByProductDTO> content = data.getContent();
            viewModel.addProductVisits(content);
            if (CommonUtils.isFalse(data.getLast())) {
              loadProductSummary();
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(
        result.getRequestCode(), ProductBrandCalendarTask.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw (new Exception());
        } else if (result.getData() instanceof ProductBrandDcrCalendarListResponseData) {
          ProductBrandDcrCalendarListResponseData data =
              (ProductBrandDcrCalendarListResponseData) result.getData();
          if (data != null) {
            List<ProductBrandOrRxDcrCalendarDTO> contents = data.getContent();
            viewModel.addBrandCalendarItems(contents);
            if (CommonUtils.isFalse(data.getLast())) {
              loadCalendar();
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  // endregion

  // region Overrides

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Taken from the activity, so other fragments in the same activity see the same instance and
    // lists.
    viewModel =
        new ViewModelProvider(requireActivity())
            .get(DcrSummarySharedViewModel.class);
    // The activity-scoped model may still hold lists from an earlier instance of this fragment, so
    // they are cleared before loading again.
    resetPaging();
    initialized = false;
    setDefaultFilter();

    // With a single tab, the tab strip is removed from the pager, leaving just the one page.
    if (viewModel.getTabs().size() == 1) {
      binding.pager.removeView(binding.tabs);
    }
    setupViewPager();
    initData();
    // Registered after the first load has already started.
    observeRefresh(viewModel.getLoading());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.doctor_visit_summary_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.doctor_visit_summary_fragment, container, false);
    binding.setLifecycleOwner(this);
    // Needed for onCreateOptionsMenu to be called, which adds the filter action.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_filter:
        showFilterDialog();
        return true;
    }
    // Items other than the filter action return false, so they are left to other handlers.
    return false;
  }

  // endregion
}
