/*
 * Shows order summaries in a tabbed pager and fills them from three sources: chemist summaries and
 * product summaries fetched page by page, and two order-list requests built from the same filter.
 * Each time the view is created it resets the activity-scoped view model and posts a default
 * filter. Fragment arguments then pick the tab and may narrow the filter to one chemist, and only
 * after that do the fetches start. Every fetch reports to onResult through the current load's
 * callback, which routes data by request code into the view model and requests further chemist or
 * product pages until a response marks itself last. A true value on the view model's loading
 * LiveData starts a fresh load.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.ViewPagerBinding;
import app.domain.ApprovalStatus;
import app.filter.OrderFilterData;
import app.filter.OrderFilterState;
import app.menu.MenuPagerAdapter;
import app.model2.CatalogRecord;
import app.order.OrderSummaryFilterDialogFragment;
import app.order.OrderSummaryViewModel;
import app.order2.OrderListTask;
import app.order2.OrderSummaryByChemistFetcher;
import app.order2.OrderSummaryByProductFetcher;
import app.util.CommonUtils;

import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.generic.response.OrderSummaryByChemistResponseData;
import com.dalveno.generic.response.OrderSummaryByProductResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

/**
 * Hosts the order summary tabs and receives every fetch result through onResult, telling the
 * requests apart by their request codes.
 */
public class OrderSummaryFragment extends Fragment implements ResultCallback {
  private ViewPagerBinding binding;
  private OrderSummaryViewModel viewModel;
  private Context context;

  /**
   * Recreated on every load and bound to that load's callback, so the paging that onResult
   * triggers continues with the current load's fetchers.
   */
  private OrderSummaryByChemistFetcher chemistPresenter;
  private OrderSummaryByProductFetcher productPresenter;
  private MenuPagerAdapter pagerAdapter;
  /**
   * Reset by a refresh signal and when the view is recreated, so each view starts one set of
   * fetches.
   */
  private boolean dataLoaded = false; // to ensure single data load
  private ResultCallback loadCallback;

  /*
      LIFECYCLE MANAGERS
  */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for the fetchers and tasks built later in createPresenters and loadInitialPages.
    this.context = context;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Activity scope lets the view model and its filter outlive this fragment's view, which is why
    // it is reset and given a fresh default filter just below.
    this.viewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
    clearSummaries();
    // Cleared because the fragment instance can outlive its view; without this, loadDataOnce would
    // skip loading for a recreated view.
    dataLoaded = false;
    // Must be posted before applyArguments, which may add a chemist to this same filter.
    setDefaultFilter();

    applyArguments();

    if (viewModel.getTabs().size() == 1) {
      binding.viewPager.removeView(binding.tabLayout);
    }

    setupViewPager();
    loadDataOnce();
    // Observed with the view lifecycle owner, so the observer is removed with the view and a new
    // one is added for the next view.
    observeRefresh(viewModel.getLoading());
  }

  private void applyArguments() {
    Bundle args = getArguments();
    if (args == null) return;

    // A missing TYPE selects tab 0; only type 1 together with CHEMIST_ID restricts the filter to
    // one chemist.
    int type = args.getInt("TYPE", 0);
    viewModel.selectTab(type);

    if (type == 1 && args.containsKey("CHEMIST_ID")) {
      Long chemistId = args.getLong("CHEMIST_ID");

      // The chemist id is stored as the record's parent key, which loadInitialPages reads back to
      // set each task's chemist id.
      CatalogRecord chemist = new CatalogRecord();
      chemist.setParentKey(chemistId);
      // This read comes straight after a post, so it depends on postFilter making the value
      // visible to the next getFilter().getValue() call.
      if (viewModel.getFilter().getValue() == null) {
        OrderFilterState orderFilterState = new OrderFilterState();
        viewModel.postFilter(orderFilterState);
      }
      OrderFilterState currentFilter = viewModel.getFilter().getValue();
      // Changes the filter object in place without posting, so the chemist reaches the fetchers
      // only through the later getValue reads in createPresenters and loadInitialPages.
      currentFilter.setMarket(chemist);
    }
  }

  private void setDefaultFilter() {
    // From and to both start at the current time, so the default range is a single moment rather
    // than a span of days.
    Calendar toDate = Calendar.getInstance();
    Calendar fromDate = Calendar.getInstance();
    OrderFilterState filterState = new OrderFilterState();
    // The approved status name goes into the search text, which loadInitialPages sends on as the
    // order status.
    filterState.setSearchText(ApprovalStatus.APPROVED.getName());
    filterState.setToDate(toDate);
    filterState.setFromDate(fromDate);
    viewModel.postFilter(filterState);
  }

  private void observeRefresh(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::onRefreshChanged);
  }

  private void onRefreshChanged(Boolean refresh) {
    // Only a true value starts a reload; false is ignored.
    if (refresh) {
      dataLoaded = false; // allow fresh load
      // Reset first so the appends that onResult makes for the new load do not pile onto the
      // previous load's state.
      viewModel.reset(); // reset state
      loadDataOnce();
    }
  }

  private void loadDataOnce() {
    if (dataLoaded) return;

    // Each load reports through its own callback, so results still arriving from an earlier load
    // are ignored.
    loadCallback = new ResultCallback() {
      @Override
      public void onResult(Result result) {
        if (loadCallback == this) {
          OrderSummaryFragment.this.onResult(result);
        }
      }
    };
    // Must run after loadCallback is replaced, because the fetchers capture the callback they are
    // given.
    createPresenters();

    loadChemistPage();
    loadProductPage();
    loadInitialPages();

    // Set once the requests are started, not when they finish, so it only guards against a second
    // start.
    dataLoaded = true;
  }

  private void createPresenters() {
    chemistPresenter = new OrderSummaryByChemistFetcher(context, loadCallback);
    chemistPresenter.setFilter(viewModel.getFilter().getValue());
    // Page starts at -1 and nextPage is called before every execute, the first one included.
    chemistPresenter.setPage(-1);
    chemistPresenter.setPageSize(100);

    productPresenter = new OrderSummaryByProductFetcher(context, loadCallback);
    productPresenter.setFilter(viewModel.getFilter().getValue());
    productPresenter.setPage(-1);
    productPresenter.setPageSize(100);
  }

  private void loadInitialPages() {
    OrderListTask task = new OrderListTask(context, loadCallback);
    // With a null filter, both tasks run with no filter and no chemist id.
    OrderFilterState filter = viewModel.getFilter().getValue();
    if (filter != null) {
      OrderFilterData currentFilter = new OrderFilterData();
      currentFilter.setStatus(filter.getSearchText());
      currentFilter.setEndDate(filter.getToDate());
      currentFilter.setStartDate(filter.getFromDate());
      // The state's search text is sent as the status and its status is sent as the market.
      currentFilter.setMarket(filter.getStatus());
      task.setFilter(currentFilter);
      CatalogRecord chemist = filter.getMarket();
      if (chemist != null) {
        task.setChemistId(chemist.getParentKey());
      }
    }
    task.execute();

    // same filter again, with scope 4
    OrderListTask byOthersTask = new OrderListTask(context, loadCallback);
    if (filter != null) {
      OrderFilterData currentFilter = new OrderFilterData();
      currentFilter.setStatus(filter.getSearchText());
      currentFilter.setEndDate(filter.getToDate());
      currentFilter.setStartDate(filter.getFromDate());
      currentFilter.setMarket(filter.getStatus());
      byOthersTask.setFilter(currentFilter);
      CatalogRecord chemist = filter.getMarket();
      if (chemist != null) {
        byOthersTask.setChemistId(chemist.getParentKey());
      }
    }
    byOthersTask.setScope(4);
    byOthersTask.execute();
  }

  /**
   * Also called from onResult to fetch the next page, so a disabled tab never pages.
   */
  private void loadChemistPage() {
    if (!viewModel.isChemistEnabled()) return;
    chemistPresenter.nextPage();
    chemistPresenter.execute();
  }

  private void loadProductPage() {
    // Same guard as loadChemistPage, so a disabled product tab never fetches or pages.
    if (!viewModel.isProductEnabled()) return;
    productPresenter.nextPage();
    productPresenter.execute();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.order_summary_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflated without attaching; the fragment manager adds the returned root view to the
    // container.
    binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_fragment, container, false);
    // Lets LiveData bound in the layout update the views.
    binding.setLifecycleOwner(this);

    // Needed for onCreateOptionsMenu to be called and the filter action to appear.
    setHasOptionsMenu(true);

    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_filter:
        showFilterDialog();
        return true;
    }
    return false;
  }

  private void showFilterDialog() {
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    OrderSummaryFilterDialogFragment dialog = OrderSummaryFilterDialogFragment.newInstance();
    dialog.show(ft, "filter");
  }

  private void clearSummaries() {
    viewModel.reset();
  }

  private void setupViewPager() {
    // Built from the view model's tab list after applyArguments has selected a tab.
    pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(), viewModel.getTabs());

    binding.viewPager.setAdapter(pagerAdapter);
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }

    // A request code that matches none of the three branches is ignored, as is a null result.
    if (CommonUtils.equalsInteger(
        result.getRequestCode(), OrderSummaryByChemistFetcher.requestCode)) {
      try {

        // An EmptyResult is thrown into the catch block, so nothing is appended and no next page
        // is requested, which stops paging for this tab.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        } else if (result.getData() instanceof OrderSummaryByChemistResponseData) {
          OrderSummaryByChemistResponseData responseData =
              (OrderSummaryByChemistResponseData) result.getData();
          if (responseData != null) {
            List<OrderSummaryByChemistDTO> summaries = responseData.getContent();

            viewModel.appendChemistSummaries(summaries);

            // Paging continues only while isFalse holds for getLast; for example, pages marked
            // last false, false, true give three appends and two extra requests.
            if (CommonUtils.isFalse(responseData.getLast())) {
              loadChemistPage();
            }
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(
        result.getRequestCode(), OrderSummaryByProductFetcher.requestCode)) {

      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        } else if (result.getData() instanceof OrderSummaryByProductResponseData) {
          OrderSummaryByProductResponseData responseData =
              (OrderSummaryByProductResponseData) result.getData();
          if (responseData != null) {
            List<OrderSummaryByProductDTO> productSummaries = responseData.getContent();

            viewModel.appendProductSummaries(productSummaries);

            if (CommonUtils.isFalse(responseData.getLast())) {
              loadProductPage();
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(result.getRequestCode(), OrderListTask.requestCode)) {
      // Order lists are not paged, so each of the two tasks from loadInitialPages appends its own
      // list and a successful load adds two lists.
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        } else {
          List orders = (List) result.getData();

          viewModel.appendOrders(orders);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
