/*
 * Shows a searchable list of SynoRio entries. Fragment arguments set the page type and, for type
 * 1, a selected id in a fragment-scoped view model, while the date and search filter lives in an
 * activity-scoped SharedFilterViewModel. Each fetch runs a SynoRioListTask whose result comes back
 * through onResult into the view model, and the observed list LiveData pushes it into the adapter.
 * Setting the shared clear or apply flag to true clears and refetches the list, after which the
 * fragment resets that flag to false.
 */
package com.dalveno.generic.ui.synoRio;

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

import app.util.CommonUtils;

import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.synorio.SynoRioListTask;
import app.databinding.SeenRxListFragmentBinding;

import java.util.Calendar;
import java.util.List;

import app.domain.ApprovalStatus;
import app.filter.ApproveFilterState;

import app.melsavan.FilterDialogFragment;
import app.melsavan.SynoRioListAdapter;
import app.melsavan.SharedFilterViewModel;
import app.melsavan.SynoRioViewModel;

/**
 * List screen for SynoRio entries; the request runs once per fragment instance, and later reloads
 * come from the shared filter flags.
 */
public class SynoRioListFragment extends Fragment implements ResultCallback {
    private SeenRxListFragmentBinding binding;
    private Context context;
    private SynoRioViewModel viewModel;
    private SharedFilterViewModel activityViewModel;
    private SynoRioListAdapter adapter;

    /**
     * Becomes true at the end of the first onActivityCreated; when the view is later recreated for
     * the same instance, the filter is not rebuilt and no automatic reload happens.
     */
    private boolean initialized = false;

    /**
     * TYPE defaults to 0 and becomes the page index; DOCTOR_ID is read only for type 1 and only
     * when present, so other types keep the view model's current selected id. With no arguments
     * nothing changes.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        int role = bundle.getInt("TYPE", 0);
        viewModel.setPageIndex(role);
        if (role == 1) {
            if (bundle.containsKey("DOCTOR_ID")) {
                long doctorId = bundle.getLong("DOCTOR_ID");
                viewModel.setSelectedId(doctorId);
            }
        }
    }


    private void requestList() {
        String searchText = null;
        // Only the first creation builds the filter, so a filter stored later in the shared model
        // is not overwritten on view recreation.
        if (initialized) return;
        // page type 5 only lists entries that are waiting for approval
        if (viewModel.getPageIndex() == 5) {
            ApprovalStatus waitingForApproval = ApprovalStatus.WAITING_FOR_APPROVAL;
            searchText = waitingForApproval.getName();
        }
        // Both dates start at the current time; on a type 5 page the search text is the
        // waiting-for-approval status name, on any other page it stays null.
        Calendar toDate = Calendar.getInstance();
        Calendar fromDate = Calendar.getInstance();
        ApproveFilterState myFilterState = new ApproveFilterState();
        myFilterState.setSearchText(searchText);
        myFilterState.setToDate(toDate);
        myFilterState.setFromDate(fromDate);
        // Replaces the activity-wide filter, which fetchSynoRio reads back right after.
        activityViewModel.setSelectedSite(myFilterState);
    }

    private void reload() {
        viewModel.clearList();
        fetchSynoRio();
    }

    /**
     * Driven by the shared clear flag. False values, including the reset this method posts, are
     * ignored; a true value reloads once and then posts false, so the flag is not handled again
     * when the observer is registered on a new view.
     */
    private void onRefreshFlagChanged(Boolean isLoading) {
        if (!isLoading) {
            return;
        }
        reload();
        activityViewModel.postClear(false);
    }

    /**
     * Same pattern for the shared apply flag: a true value reloads with whatever filter is now
     * stored in the shared model, then resets the flag.
     */
    private void onRetryFlagChanged(Boolean isRetry) {
        if (!isRetry) {
            return;
        }
        reload();
        activityViewModel.postApply(false);
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(context, mLayoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.addItemDecoration(mDividerItemDecoration);
        adapter = new SynoRioListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Each call starts a new task; results come back through onResult with this fragment as the
     * callback.
     */
    private void fetchSynoRio() {
        SynoRioListTask task = new SynoRioListTask(context, this);
        task.setRole(viewModel.getPageIndex());
        task.setDoctorId(viewModel.getSelectedId());
        task.setFilter(activityViewModel.getSelectedSite());
        task.execute();
    }

    private void showFilterDialog() {
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        FilterDialogFragment editNameDialogFragment = FilterDialogFragment.newInstance();
        editNameDialogFragment.show(t, "filter");
    }

    /**
     * Observers are tied to the view lifecycle, so they are removed with the view and added again
     * on recreation; LiveData then delivers the current value at once, so a list loaded before
     * observing still reaches the adapter and a flag left true still triggers a reload.
     */
    private void observeData() {
        observeList(viewModel.getSynoRioLive());
        observeRetry(activityViewModel.getApplyLive());
        observeLoading(activityViewModel.getClearLive());
    }

    private void observeLoading(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onRefreshFlagChanged);
    }

    private void observeRetry(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onRetryFlagChanged);
    }


    private void observeList(LiveData<List<SynoRioDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::updateList);
    }

    private void updateList(List<SynoRioDTO> data) {
        if (adapter == null) {
            return;
        }
        adapter.setAllItems(data);
    }

    @Override
    public void onResult(Result result) {
        // Only results from the list task are handled. An EmptyResult payload, or data that is not
        // a list, ends in the caught exception, leaving the current list unchanged apart from a
        // printed stack trace.
        if (result == null) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), SynoRioListTask.taskId)) {
            try {
                Object obj = result.getData();
                if (obj instanceof EmptyResult) {
                    throw new Exception();
                }
                List<SynoRioDTO> list = (List<SynoRioDTO>) result.getData();
                viewModel.filterList(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SynoRioViewModel.class);
        activityViewModel = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        // Order matters: the arguments set the page index that requestList and fetchSynoRio read.
        readArguments();
        requestList();
        setupRecyclerView();
        // Only the first creation fetches automatically; later recreations rely on the list
        // already held by the view model or on the shared flags.
        if (!initialized) {
            reload();
        }
        observeData();
        initialized = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.seen_rx_list_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting filters the adapter by the query; while typing, the adapter is
                // refiltered only when the text becomes empty. Returning false leaves the
                // SearchView's default handling in place.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (adapter != null && s.isEmpty()) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.seen_rx_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The filter dialog is shown as a child fragment under the tag "filter"; any other item
        // returns false and is left unhandled here.
        if (id == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }
}
