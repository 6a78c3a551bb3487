/*
 * Lists saved surveys in a vertical RecyclerView with dividers, and filters them from a search box
 * in the options menu. Once the activity is created, it gets a fragment-scoped
 * SurveyListViewModel, binds it to the layout, passes it the survey type from the arguments,
 * builds the adapter and then observes the view model's survey LiveData. Each new list goes
 * straight into the adapter, and both that path and the search path skip the work while no adapter
 * exists.
 */
package com.dalveno.generic.ui.survey;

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

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.model2.DeliverySchedule;

import app.survey4.SavedSurveyAdapter;
import app.survey4.SurveyListViewModel;

import app.databinding.RecyclerItemBinding;

public class SavedSurveyListFragment extends Fragment {

  private SavedSurveyAdapter adapter;
  private Context context;
  private RecyclerItemBinding binding;
  private SurveyListViewModel viewModel;

  /**
   * Reads the "survey_for" integer, which defaults to 0 when the key is absent. With no arguments
   * bundle at all, the view model's survey type is left untouched.
   */
  private void setSurveyFor() {
    Bundle bundle = getArguments();
    if (bundle == null) return;
    int entityId = bundle.getInt("survey_for", 0);
    viewModel.setSurveyType(entityId);
  }

  private void setupRecyclerView() {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(context, mLayoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(mLayoutManager);
    binding.recyclerView.addItemDecoration(itemDecoration);
    adapter = new SavedSurveyAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void initRecyclerView() {
    setupRecyclerView();
  }

  private void observeSurveys() {
    observeList(viewModel.getSurveys());
  }

  /**
   * The observer is bound to the view lifecycle owner, so it is dropped when the view is
   * destroyed, and a recreated view registers its own observer.
   */
  private void observeList(LiveData<List<DeliverySchedule>> scheduleList) {
    scheduleList.observe(
        getViewLifecycleOwner(),
        deliverySchedules -> {
          updateList(deliverySchedules);
        });
  }

  private void updateList(List<DeliverySchedule> scheduleList) {
    if (adapter != null) {
      adapter.setSurveys(scheduleList);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The view model must exist before binding.setItem and setSurveyFor use it. The adapter must
    // be built before observeSurveys, so that the first delivered list reaches it.
    viewModel = new ViewModelProvider(this).get(SurveyListViewModel.class);
    binding.setItem(viewModel);
    setSurveyFor();
    initRecyclerView();
    observeSurveys();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.saved_survey_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) searchItem.getActionView();
    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            return false;
          }

          // Each keystroke reruns the adapter's filter with the new text. Returning false leaves
          // the SearchView to its default handling.
          @Override
          public boolean onQueryTextChange(String newText) {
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
        DataBindingUtil.inflate(inflater, R.layout.saved_survey_list_fragment, container, false);
    binding.setLifecycleOwner(this);
    // Without this call the framework never invokes onCreateOptionsMenu, so the search item and
    // its listener would not be installed.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    // The host activity is cast to HomeActivity, so this fragment can only be shown inside that
    // activity without a ClassCastException.
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}
