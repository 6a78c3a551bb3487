/*
 * Shows products from ProductListViewModel in a RecyclerView with a search action in the app bar.
 * onCreateView inflates the binding and turns on the options menu. onActivityCreated gets the view
 * model, sets up the list and adapter, then observes the product LiveData and pushes each new list
 * into ProductListAdapter. The search view filters that adapter when a query is submitted and
 * filters again when the query is cleared.
 */
package com.dalveno.generic.ui.product;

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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.SyncSettings;

import app.order.ui.ProductListAdapter;
import app.order.ui.ProductListViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import app.databinding.ProductListFragmentBinding;

import java.util.List;

public class ProductListFragment extends Fragment {

    private ProductListFragmentBinding binding;
    private ProductListViewModel viewModel;
    /**
     * Set in onAttach; the layout manager, the divider and the adapter are all built with it.
     */
    private Context context;
    /**
     * Created in setupRecyclerView and null until then, which is why updateProducts and the search
     * callbacks check it.
     */
    private ProductListAdapter adapter;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The divider uses the layout manager's vertical orientation, so lines are drawn between
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        //Setup adapter
        adapter = new ProductListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void observeProducts(){
        observeProductList(viewModel.getProducts());
    }
    private void observeProductList(LiveData<List<SyncSettings>> syncSettings) {
        // Tied to the view lifecycle, so no updates reach the adapter after the view is destroyed.
        syncSettings.observe(getViewLifecycleOwner(), pv->updateProducts(pv));
    }
    private void updateProducts(List<SyncSettings> products) {
        if (adapter != null) {
            adapter.setAllProducts(products);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ProductListViewModel.class);
        binding.setViewModel(viewModel);
        // setupRecyclerView runs before observeProducts so the adapter exists for the first list;
        // an update that arrived with no adapter would be skipped by updateProducts.
        setupRecyclerView();
        observeProducts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only because onCreateView sets setHasOptionsMenu(true).
        inflater.inflate(R.menu.product_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if(adapter != null) {
                    // Submitting filters the adapter by the query; returning false lets SearchView
                    // also apply its default handling.
                    adapter.getFilter().filter(s);
                }
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does not filter. Only a query cleared to empty runs the filter again with
                // that empty string, so clearing the box does not leave the last submitted filter
                // applied.
                if(adapter != null && s.isEmpty()) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater,
                        R.layout.product_list_fragment, container, false);
        // Lets data-binding expressions in the layout observe LiveData.
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }
}
