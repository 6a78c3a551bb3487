/*
 * Lists prescriptions page by page from an activity-scoped PrescriptionListViewModel, filtered by
 * the filter held in SharedPrescriptionViewModel. On the first onActivityCreated it seeds that
 * filter and reloads: the list is cleared, a PrescriptionListTask is started, and onResult stores
 * the total count and appends each returned page, which updateList passes to the adapter. The
 * adapter's load-more callback asks the latest task for the next page while fewer rows than the
 * total are held. Two Boolean flags in the shared model let other screens request a reload, and
 * each is reset to false once handled.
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

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.databinding.ListHeaderBinding;

import app.domain.ApprovalStatus;

import app.filter.VisitFilterState;

import app.prescription.OnLoadMoreListener;
import app.prescription.PrescriptionFilterDialogFragment;
import app.prescription.PrescriptionListViewModel;
import app.prescription.SharedPrescriptionViewModel;

import app.util.CommonUtils;

import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.response.PrescriptionListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import prescription.PrescriptionListTask;

import java.util.Calendar;
import java.util.List;

public class PrescriptionListFragment extends Fragment implements ResultCallback {

  private Context context;
  /**
   * Read from TYPE and passed to the task as the user scope; 1 enables DOCTOR_ID and 5 a
   * pending-status search.
   */
  private int type = 0;
  private Long doctorId;
  /**
   * An instance field, so it survives the view being recreated for the same fragment; the filter
   * is then kept and no reload runs.
   */
  private boolean initialized = false;

  private PrescriptionListTask listTask;
  private PrescriptionListAdapter adapter;
  private PrescriptionListViewModel viewModel;
  private SharedPrescriptionViewModel filterViewModel;

  private ListHeaderBinding binding;

  /**
   * Only on first creation. Both ends of the date range are set to the current time, and the
   * search text is the pending status name for type 5, otherwise null.
   */
  private void requestList() {
    if (!initialized) {
      String searchText = null;
      if (type == 5) {
        searchText = ApprovalStatus.PENDING.getName();
      }
      Calendar toDate = Calendar.getInstance();
      Calendar fromDate = Calendar.getInstance();
      VisitFilterState filter = new VisitFilterState();
      filter.setSearchText(searchText);
      filter.setToDate(toDate);
      filter.setFromDate(fromDate);
      filterViewModel.setFilter(filter);
    }
  }

  private void fetchList() {
    // Each fetch replaces listTask, so loadMore always pages through the most recent query.
    listTask = new PrescriptionListTask(context, this);
    listTask.setUserScope(type);
    listTask.setDoctorId(doctorId);
    listTask.setFilter(filterViewModel.getFilter());
    listTask.execute();
  }

  /**
   * Clears first, because onResult appends pages and would otherwise keep stale rows.
   */
  private void reload() {
    viewModel.clear();
    fetchList();
  }

  private void updateList(List<PrescriptionDTO> prescriptions) {
    if (adapter != null) {
      adapter.setData(prescriptions);
    }
  }

  /**
   * Resetting the flag matters because LiveData hands its last value to every new observer; left
   * true, each recreated view would reload again.
   */
  private void onSavedChanged(Boolean isSaved) {
    if (isSaved) {
      reload();
      filterViewModel.setRefreshing(false);
    }
  }

  private void onStatusChanged(Boolean isStatusChanged) {
    if (isStatusChanged) {
      reload();
      filterViewModel.setRefreshTrigger(false);
    }
  }

  /**
   * Runs on each view creation, giving the new RecyclerView a new adapter that observeList then
   * fills.
   */
  private void setupRecycler() {
    LinearLayoutManager manager = new LinearLayoutManager(context);
    manager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, manager.getOrientation());
    binding.recyclerView.setLayoutManager(manager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    adapter = new PrescriptionListAdapter(context);
    binding.recyclerView.setAdapter(adapter);
    adapter.setLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(boolean visible) {
        if (visible) {
          loadMore();
        }
      }
    });
  }

  /**
   * Needs both the held list and the total; 20 rows held with a total of 45 lets the task load the
   * next page. listTask is already set because reload ran on the first creation.
   */
  private void loadMore() {
    if (viewModel.getPrescriptions().getValue() != null
        && viewModel.getCount().getValue() != null) {
      listTask.loadNextIfBelow(
          viewModel.getPrescriptions().getValue().size(),
          viewModel.getCount().getValue());
    }
  }

  private void showFilter() {
    final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    PrescriptionFilterDialogFragment filterDialogFragment = PrescriptionFilterDialogFragment.newInstance();
    filterDialogFragment.show(transaction, "filter");
  }

  private void observeList(LiveData<List<PrescriptionDTO>> data) {
    data.observe(getViewLifecycleOwner(), this::updateList);
  }

  private void observeSaved(LiveData<Boolean> data) {
    data.observe(getViewLifecycleOwner(), this::onSavedChanged);
  }

  private void observeStatus(LiveData<Boolean> data) {
    data.observe(getViewLifecycleOwner(), this::onStatusChanged);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.prescription_list_fragment, container, false);
    binding.setLifecycleOwner(this);
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Bundle bundle = getArguments();
    if (bundle != null) {
      type = bundle.getInt("TYPE", 0);
      if (type == 1) {
        // A missing DOCTOR_ID reads as -1 and becomes null, so the task gets no doctor id.
        doctorId = bundle.getLong("DOCTOR_ID", -1l);
        doctorId = doctorId.longValue() == -1 ? null : doctorId;
      }
    }
    // Both models are activity-scoped, so the list and filter outlive this view;
    // PrescriptionDetailsFragment patches entries in the same list.
    this.viewModel = new ViewModelProvider(requireActivity()).get(PrescriptionListViewModel.class);
    binding.setListModel(viewModel);
    this.filterViewModel = new ViewModelProvider(requireActivity()).get(SharedPrescriptionViewModel.class);
    // Order matters: the filter is seeded before reload reads it in fetchList, and the adapter
    // exists before observeList delivers rows.
    requestList();
    setupRecycler();
    if (!initialized) {
      reload();
    }
    observeList(viewModel.getPrescriptions());
    observeStatus(filterViewModel.getRefreshTrigger());
    observeSaved(filterViewModel.getRefreshing());
    initialized = true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_filter:
        showFilter();
        return true;
      default:
        break;
    }
    return false;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.prescription_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) searchItem.getActionView();
    // Submitting filters the adapter by the query; a change only acts when the text is cleared,
    // passing it to the filter, so typing alone does not filter.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String newText) {
        if (adapter != null) {
          adapter.getFilter().filter(newText);
        }
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        if (adapter != null && (s == null || s.isEmpty())) {
          adapter.getFilter().filter(s);
        }
        return false;
      }
    });
  }

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    // Each page's total replaces the count and its content is appended; an EmptyResult or a wrong
    // data type ends in the catch and leaves the list unchanged.
    if (CommonUtils.equalsInteger(result.getRequestCode(), PrescriptionListTask.requestTag)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        PrescriptionListResponseData data = (PrescriptionListResponseData) result.getData();
        viewModel.setCount(data.getTotalElements());
        List<PrescriptionDTO> prescriptions = data.getContent();
        viewModel.appendPrescriptions(prescriptions);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }


}
