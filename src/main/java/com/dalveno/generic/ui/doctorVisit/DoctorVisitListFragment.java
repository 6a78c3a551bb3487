/*
 * Lists doctor visits in a RecyclerView, with search, a filter dialog and bulk approve or reject.
 * On the first setup it stores a default filter in an activity-scoped ActionViewModel: both dates
 * are the current time, and the status is pending for type 5. It then fetches visits through a
 * list task, whose reply goes into the activity-scoped DoctorVisitViewModel. That view model's
 * visits LiveData feeds the adapter and the select-all state. The loading and saving flags of
 * ActionViewModel act as reload triggers, which this fragment resets after reloading. Bulk actions
 * send the selected ids through a task, and its reply reloads the list and clears the selection.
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
import android.widget.CompoundButton;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.domain.ApprovalStatus;

import app.filter.DoctorVisitFilter;

import app.doctorvisit.DoctorVisitAdapter;
import app.doctorvisit.ActionViewModel;
import app.doctorvisit.DoctorVisitViewModel;
import app.doctorvisit.DoctorVisitListFilterDialog;

import app.databinding.SearchableListBinding;

import doctorvisit.DoctorVisitApproveByDtoTask;
import doctorvisit.DoctorVisitListTask;

public class DoctorVisitListFragment extends Fragment implements ResultCallback {

    private Context context;
    private DoctorVisitViewModel visitViewModel;
    private ActionViewModel listViewModel;
    private SearchableListBinding binding;
    private DoctorVisitAdapter adapter;
    private FirebaseAnalytics analytics;
    /**
     * Becomes true at the end of the first onActivityCreated. When the view is recreated on the
     * same instance, the default filter and the initial reload are skipped.
     */
    private boolean loaded = false;
    /**
     * Defaults to 0 when absent. Type 1 reads a doctor id, type 5 selects the pending status, and
     * the value is always passed to the list task as its user scope.
     */
    private int visitType;
    /**
     * Read only for type 1; null when the type is different, the argument is missing, or it equals
     * -1.
     */
    private Long doctorId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            visitType = arguments.getInt("TYPE", 0);
            if (visitType == 1) {
                doctorId = arguments.getLong("DOCTOR_ID", -1);
                // The -1 default from getLong marks a missing id; the comparison unboxes the Long.
                if (doctorId == -1) {
                    doctorId = null;
                }
            }
        }
        // Activity-scoped, so the details fragment reaches this same visit list through
        // updateCachedVisit.
        visitViewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitViewModel.class);
        binding.setModel(visitViewModel);
        listViewModel = new ViewModelProvider(requireActivity()).get(ActionViewModel.class);
        // Must run before reloadVisits, because fetchVisits reads the filter set here from
        // listViewModel.
        requestVisits();
        loadVisitsForType();
        setListeners();
        // The adapter is created before observeData, so the first visits emission finds a non-null
        // adapter.
        setupRecyclerView();
        if (!loaded) {
            reloadVisits();
        }
        observeData();
        loaded = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        // Uses the context saved in onAttach; onResume logs through this instance.
        analytics = FirebaseAnalytics.getInstance(context);
        return binding.getRoot();
    }

    private void requestVisits() {
        // On later setups, whatever filter listViewModel already holds is kept rather than reset
        // to the default.
        if (loaded) return;
        String status = null;
        if (visitType == 5) {
            status = ApprovalStatus.PENDING.getName();
        }
        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();
        DoctorVisitFilter filter = new DoctorVisitFilter();
        filter.setStatus(status);
        filter.setFromDate(fromDate);
        filter.setToDate(toDate);
        listViewModel.setTarget(filter);
    }

    private void setListeners() {
        binding.searchBar.okButton.setOnClickListener(this::onApproveAllClick);
        binding.searchBar.cancelButton.setOnClickListener(this::onRejectAllClick);
        binding.selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user press reaches the adapter; programmatic changes, such as
                // setChecked(false) in resetSelection, do not call selectAll.
                if (buttonView.isPressed()) {
                    if (adapter != null) {
                        adapter.selectAll(isChecked);
                    }
                }
            }
        });
    }

    private void onApproveAllClick(View view) {
        approveSelected();
    }

    private void onRejectAllClick(View view) {
        rejectSelected();
    }

    private void approveSelected() {
        approveOrReject(true);
    }

    private void rejectSelected() {
        approveOrReject(false);
    }

    private void reloadVisits() {
        // Cleared before fetching, so rows from the previous query are not shown while the request
        // is pending.
        visitViewModel.clearVisits();
        fetchVisits();
    }

    private void loadVisitsForType() {
        visitViewModel.updateLoading(visitType);
    }

    private void observeData() {
        observeVisits(visitViewModel.getVisits());
        observeLoadingState(visitViewModel.getFailed());
        // The loading and saving flags of ActionViewModel are used as signals to reload the list.
        observeReloadRequest(listViewModel.getLoading());
        observeRefreshRequest(listViewModel.getSaving());
    }

    private void observeLoadingState(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), DoctorVisitListFragment::onLoadingChanged);
    }

    private static void onLoadingChanged(Boolean isFailed) {
    }

    private void observeRefreshRequest(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onRefreshRequested);
    }

    private void observeReloadRequest(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onReloadRequested);
    }

    private void observeVisits(LiveData<List<DoctorVisitDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onVisitsChanged);
    }

    private void onRefreshRequested(Boolean refreshRequest) {
        // The flag is set back to false so that the next true can trigger again; the false
        // emission that follows does nothing.
        if (refreshRequest) {
            reloadVisits();
            listViewModel.setSaving(false);
        }
    }

    private void onReloadRequested(Boolean reloadRequest) {
        if (reloadRequest) {
            reloadVisits();
            listViewModel.setLoading(false);
        }
    }

    private void onVisitsChanged(List<DoctorVisitDTO> items) {
        updateAdapter(items);
        updateSelectAllState(items);
    }

    private void updateAdapter(List<DoctorVisitDTO> items) {
        if (adapter != null) {
            adapter.setVisits(items);
            // The group-by-user setting is applied only when the view model's loading value is
            // non-null.
            if (visitViewModel.getLoading().getValue() != null) {
                adapter.setGroupByUser(visitViewModel.getLoading().getValue());
            }
        }
    }

    /**
     * The result is true when any visit has a null approval, meaning undecided, and it is stored
     * through setFailed. For example, [approved, null] gives true, and an empty or null list gives
     * false.
     */
    private void updateSelectAllState(List<DoctorVisitDTO> items) {
        boolean show = false;
        if (CommonUtils.isNotEmpty(items)) {
            for (DoctorVisitDTO visit : items) {
                if (visit.getIsApproved() == null) {
                    show = true;
                    break;
                }
            }
        } else {
            show = false;
        }
        visitViewModel.setFailed(show);
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context, linearLayoutManager.getOrientation());
        binding.itemList.setLayoutManager(linearLayoutManager);
        binding.itemList.addItemDecoration(dividerItemDecoration);
        adapter = new DoctorVisitAdapter(context);
        binding.itemList.setAdapter(adapter);
    }

    private void resetSelection() {
        binding.selectAllBox.setChecked(false);
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    private void approveOrReject(Boolean isApproved) {
        // With no adapter or an empty selection, only a toast is shown and no request is sent.
        if (adapter != null && !CommonUtils.isEmpty(adapter.getSelectedIds())) {
            List<Long> visitIds = new ArrayList<>(adapter.getSelectedIds());
            ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
            if (CommonUtils.isNotEmpty(visitIds)) {
                List<ApproveDisapproveDTO> list = new ArrayList<>();
                // Each selected id gets its own entry carrying the same flag. For example, ids {4,
                // 9} with approve give two entries, both true.
                for (Long id : visitIds) {
                    ApproveDisapproveDTO entry = new ApproveDisapproveDTO();
                    entry.setId(id);
                    entry.setIsApproved(isApproved);
                    list.add(entry);
                }
                dto.setList(list);
            }
            DoctorVisitApproveByDtoTask task = new DoctorVisitApproveByDtoTask(context, this);
            task.approve(dto, isApproved);
        } else {
            UiHelper.showToastRes(context, R.string.common_no_item_selected);
        }
    }

    private void fetchVisits() {
        // A new task is built for each fetch. It carries the current type, doctor id and whatever
        // filter listViewModel holds at that moment.
        DoctorVisitListTask task = new DoctorVisitListTask(context, this);
        task.setUserScope(visitType);
        task.setDoctorId(doctorId);
        task.setFilter(listViewModel.getTarget());
        task.execute();
    }

    @Override
    public void onResult(Result result) {
        // check if result is null
        if (result == null) {
            return;
        }
        // check request code
        if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitListTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Unchecked cast; the whole list is handed to filterVisits, and the adapter is
                // updated through the visits observer.
                List<DoctorVisitDTO> visits = (List<DoctorVisitDTO>) result.getData();
                visitViewModel.filterVisits(visits);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitApproveByDtoTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean isApproved = (Boolean) result.getData();
                // Reloads the list so that approved rows show their new status, then clears the
                // selection, which refers to the rows that were just handled.
                reloadVisits();
                resetSelection();
                UiHelper.showOkDialog(
                        context,
                        R.string.dialog_title_success,
                        CommonUtils.isTrue(isApproved) ? R.string.doctor_visit_approve_successful :
                                CommonUtils.isFalse(isApproved) ? R.string.doctor_visit_rejected_successful : R.string.operation_successful
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.doctor_visit_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem itemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) itemSearch.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter filter runs only when a query is submitted; typing alone changes
                // nothing. Returning false leaves the SearchView's default submit handling in
                // place.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        // Returns false for any other item instead of calling super.
        return false;
    }

    private void showFilterDialog() {
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DoctorVisitListFilterDialog dialog = DoctorVisitListFilterDialog.newInstance();
        dialog.show(ft, "filter");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a selection made before leaving the screen is not kept when the
        // user returns.
        resetSelection();
        String className = "DoctorVisitListFragment";
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
