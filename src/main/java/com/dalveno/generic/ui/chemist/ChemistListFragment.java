/*
 * Shows chemists loaded by a selection shared at activity scope. On first creation it sets a
 * default approval-status selection and loads once; afterwards loads happen only when the apply or
 * reset flag in ChemistSelectionViewModel turns true, and each flag is cleared after its load. The
 * fragment-scoped ListViewModel holds the loaded list and feeds ChemistAdapter through an
 * observer. The options menu adds a text search over the adapter, a filter dialog and navigation
 * to the add screen.
 */
package com.dalveno.generic.ui.chemist;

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
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chemist.ChemistFilterDialog;
import app.chemist.ChemistSelectionViewModel;
import app.databinding.RefreshListBinding;
import app.domain.ApprovalStatus;
import app.filter.ChemistSelection;
import app.model2.CatalogRecord;

import chemist.ChemistAdapter;
import chemist.ListViewModel;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Chemist (customer) list. The TYPE argument 3 (the dashboard's pending tab) starts with the
 * waiting-for-approval filter, any other value with approved chemists. The selection is shared
 * at activity scope with the filter dialog, which asks for a reload through the apply flag, and
 * with the details screen, which asks for one through the reset flag after an approval.
 */
public class ChemistListFragment extends Fragment {

    private Context context;
    private RefreshListBinding binding;
    private ChemistAdapter adapter;
    private ListViewModel viewModel;
    private ChemistSelectionViewModel selectionViewModel;
    /**
     * Read from the TYPE argument in onCreateView, 0 when absent; only the value 3 changes
     * behaviour.
     */
    private int listType = 0;
    /**
     * Kept across view recreation, so the default filter and the first load happen once per
     * fragment instance.
     */
    private boolean initialized = false;

    /**
     * Overwrites the activity-wide selection with a new one holding only a status: for listType 3
     * WAITING_FOR_APPROVAL, for any other value such as 0, APPROVED.
     */
    private void applyDefaultSelection() {
        if (initialized) return;
        String status = ApprovalStatus.APPROVED.getName();
        if (listType == 3) {
            status = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
        }
        ChemistSelection selection = new ChemistSelection();
        selection.setApprovalStatusName(status);
        selectionViewModel.setSelection(selection);
    }

    private void loadChemists() {
        // Always loads with the selection currently held in the shared model, whether it came from
        // the default or the filter dialog.
        viewModel.loadByStatus(context, selectionViewModel.getSelection());
    }

    /**
     * Each flag is reset after use, so a redelivered true value does not load again.
     */
    private void onApplyRequested(Boolean requested) {
        // The flag is cleared after the load, so the value LiveData redelivers to a new observer
        // on view recreation is false and starts no extra load.
        if (requested != null && requested) {
            loadChemists();
            selectionViewModel.setApplyRequested(false);
        }
    }

    private void onResetRequested(Boolean requested) {
        if (requested != null && requested) {
            loadChemists();
            selectionViewModel.setResetRequested(false);
        }
    }

    /**
     * Runs on every view creation, so each new view gets a new adapter that is filled again when
     * the chemists observer redelivers the list.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new ChemistAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void showFilterDialog() {
        ChemistFilterDialog filterDialog = ChemistFilterDialog.newInstance();
        filterDialog.show(getChildFragmentManager().beginTransaction(), "filter");
    }

    private void openAddChemist() {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_chemist_manage);
    }

    /**
     * All three observe the view lifecycle, so they are added afresh with each view.
     */
    private void observeData() {
        observeChemists(viewModel.getChemists());
        observeApply(selectionViewModel.getApplyRequested());
        observeReset(selectionViewModel.getResetRequested());
    }

    private void observeChemists(LiveData<List<CatalogRecord>> data) {
        data.observe(getViewLifecycleOwner(), chemists -> updateList(chemists));
    }

    private void observeApply(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), requested -> onApplyRequested(requested));
    }

    private void observeReset(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), requested -> onResetRequested(requested));
    }

    private void updateList(List<CatalogRecord> chemists) {
        // Null check guards a list delivered before setupRecyclerView has built the adapter.
        if (adapter != null) adapter.setChemists(chemists);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment scope keeps the loaded list across view recreation; the selection model is
        // activity scoped and shared.
        viewModel = new ViewModelProvider(this).get(ListViewModel.class);
        selectionViewModel = new ViewModelProvider(requireActivity()).get(ChemistSelectionViewModel.class);
        binding.setViewModel(viewModel);
        // Runs before the first load so that load uses the default status.
        applyDefaultSelection();
        setupRecyclerView();
        observeData();
        // Later view recreations skip this load and show the list already held by ListViewModel.
        if (!initialized) loadChemists();
        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.chemist_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The search action's view is cast to the AppCompat SearchView.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs only on submit; returning false leaves the default submit
                // handling in place.
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not filter; only clearing the text restores the full list by
                // filtering with the empty string.
                if (adapter != null && newText.isEmpty()) adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chemist_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        Bundle args = getArguments();
        if (args != null) {
            // Read here, before onActivityCreated uses it to choose the default status.
            listType = args.getInt("TYPE", 0);
        }
        // Without this the fragment's menu callbacks are not invoked.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            openAddChemist();
            return true;
        } else if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
