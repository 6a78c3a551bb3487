/*
 * Shows the saved visit list from a fragment-scoped ProductViewModel in a vertical RecyclerView,
 * and lets the user narrow it from a search box in the options menu. onActivityCreated builds the
 * recycler and adapter first and then observes the view model's items, so each emitted list
 * replaces the adapter's contents. Search text goes to the adapter's Filter, which does the
 * matching.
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
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.doctorvisit.SavedDoctorVisitAdapter;
import app.doctorvisit.ProductViewModel;

import app.model2.OrderVisit;

import app.databinding.SavedDoctorVisitListFragmentBinding;

public class SavedDoctorVisitListFragment extends Fragment {

    private SavedDoctorVisitAdapter adapter;
    private ProductViewModel viewModel;
    private SavedDoctorVisitListFragmentBinding binding;
    private Context context;

    // region Setup

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(dividerItemDecoration);
        // Created before observeData runs, so the first emitted list has an adapter to land in.
        adapter = new SavedDoctorVisitAdapter(context);
        binding.recycler.setAdapter(adapter);
    }

    private void initView() {
        setupRecycler();
    }

    // endregion

    // region Data Observers

    private void observeData() {
        observeList(viewModel.getItems());
    }

    // endregion

    // region Data Observers

    private void observeList(LiveData<List<OrderVisit>> list) {
        list.observe(
                getViewLifecycleOwner(),
                (items) -> {
                    updateList(items);
                });
    }

    // endregion

    // region Data Update

    private void updateList(List<OrderVisit> items) {
        // Drops a list that arrives before setupRecycler has created the adapter.
        if (adapter != null) {
            adapter.setAllItems(items);
        }
    }

    // endregion

    // region Overrides

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.saved_doctor_visit_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment rather than the activity, so its list is not shared with other
        // screens.
        viewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        // Gives the layout's binding expressions access to the view model.
        binding.setViewModel(viewModel);

        initView();
        observeData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Requires the host to be HomeActivity, or the cast fails. The bottom nav is shown again each
     * time this fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.saved_doctor_visit_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Submitting filters by the typed text. While typing, the filter runs only once the box is
        // cleared, which passes the empty text on so the earlier filter is replaced.
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String text) {
                        if (adapter != null) {
                            adapter.getFilter().filter(text);
                        }
                        // Returning false lets SearchView carry out its own default handling as
                        // well.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {
                        if (adapter != null && text.isEmpty()) {
                            adapter.getFilter().filter(text);
                        }
                        return false;
                    }
                });
    }

    // endregion
}
