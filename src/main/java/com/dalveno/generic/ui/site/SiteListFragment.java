/*
 * Lists sites in a RecyclerView, with a search box, a filter dialog and an add action. Loading
 * goes through the fragment's own SiteLoadViewModel. The current filter and two reload flags live
 * in an activity-scoped ApprovalStateViewModel shared with the host's other fragments. On first
 * setup the filter defaults to approved sites and one load runs. After that, a load runs whenever
 * either flag turns true, each time with the shared filter.
 */
package com.dalveno.generic.ui.site;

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

import app.beacon.PermissionChecks;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.domain.ApprovalStatus;
import app.domain.Permission;

import app.filter.SiteListFilter;

import app.sitelist.SiteFilterDialog;
import app.sitelist.SiteListAdapter;
import app.sitelist.ApprovalStateViewModel;
import app.sitelist.SiteLoadViewModel;

import app.model2.SiteRecord;

import app.databinding.SiteListFragmentBinding;

public class SiteListFragment extends Fragment {

    private Context context;
    private SiteListFragmentBinding binding;
    private SiteListAdapter adapter;
    private SiteLoadViewModel siteViewModel;
    private ApprovalStateViewModel sharedViewModel;
    /**
     * Becomes true once the first setup finishes. When onActivityCreated runs again on the same
     * instance, the current filter is kept and the list is not reloaded.
     */
    private boolean initialized = false;

    /**
     * Sets the approved-status filter only before the first setup; later runs keep whatever filter
     * is already shared.
     */
    private void applyApprovedFilter() {
        if (initialized) return;
        String approved = ApprovalStatus.APPROVED.getName();
        SiteListFilter siteFilter = new SiteListFilter();
        siteFilter.setApprovalStatus(approved);
        sharedViewModel.setSelectedSite(siteFilter);
    }

    /**
     * Reloads with the shared filter, then sets the waiting flag back to false, so each true value
     * causes one load.
     */
    private void onRefreshChanged(Boolean waiting) {
        if (waiting) {
            siteViewModel.loadSites(sharedViewModel.getSelectedSite());
            sharedViewModel.setWaiting(false);
        }
    }

    /**
     * Reacts to the shared approved flag the same way: one load with the current filter, then the
     * flag is reset to false.
     */
    private void onFilterChanged(Boolean waiting) {
        if (waiting) {
            siteViewModel.loadSites(sharedViewModel.getSelectedSite());
            sharedViewModel.setApproved(false);
        }
    }

    private void openAddSite() {
        // Navigates by destination id within the navigation graph that hosts this fragment.
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_site_add);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new SiteListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initList() {
        setupRecyclerView();
    }

    private void showFilterDialog() {
        // Create the fragment and show it as a dialog.
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        SiteFilterDialog filterDialog = SiteFilterDialog.newInstance();
        filterDialog.show(fragmentManager, "filter");
    }

    private void observeData() {
        observeSites(siteViewModel.getSites());
        observeFilter(sharedViewModel.getApproved());
        observeRefresh(sharedViewModel.getWaiting());
    }

    private void observeRefresh(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), b -> onRefreshChanged(b));
    }

    private void observeFilter(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), b -> onFilterChanged(b));
    }

    private void observeSites(LiveData<List<SiteRecord>> data) {
        data.observe(getViewLifecycleOwner(), sites -> updateList(sites));
    }

    private void updateList(List<SiteRecord> list) {
        // The adapter already exists by the time any list arrives, since initList runs before
        // observeData.
        if (adapter != null) adapter.setItems(list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters here: the shared filter is set before the first load reads it, and the
        // adapter exists before the sites observer can deliver a list.
        super.onActivityCreated(savedInstanceState);
        siteViewModel = new ViewModelProvider(this).get(SiteLoadViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ApprovalStateViewModel.class);
        binding.setViewModel(siteViewModel);
        applyApprovedFilter();
        initList();
        observeData();
        if (!initialized) siteViewModel.loadSites(sharedViewModel.getSelectedSite());
        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.site_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // work for search
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submitting a query filters the adapter by it. Typing only triggers filtering when the
        // box is cleared, which reapplies an empty query.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (adapter != null)
                    adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (adapter != null && s.isEmpty())
                    adapter.getFilter().filter(s);
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.site_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Without this, the options-menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                openAddSite();
                return true;
            case R.id.action_filter:
                showFilterDialog();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Hides the add action when CREATE_SITE is not granted; the other menu items stay visible.
        if (!PermissionChecks.hasPermission(context, Permission.CREATE_SITE)) {
            MenuItem addSiteMenuItem = menu.findItem(R.id.action_add);
            if (addSiteMenuItem != null) addSiteMenuItem.setVisible(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be HomeActivity for this cast; the list screen shows the bottom
        // navigation.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.showBottomNav();
    }
}
