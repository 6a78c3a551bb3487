/*
 * Lists weekend requests in a RecyclerView with search, a filter dialog and a button that opens
 * the add form. The TYPE argument becomes the selected index, which is passed to WeekendListTask
 * as the role. The filter is kept in the activity-scoped shared ViewModel, and loadList reads it
 * from there. Results arrive in onResult, are stored in the fragment's list ViewModel and reach
 * the adapter through a LiveData observer. Two shared Boolean signals set by other screens each
 * trigger a reload and are then reset to false.
 */
package com.dalveno.generic.ui.weekend;

import app.weekend.WeekendListTask;

import app.weekend2.WeekendRequestFilterDialog;
import app.weekend2.WeekendRequestAdapter;
import app.weekend2.WeekendRequestSharedViewModel;
import app.weekend2.WeekendRequestListViewModel;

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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import java.util.Calendar;
import java.util.List;

import app.domain.ApprovalStatus;

import app.filter.WeekendFilter;

import app.databinding.FabListBinding;

public class WeekendRequestListFragment extends Fragment implements ResultCallback {

    /**
     * loaded becomes true at the end of the first onActivityCreated. The fragment instance can
     * outlive its view and run onActivityCreated again; later runs then skip resetting the filter
     * and fetching again.
     */
    private boolean loaded = false;
    private Context context;
    private FabListBinding binding;
    private WeekendRequestListViewModel viewModel;
    private WeekendRequestSharedViewModel sharedViewModel;

    private WeekendRequestAdapter adapter;

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("TYPE", 0);
            viewModel.setSelectedIndex(type);
        }
    }

    private void fetchRequests() {
        if (!loaded) {
            String status = null;
            // Index 2 limits the initial filter to pending requests. Any other index leaves the
            // status null.
            if (viewModel.getSelectedIndex() == 2) {
                status = ApprovalStatus.PENDING.getName();
            }
            WeekendFilter filter = new WeekendFilter();
            filter.setStatus(status);
            // The filter date starts at the moment of first creation.
            filter.setDate(Calendar.getInstance());
            sharedViewModel.setSelectedFilter(filter);
        }
    }

    private void setListeners() {
        binding.fab.setOnClickListener(this::onAddClicked);
    }

    private void reload() {
        // The ViewModel's list is cleared before the new fetch is started.
        viewModel.clearRequests();
        loadList();
    }

    private void onAddClicked(View v) {
        navigateToAdd();
    }

    private void onApproved(final Boolean approved) {
        // Only true triggers a reload. Resetting the signal to false stops the reload from
        // repeating when a new observer is attached and receives the stored value again.
        if (approved) {
            reload();
            sharedViewModel.setClearedSignal(false);
        }
    }

    private void onRejected(final Boolean rejected) {
        // The applied signal follows the same pattern: reload on true, then reset to false.
        if (rejected) {
            reload();
            sharedViewModel.setAppliedSignal(false);
        }
    }

    private void navigateToAdd() {
        NavController nav = Navigation.findNavController(binding.getRoot());
        nav.navigate(R.id.dest_weekend_add);
    }

    private void setupRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context,
                mLayoutManager.getOrientation()
        );
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new WeekendRequestAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void loadList() {
        WeekendListTask task = new WeekendListTask(context, this);
        task.setRole(viewModel.getSelectedIndex());
        // The task takes whatever filter the shared ViewModel holds at call time, so a changed
        // filter applies from the next reload.
        task.setFilter(sharedViewModel.getSelectedFilter());
        task.execute();
    }

    private void showFilter() {
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The dialog is shown as a child fragment under the tag "filter".
        WeekendRequestFilterDialog.newInstance().show(transaction, "filter");
    }

    private void observeAll() {
        observeList(viewModel.getRequests());
        observeRejected(sharedViewModel.getAppliedSignal());
        observeApproved(sharedViewModel.getClearedSignal());
    }

    private void observeApproved(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onApproved);
    }

    private void observeRejected(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onRejected);
    }

    private void observeList(LiveData<List<WeekendRequestDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::showList);
    }

    private void showList(List<WeekendRequestDTO> requests) {
        if (adapter != null) {
            adapter.setRequests(requests);
        }
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), WeekendListTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The cast is unchecked. Data that is not a list is caught and logged, and the
                // shown list stays as it is.
                @SuppressWarnings("unchecked")
                List<WeekendRequestDTO> list = (List<WeekendRequestDTO>) result.getData();
                // The observer registered in observeList passes this list on to the adapter
                // through showList.
                viewModel.setRequests(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // LIFE CYCLE EVENT
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(WeekendRequestListViewModel.class);
        binding.setOrders(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(WeekendRequestSharedViewModel.class);

        loadArguments();
        fetchRequests();
        setListeners();
        setupRecycler();
        // Only the first creation fetches. A later view reuses the fragment-scoped ViewModel,
        // whose list the new observer receives again.
        if (!loaded) {
            reload();
        }
        // The observers are registered on every call because each new view has its own lifecycle
        // owner, and the previous one's observers were removed with it.
        observeAll();
        loaded = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.weekend_request_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Without setHasOptionsMenu, onCreateOptionsMenu would not be called and neither the
        // search nor the filter item would appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.weekend_request_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    // Each change in the search text filters through the adapter's Filter.
                    // Returning false leaves the SearchView's default handling in place.
                    adapter.getFilter().filter(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the filter item is handled here; any other item returns false.
        if (item.getItemId() == R.id.action_filter) {
            showFilter();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // The list screen shows the bottom navigation that the add and edit form hides.
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
