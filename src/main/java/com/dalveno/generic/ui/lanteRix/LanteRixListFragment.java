/*
 * Shows a list of claims for the page given by the TYPE argument, fetched with the filter held in
 * an activity-scoped shared view model. LanteRixListPresenter is given the page as its user level
 * plus that filter, and its response is applied to a fragment-scoped list view model. The claims
 * LiveData of that model rebuilds one row per claim, and tapping a row opens the details screen.
 * Two Boolean flags on the shared model, refresh and dismiss, each trigger a reload and are then
 * reset to FALSE. The default filter and the first load run only the first time the view is set up
 * for this fragment instance.
 */
package com.dalveno.generic.ui.lanteRix;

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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.response.LanteRixListResponseData;
import com.dalveno.seliconPlus.beacon2.R;

import lanterix.LanteRixListPresenter;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import java.util.Calendar;
import java.util.List;

import app.domain.ApprovalStatus;

import app.filter.LanteRixListFilterState;

import expense.claim.ui.LanteRixListFilterDialog;
import expense.claim.ui.LanteRixListStateViewModel;
import expense.claim.ui.LanteRixListViewModel;

import app.databinding.BaseLanteRixBinding;
import app.databinding.DualModelBinding;

public class LanteRixListFragment extends Fragment implements ResultCallback {

  private Context context;
  private LanteRixListViewModel listViewModel;
  private DualModelBinding binding;
  private LanteRixListStateViewModel sharedViewModel;
  /**
   * An instance field, so it survives when only the view is destroyed, such as on the back stack;
   * a recreated view then skips the default filter and the initial fetch.
   */
  private boolean initialized = false;

  private void readTypeArgument() {
    Bundle args = getArguments();
    if (args != null) {
      // Defaults to 0 when the key is absent; this page number later serves as the presenter's
      // user level.
      int type = args.getInt("TYPE", 0);
      listViewModel.setCurrentPage(type);
    }
  }

  /**
   * Page 5 limits the status to waiting for approval, and every other page sets no status; the
   * start date is the first of the current month, and the filter lives on in the activity-scoped
   * model.
   */
  private void applyDefaultFilter() {
    if (!initialized) {
      LanteRixListFilterState state = new LanteRixListFilterState();
      state.setStatus(
          listViewModel.getCurrentPage() == 5 ? ApprovalStatus.WAITING_FOR_APPROVAL.getName() : null);
      state.setStartDate(DateUtils.startOfMonth(Calendar.getInstance()));
      sharedViewModel.setFilter(state);
    }
  }

  /**
   * Resets the list view model with clear and then sends a new request; the rows change when the
   * response reaches onResult.
   */
  private void reloadList() {
    listViewModel.clear();
    fetchList();
  }

  private void openDetails(LanteRixDTO claim, View view) {
    Bundle args = new Bundle();
    args.putSerializable("EXPENSE_CLAIM_DETAILS_KEY", claim);
    NavController navController = Navigation.findNavController(binding.getRoot());
    navController.navigate(R.id.dest_expense_claim_details, args);
  }

  /**
   * Resetting the flag to FALSE matters because LiveData gives its latest value to every new
   * observer, so a TRUE left in place would reload again each time the view is recreated.
   */
  private void onRefreshChanged(Boolean refreshRequested) {
    if (refreshRequested) {
      reloadList();
      sharedViewModel.setRefreshRequested(Boolean.FALSE);
    }
  }

  /**
   * Same pattern as onRefreshChanged, but for the dismiss flag, which is reset here.
   */
  private void onListRefreshChanged(Boolean refreshRequested) {
    if (refreshRequested) {
      reloadList();
      sharedViewModel.setDismissRequested(Boolean.FALSE);
    }
  }

  private void showList(List<LanteRixDTO> list) {
    // All rows are rebuilt on each emission; each row's click handler captures its own claim and
    // passes it to openDetails.
    binding.rootLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(list)) {
      for (LanteRixDTO dto : list) {
        BaseLanteRixBinding claimBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.expense_claim_list_item,
                null /* root */,
                false);
        claimBinding.setLanteRix(dto);
        claimBinding.getRoot().setOnClickListener(v -> openDetails(dto, v));
        binding.rootLayout.addView(claimBinding.getRoot());
      }
    }
  }

  private void fetchList() {
    LanteRixListPresenter presenter = new LanteRixListPresenter(context, this);
    // The page number is passed as the user level, and the filter is read at call time, so changes
    // made in the filter dialog apply to the next fetch.
    presenter.setUserLevel(listViewModel.getCurrentPage());
    presenter.setFilter(sharedViewModel.getFilter().getValue());
    presenter.execute();
  }

  private void showFilterDialog() {
    // Uses the child fragment manager so the dialog belongs to this fragment.
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    LanteRixListFilterDialog.newInstance().show(ft, "filter");
  }

  private void observeViewModel() {
    observeList(listViewModel.getClaims());
    // The dismiss flag is watched by observeRefreshing and the refresh flag by observeLoading.
    observeRefreshing(sharedViewModel.getDismissRequested());
    observeLoading(sharedViewModel.getRefreshRequested());
  }

  private void observeLoading(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::onRefreshChanged);
  }

  private void observeRefreshing(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::onListRefreshChanged);
  }

  private void observeList(LiveData<List<LanteRixDTO>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::showList);
  }

  @Override
  public void onResult(Result result) {
    // Only the list request code is handled; an EmptyResult is printed through the catch, and any
    // data that is not a LanteRixListResponseData is ignored.
    if (result == null) return;
    if (CommonUtils.equalsInteger(result.getRequestCode(), LanteRixListPresenter.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) throw new Exception();
        if (result.getData() instanceof LanteRixListResponseData) {
          LanteRixListResponseData response =
              (LanteRixListResponseData) result.getData();
          listViewModel.applyResponse(response);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // View models come first, the page argument must be read before applyDefaultFilter because the
    // page decides the status, and initialized is set last so the first pass still loads.
    listViewModel = new ViewModelProvider(this).get(LanteRixListViewModel.class);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(LanteRixListStateViewModel.class);
    binding.setSecondaryModel(listViewModel);
    binding.setPrimaryModel(sharedViewModel);
    readTypeArgument();
    applyDefaultFilter();
    if (!initialized) {
      reloadList();
    }
    observeViewModel();
    initialized = true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.expense_claim_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.expense_claim_list_fragment, container, false);
    binding.setLifecycleOwner(this);
    // Without this call onCreateOptionsMenu is not called and the filter action never shows.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      showFilterDialog();
      return true;
    }
    // False for other items so they can be handled elsewhere.
    return false;
  }
}
