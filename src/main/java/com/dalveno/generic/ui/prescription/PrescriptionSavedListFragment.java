/*
 * Shows saved MeetingRecord entries from MarketSummaryViewModel's summaries in a vertical list
 * with dividers, with a search action that filters the adapter. onActivityCreated creates the
 * fragment-scoped model, sets up the adapter and only then observes the list, so each update
 * reaches an adapter that already exists.
 */
package com.dalveno.generic.ui.prescription;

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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PrescriptionSavedListBinding;

import app.model2.MeetingRecord;

import app.prescription.MarketSummaryViewModel;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class PrescriptionSavedListFragment extends Fragment {

  private Context context;
  private MarketSummaryViewModel viewModel;
  private SavedPrescriptionListAdapter adapter;

  private PrescriptionSavedListBinding binding;

  /**
   * Updates are ignored until setupRecycler has created the adapter.
   */
  private void updateList(List<MeetingRecord> records) {
    if (adapter != null) {
      adapter.setData(records);
    }
  }

  private void setupRecycler() {
    LinearLayoutManager manager = new LinearLayoutManager(context);
    manager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, manager.getOrientation());
    binding.recyclerView.setLayoutManager(manager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    adapter = new SavedPrescriptionListAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void observeList(LiveData<List<MeetingRecord>> data) {
    // Uses the fragment itself as lifecycle owner, so the observer stays registered until the
    // fragment is destroyed rather than its view.
    data.observe(this, this::updateList);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.prescription_saved_list_fragment, container, false);
    binding.setLifecycleOwner(this);
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.viewModel = ViewModelProviders.of(this).get(MarketSummaryViewModel.class);
    binding.setViewModel(viewModel);
    setupRecycler();
    observeList(viewModel.getSummaries());
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.prescription_saved_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) searchItem.getActionView();
    // Submitting filters the adapter by the query; a change only acts once the text is empty,
    // passing the empty text to the filter.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String newText) {
        adapter.getFilter().filter(newText);
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        if (s.isEmpty()) {
          adapter.getFilter().filter(s);
        }
        return false;
      }
    });
  }
}
