/*
 * Lists leaves for the role type given by the TYPE argument, loaded through UserLeaveListTask with
 * the filter kept in the activity-scoped StatusViewModel. On first creation a default filter is
 * stored there, then the list is cleared and fetched. Each task result is appended to the
 * fragment's LeaveListViewModel, and its LiveData refreshes the adapter. The saving and loading
 * flags of StatusViewModel, set true by other leave screens, trigger a clear-and-reload and are
 * reset to false. The search box filters the adapter locally, and the filter menu item opens a
 * LeaveFilterDialogFragment.
 */
package com.dalveno.generic.ui.leave;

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
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.FabRecyclerBinding;
import app.domain.ApprovalStatus;
import app.filter.LeaveFilter;
import app.leave.LeaveFilterDialogFragment;
import app.leave.LeaveListAdapter;
import app.leave.LeaveListViewModel;
import app.leave.StatusViewModel;
import app.util.CommonUtils;

import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import leave.UserLeaveListTask;

import java.util.Calendar;
import java.util.List;

public class LeaveListFragment extends Fragment implements ResultCallback {

  private FabRecyclerBinding binding;
  private Context context;
  private LeaveListViewModel viewModel;
  private StatusViewModel activityViewModel;

  /**
   * Recreated with each view in setupRecyclerView and null before that, so search and list updates
   * check for it.
   */
  private LeaveListAdapter adapter;
  /**
   * Role type from the arguments; it goes to the list task and to updateCanRequest, and value 5
   * makes the default filter ask for leaves waiting for approval.
   */
  private int listType = 0;
  /**
   * Kept on the fragment instance, which outlives its view, so when the view is rebuilt
   * onActivityCreated runs again but neither resets the filter nor reloads.
   */
  private boolean loaded = false;

  public LeaveListFragment() {
    // Required empty public constructor
  }

  /** Reads integer argument "TYPE" */
  private void readTypeArgument() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing key gives 0; with no bundle at all listType keeps its current value.
      listType = bundle.getInt("TYPE", 0);
    }
    viewModel.updateCanRequest(listType);
  }

  /** Sets filter state for leave list */
  private void requestFilteredLeaves() {
    if (!loaded) {
      String status = listType == 5 ? ApprovalStatus.WAITING_FOR_APPROVAL.getName() : null;
      Calendar startDate = Calendar.getInstance();
      Calendar endDate = Calendar.getInstance();

      // The default window runs from 15 days before now to one month after now, and Calendar.add
      // carries over month and year boundaries.
      startDate.add(Calendar.DAY_OF_MONTH, -15);
      endDate.add(Calendar.MONTH, 1);

      LeaveFilter filter = new LeaveFilter();
      filter.setStatus(status);
      filter.setFromDate(startDate);
      filter.setToDate(endDate);

      // Stored before reloadLeaves runs, because loadLeaveList reads the filter back from
      // getSelection.
      activityViewModel.setSelection(filter);
    }
  }

  /** Binds all click listeners */
  private void bindClickListeners() {
    binding.fab.setOnClickListener(this::onAddClicked);
  }

  /** Clears current leaves and reloads them */
  private void reloadLeaves() {
    // Clearing is required because addLeaves appends; without it a reload would repeat every
    // leave.
    viewModel.clearLeaves();
    loadLeaveList();
  }

  // ------------------- Event Handlers -------------------

  private void onAddClicked(View view) {
    navigateToRequest();
  }

  private void onApprovedChanged(Boolean isApproved) {
    if (isApproved) {
      reloadLeaves();
      // Resetting to false means a later delivery of this flag, such as when the observer is
      // attached again, does not reload a second time.
      activityViewModel.setSavingState(false);
    }
  }

  private void onRejectedChanged(Boolean isRejected) {
    if (isRejected) {
      reloadLeaves();
      // The loading flag is reset the same way, so one true value causes one reload.
      activityViewModel.setLoadingState(false);
    }
  }

  // ------------------- Navigation -------------------

  private void navigateToRequest() {
    Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_leave_request);
  }

  // ------------------- Recycler & List -------------------

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());

    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);

    adapter = new LeaveListAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void loadLeaveList() {
    UserLeaveListTask task = new UserLeaveListTask(context, this);
    task.setRoleType(listType);
    // Reads the filter current at call time from the shared view model, so a filter changed there
    // applies to the next reload.
    task.setFilter(activityViewModel.getSelection());
    task.execute();
  }

  // ------------------- Dialogs -------------------

  private void showFilterDialog() {
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    LeaveFilterDialogFragment.newInstance().show(ft, "filter");
  }

  // ------------------- LiveData Observers -------------------

  private void observeData() {
    // Observed after setupRecyclerView so the adapter exists when LiveData delivers its current
    // list.
    observeLeaveList(viewModel.getLeaves());
    observeRejectedChange(activityViewModel.getLoadingState());
    observeApprovedChange(activityViewModel.getSavingState());
  }

  private void observeApprovedChange(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::onApprovedChanged);
  }

  private void observeRejectedChange(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::onRejectedChanged);
  }

  private void observeLeaveList(LiveData<List<UserLeaveDTO>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::updateAdapter);
  }

  private void updateAdapter(List<UserLeaveDTO> data) {
    if (adapter != null) {
      adapter.setAllLeaves(data);
    }
  }

  // ------------------- Result Handling -------------------

  @Override
  public void onResult(Result result) {
    if (result == null) return;

    if (CommonUtils.equalsInteger(result.getRequestCode(), UserLeaveListTask.taskId)) {
      try {
        if (result.getData() instanceof EmptyResult) throw new Exception();
        @SuppressWarnings("unchecked")
        List<UserLeaveDTO> list = (List<UserLeaveDTO>) result.getData();
        viewModel.addLeaves(list);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  // ------------------- Lifecycle Methods -------------------

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    viewModel = new ViewModelProvider(this).get(LeaveListViewModel.class);
    binding.setUiState(viewModel);

    activityViewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);

    // Order matters: the type is read before the filter is built, the filter is stored before the
    // reload, and the adapter is set up before observing.
    readTypeArgument();
    requestFilteredLeaves();
    bindClickListeners();
    setupRecyclerView();
    observeData();

    if (!loaded) {
      reloadLeaves();
    }
    loaded = true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.leave_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);

    MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
    // The menu's action view must be an appcompat SearchView, or this cast throws.
    SearchView searchView = (SearchView) myActionMenuItem.getActionView();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String query) {
        // Filters the loaded items on each keystroke without a new fetch; returning false leaves
        // the SearchView's own handling in place.
        if (adapter != null) adapter.getFilter().filter(query);
        return false;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }
    });
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.leave_list_fragment, container, false);
    binding.setLifecycleOwner(this);
    // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      showFilterDialog();
      return true;
    }
    return false;
  }

  /**
   * Shows the bottom navigation that the request screen hides; the host must be HomeActivity.
   */
  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}
