/*
 * Shows markets from a fragment-scoped lookup model in a searchable list. The first load uses the
 * selection held in the activity-scoped filter model, or an empty MarketSelection when there is
 * none; later, when the filter dialog raises loading, onLoadingChanged loads again with the chosen
 * selection and lowers the flag. Search text filters the adapter's items without loading again,
 * and the add item is shown only when the lookup model allows creating markets.
 */
package com.dalveno.generic.ui.market;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.MarketListFragmentBinding;
import app.filter.MarketSelection;
import app.market2.MarketListAdapter;
import app.market2.MarketLookupViewModel;
import app.market2.VisitStateViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Lists the lowest-level markets from the local database, under the market chosen in the filter
 * sheet (all of them until one is chosen).
 */
public class MarketListFragment extends Fragment {

    private Context context;
    private MarketListFragmentBinding binding;
    private MarketListAdapter adapter;
    private MarketLookupViewModel viewModel;
    private VisitStateViewModel filterViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.market_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MarketLookupViewModel.class);
        // Shared with MarketFilterDialog, which sets the chosen market and raises loading.
        filterViewModel = new ViewModelProvider(requireActivity()).get(VisitStateViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
        adapter = new MarketListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        // Each emission replaces the adapter's whole list.
        viewModel.getMarkets().observe(getViewLifecycleOwner(), markets -> adapter.setAllItems(markets));
        filterViewModel.getLoading().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        MarketSelection filter = filterViewModel.getItem();
        // An empty MarketSelection is used when no market has been chosen yet.
        viewModel.loadMarketsFor(context, filter != null ? filter : new MarketSelection());
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading != null && loading) {
            viewModel.loadMarketsFor(context, filterViewModel.getItem());
            // Lowered so one raise causes one load; otherwise LiveData would hand the old true
            // value to the next observer and load again.
            filterViewModel.setLoading(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.market_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit and each change both filter, so the list follows every keystroke;
                // returning false leaves the default handling to the SearchView.
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.getFilter().filter(s);
                return false;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem addItem = menu.findItem(R.id.action_add);
        // The menu can be prepared before onActivityCreated sets viewModel; the null check keeps
        // the add item hidden until then.
        if (addItem != null) addItem.setVisible(viewModel != null && viewModel.isCreateMarketAllowed());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            MarketFilterDialog.newInstance().show(getChildFragmentManager(), "filter");
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            // The nav controller is found from this fragment's root view.
            Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_market_manage);
            return true;
        }
        return false;
    }
}
