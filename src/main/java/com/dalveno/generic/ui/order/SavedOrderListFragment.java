/*
 * Shows the saved order drafts in a vertical, divided list and narrows it as the user types in the
 * toolbar search. The view model is scoped to this fragment and holds the list, and its observer
 * replaces the adapter's items whole on every change. The search text goes straight to the
 * adapter's filter. The binding made in onCreateView must exist before onActivityCreated builds
 * the list, and the context kept in onAttach feeds the layout manager, the divider and the
 * adapter.
 */
package com.dalveno.generic.ui.order;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import app.databinding.PrescriptionListBindingBase;
import app.order.SavedOrderListViewModel;
import app.order.SavedOrderListAdapter;

/**
 * Lists the order drafts saved on the device (SavedOrderListViewModel), filtered by the toolbar search
 * text; a row resumes its draft in the order form.
 */
public class SavedOrderListFragment extends Fragment {

  private SavedOrderListAdapter adapter;
  private Context context;
  private PrescriptionListBindingBase binding;
  private SavedOrderListViewModel viewModel;

  /**
   * The divider takes the layout manager's orientation so its lines run between rows; the adapter
   * is only created here, after the binding exists.
   */
  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
    adapter = new SavedOrderListAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(SavedOrderListViewModel.class);
    binding.setViewModel(viewModel);
    setupRecyclerView();
    // The observer is tied to the view's lifecycle, so it stops when the view is destroyed, and a
    // recreated view receives the current list again.
    viewModel.getOrderList().observe(getViewLifecycleOwner(), orders -> adapter.replaceAllItems(orders));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.saved_order_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) searchItem.getActionView();
    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView's default handling; the filtering
            // has already happened as the text changed.
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            // The adapter is only created in onActivityCreated, so text typed before then is
            // ignored rather than filtered.
            if (adapter != null) {
              adapter.getFilter().filter(newText);
            }
            return false;
          }
        });
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.saved_order_list_fragment, container, false);
    binding.setLifecycleOwner(this);
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}
