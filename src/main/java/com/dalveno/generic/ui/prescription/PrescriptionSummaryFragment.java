/*
 * Hosts the prescription report tabs and fills the activity-scoped ReportViewModel with market,
 * product, market-count and rx-from data. On activity creation it clears reports, sets a default
 * selection, builds the pager and starts the loaders. Each paged response comes back to onResult,
 * which adds the page to the view model and requests the next page until the response marks itself
 * last. When the view model's loading LiveData emits true, the guard flag is cleared, reports are
 * wiped and a fresh set of loaders is built from the current selection. The taskCallback field
 * decides which set of loaders may still deliver results.
 */
package com.dalveno.generic.ui.prescription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.beacon.UserSession;

import app.databinding.TabPagerBinding;

import app.domain.ApprovalStatus;

import app.filter.MarketFilterState;

import app.menu.MenuPagerAdapter;

import app.prescription.PrescriptionFilterDialog;
import app.prescription.ReportViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.MarketRxByRxFromDTO;
import com.dalveno.generic.dto.MarketRxCalendarDTO;
import com.dalveno.generic.dto.ProductDcrOrRxCalendarDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.MarketRxReportByRxFromListResponseData;
import com.dalveno.generic.response.PrescriptionMarketRxCalendarListResponseData;
import com.dalveno.generic.response.PrescriptionProductRxCalendarListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import prescription.MarketRxCountTask;
import prescription.MarketRxReportLoader;
import prescription.PrescriptionMarketRxCalendarTask;
import prescription.PrescriptionRxCalendarLoader;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrescriptionSummaryFragment extends Fragment implements ResultCallback {

  private Context context;
  private MenuPagerAdapter pagerAdapter;
  private TabPagerBinding binding;
  private PrescriptionMarketRxCalendarTask marketRxTask;
  private PrescriptionRxCalendarLoader productRxTask;
  private MarketRxReportLoader marketRxReportTask;
  private ReportViewModel viewModel;
  /**
   * Guards loadDataOnce; it is cleared by onActivityCreated and by onFilterChanged.
   */
  private boolean initialized = false;
  /**
   * Starts as the fragment itself and is replaced by initTasks with a wrapper whose identity marks
   * the current set of loaders.
   */
  private ResultCallback taskCallback = this;

  private void setDefaultFilter() {
    // From and to are both set to the current time. The default selection therefore searches
    // approved records at the user's market level from the view model.
    Calendar toDate = Calendar.getInstance();
    Calendar fromDate = Calendar.getInstance();
    MarketFilterState state = new MarketFilterState();
    state.setSearchText(ApprovalStatus.APPROVED.getName());
    state.setToDate(toDate);
    state.setFromDate(fromDate);
    state.setMarket(viewModel.getUserMarketLevel());
    viewModel.setSelection(state);
  }

  /**
   * The initialized guard keeps the fragment from starting a second set of loads until
   * onFilterChanged or a new view clears it; initTasks must run first so every load sees fresh tasks built from
   * the current selection.
   */
  private void loadDataOnce() {
    if (!initialized) {
      initTasks();
      loadMarketRx();
      loadProductRx();
      loadMarketRxCounts();
      loadMarketRxReport();
      initialized = true;
    }
  }

  private void initTasks() {
    // Each set of tasks reports through its own callback, so results still arriving from an
    // earlier set are ignored.
    taskCallback = new ResultCallback() {
      @Override
      public void onResult(Result result) {
        if (taskCallback == this) {
          PrescriptionSummaryFragment.this.onResult(result);
        }
      }
    };
    marketRxTask = new PrescriptionMarketRxCalendarTask(context, taskCallback);
    marketRxTask.setFilter(viewModel.getSelection().getValue());
    // Paging starts at -1 and every load call is preceded by nextPage; all three paged loaders use
    // the same page size of 100.
    marketRxTask.setPage(-1);
    marketRxTask.setPageSize(100);

    productRxTask = new PrescriptionRxCalendarLoader(context, taskCallback);
    productRxTask.setFilter(viewModel.getSelection().getValue());
    productRxTask.setPage(-1);
    productRxTask.setPageSize(100);

    marketRxReportTask = new MarketRxReportLoader(context, taskCallback);
    marketRxReportTask.setFilter(viewModel.getSelection().getValue());
    marketRxReportTask.setPage(-1);
    marketRxReportTask.setPageSize(100);
  }

  private void onFilterChanged(Boolean changed) {
    // Only a true emission triggers a reload and a false one is ignored. Clearing the flag first
    // is what lets loadDataOnce run again.
    if (changed) {
      initialized = false;
      viewModel.clearReports();
      loadDataOnce();
    }
  }

  private void setupViewPager() {
    pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(), viewModel.getReportTypes());
    binding.viewPager.setAdapter(pagerAdapter);
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  private void loadMarketRxCounts() {
    if (viewModel.isRxCountByMarketEnabled() && viewModel.isMarketReportEnabled()) {
      // The count task is not paged and is built fresh on each call. It reports through the same
      // callback as the paged loaders of the current set.
      MarketRxCountTask countTask = new MarketRxCountTask(this.context, taskCallback);
      countTask.setFilter(viewModel.getSelection().getValue());
      countTask.load();
    }
  }

  private void loadMarketRx() {
    if (viewModel.isMarketReportEnabled()) {
      marketRxTask.nextPage();
      marketRxTask.load();
    }
  }

  private void loadProductRx() {
    if (viewModel.isProductReportEnabled()) {
      productRxTask.nextPage();
      productRxTask.load();
    }
  }

  private void loadMarketRxReport() {
    if (viewModel.isRxFromEnabled()) {
      UserDTO user = UserSession.getUser(context);
      // The market level id is set only when user, role and level are all present; otherwise the
      // loader keeps whatever id it already held.
      if (user != null) {
        if (user.getUserRole() != null) {
          if (user.getUserRole().getMarketLevel() != null) {
            marketRxReportTask.setMarketLevelId(user.getUserRole().getMarketLevel().getId());
          }
        }
      }
      marketRxReportTask.nextPage();
      marketRxReportTask.load();
    }
  }

  private void resetFilter() {
    viewModel.clearReports();
  }

  private void showFilterDialog() {
    FragmentManager manager = getChildFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    PrescriptionFilterDialog dialog = PrescriptionFilterDialog.newInstance();
    dialog.show(transaction, "filter");
  }

  private void observeFilterChanges() {
    observeLiveData(viewModel.getLoading());
  }

  private void observeLiveData(@NonNull LiveData<Boolean> liveData) {
    // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed and
    // attached again for a new view.
    liveData.observe(getViewLifecycleOwner(), this::onFilterChanged);
  }

  @Override
  public void onResult(Result result) {
    // Results are routed by request code; a code that matches none of the four loaders is ignored.
    if (result == null) {
      return;
    }
    if (CommonUtils.equalsInteger(result.getRequestCode(), PrescriptionMarketRxCalendarTask.requestTag)) {
      try {
        // An EmptyResult is turned into an exception so the catch below logs it. In that case no
        // data is added and no further page is requested.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        } else if (result.getData() instanceof PrescriptionMarketRxCalendarListResponseData) {
          PrescriptionMarketRxCalendarListResponseData data = (PrescriptionMarketRxCalendarListResponseData) result.getData();
          if (data != null) {
            List<MarketRxCalendarDTO> content = data.getContent();
            viewModel.addMarketRxCalendar(content);
            // Paging continues by calling the load method again, which advances the page. The
            // chain ends once a response marks itself as the last page.
            if (CommonUtils.isFalse(data.getLast())) {
              loadMarketRx();
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), PrescriptionRxCalendarLoader.requestId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        } else if (result.getData() instanceof PrescriptionProductRxCalendarListResponseData) {
          PrescriptionProductRxCalendarListResponseData data = (PrescriptionProductRxCalendarListResponseData) result.getData();
          if (data != null) {
            List<ProductDcrOrRxCalendarDTO> content = data.getContent();
            viewModel.addProductRxCalendar(content);
            if (CommonUtils.isFalse(data.getLast())) {
              loadProductRx();
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), MarketRxCountTask.requestTag)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        } else {
          @SuppressWarnings("unchecked") List<MarketRxCalendarDTO> data = (List<MarketRxCalendarDTO>) result.getData();
          Map<Long, Integer> rxCountByMarket = null;
          if (data != null) {
            // Maps market id to total count. A later row with the same market id overwrites an
            // earlier one: rows (7, 3) then (7, 5) leave 7 mapped to 5. Rows without a market are
            // skipped, and null data stores a null map.
            rxCountByMarket = new HashMap<>();
            for (MarketRxCalendarDTO myData : data) {
              if (myData != null) {
                if (myData.getMarket() != null) {
                  rxCountByMarket.put(myData.getMarket().getId(), myData.getTotalRxCount());
                }
              }
            }
          }
          viewModel.setRxCountByMarket(rxCountByMarket);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), MarketRxReportLoader.requestId)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        } else if (result.getData() instanceof MarketRxReportByRxFromListResponseData) {
          MarketRxReportByRxFromListResponseData data = (MarketRxReportByRxFromListResponseData) result.getData();
          if (data != null) {
            List<MarketRxByRxFromDTO> list = data.getContent();
            viewModel.addMarketRxByRxFrom(list);
            if (CommonUtils.isFalse(data.getLast())) {
              loadMarketRxReport();
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /* LIFECYCLE METHODS */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to the activity, so the view model outlives this fragment's view and is shared with
    // anything else scoped to the same activity.
    viewModel = new ViewModelProvider(requireActivity()).get(ReportViewModel.class);

    // Order matters here. Reports are cleared and the default selection is set before
    // setupViewPager and loadDataOnce, because initTasks reads the selection when it builds the
    // loaders.
    resetFilter();
    initialized = false;
    setDefaultFilter();
    // With a single report type the tab strip is removed from the pager, leaving only the page.
    if (viewModel.getReportTypes().size() == 1) {
      binding.viewPager.removeView(binding.tabLayout);
    }
    setupViewPager();
    loadDataOnce();
    // The observer is attached after the first load. If the loading LiveData already holds true,
    // LiveData delivers that value on observe and triggers another reset and load.
    observeFilterChanges();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Kept for the loaders and the UserSession lookup, which run only after attach.
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    // Inflate the menu; this adds items to the action bar if it is present.
    menuInflater.inflate(R.menu.prescription_summary_menu, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override
  public View onCreateView(
      LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            layoutInflater, R.layout.prescription_summary_fragment, viewGroup, false);
    // Lets the bound layout observe LiveData with this fragment as its lifecycle owner.
    binding.setLifecycleOwner(this);
    // Without this the fragment's menu, and with it the filter action, would not be offered.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the filter action is handled here. Other items return false so the host activity or
    // other fragments can process them.
    if (item.getItemId() == R.id.action_filter) {
      showFilterDialog();
    } else {
      return false;
    }
    return true;
  }
}
