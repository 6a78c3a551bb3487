/*
 * Fetches and draws a monthly expense summary. A fragment-scoped summary model holds the selected
 * index and the loaded summary; an activity-scoped state model holds the filter and a dismiss flag
 * shared with the filter dialog. The presenter's reply arrives in onResult and is stored in the
 * summary model, whose observer redraws every row by inflating bindings into one container. When
 * the dialog raises the dismiss flag, the summary is cleared, fetched again with the current
 * filter, and the flag lowered.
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
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.DailyExpenseBinding;
import app.databinding.DualSelectionBinding;
import app.databinding.LanteRixSummaryDailyTotalBinding;
import app.databinding.MonthlyAllowanceBinding;
import app.filter.LanteRixFilterState;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.DailyTaDaAndMonthlyExpenseDTO;
import com.dalveno.generic.dto.MonthlyAllowanceDTO;
import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

import expense.claim.ui.LanteRixSummaryFilterDialog;
import expense.claim.ui.LanteRixSummaryStateViewModel;
import expense.claim.ui.MonthlySummaryViewModel;

import lanterix.LanteRixSummaryPresenter;

/**
 * The user's monthly TA/DA and mileage summary (reports menu): one row per day with its TA, DA and
 * mileage expense, their totals, the month's allowances and the total amount, for the month,
 * approval state and market of the filter shared with the filter dialog.
 */
public class LanteRixSummaryFragment extends Fragment implements ResultCallback {

  private Context context;
  private DualSelectionBinding binding;
  private MonthlySummaryViewModel summaryViewModel;
  private LanteRixSummaryStateViewModel stateViewModel;
  /**
   * Set after the first onActivityCreated and kept for the life of this instance, so a return with
   * a new view skips the filter reset and the fetch.
   */
  private boolean initialized = false;

  private void fetchSummary() {
    LanteRixSummaryPresenter presenter = new LanteRixSummaryPresenter(context, this);
    presenter.setFilter(stateViewModel.getFilter().getValue());
    // The selected index, taken from the TYPE argument, goes with the request.
    presenter.fetchExpenseSummary(summaryViewModel.getSelectedIndex());
  }

  private void onDismissRequested(Boolean dismissed) {
    if (CommonUtils.isTrue(dismissed)) {
      // Clearing first empties the screen while the new fetch runs.
      summaryViewModel.setSummary(null);
      fetchSummary();
      // Lowered so one dismiss causes one fetch; otherwise LiveData would hand the old true value
      // to the next observer and fetch again.
      stateViewModel.setDismissRequested(Boolean.FALSE);
    }
  }

  private void showSummary(MonthlyTaDaAndMileageSummaryDTO summary) {
    // Every redraw starts from an empty container, so a new summary replaces the old rows; a null
    // summary leaves it empty.
    binding.layout.removeAllViews();
    if (summary == null) return;
    LayoutInflater inflater = LayoutInflater.from(context);
    if (CommonUtils.isNotEmpty(summary.getDailyList())) {
      for (DailyTaDaAndMonthlyExpenseDTO day : summary.getDailyList()) {
        DailyExpenseBinding row = DataBindingUtil.inflate(inflater, R.layout.expense_claim_summary_daily_item, binding.layout, false);
        row.setExpense(day);
        binding.layout.addView(row.getRoot());
      }
    }
    // The total row is added for any non-null summary, even one with no daily rows.
    LanteRixSummaryDailyTotalBinding total = DataBindingUtil.inflate(inflater, R.layout.expense_claim_summary_daily_total, binding.layout, false);
    total.setSummary(summary);
    binding.layout.addView(total.getRoot());
    if (CommonUtils.isNotEmpty(summary.getMonthlyAllowanceList())) {
      for (MonthlyAllowanceDTO allowance : summary.getMonthlyAllowanceList()) {
        MonthlyAllowanceBinding row = DataBindingUtil.inflate(inflater, R.layout.expense_claim_summary_monthly_item, binding.layout, false);
        row.setAllowance(allowance);
        binding.layout.addView(row.getRoot());
      }
    }
  }

  @Override
  public void onResult(Result result) {
    if (result == null) return;
    // Only a summary carrying this presenter's code is shown; an EmptyResult clears the screen
    // whatever its code, and any other result is ignored.
    if (CommonUtils.equalsInteger(result.getRequestCode(), LanteRixSummaryPresenter.requestCode)
        && result.getData() instanceof MonthlyTaDaAndMileageSummaryDTO) {
      summaryViewModel.setSummary((MonthlyTaDaAndMileageSummaryDTO) result.getData());
    } else if (result.getData() instanceof EmptyResult) {
      summaryViewModel.setSummary(null);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    summaryViewModel = new ViewModelProvider(this).get(MonthlySummaryViewModel.class);
    stateViewModel = new ViewModelProvider(requireActivity()).get(LanteRixSummaryStateViewModel.class);
    binding.setFirstSelection(summaryViewModel);
    binding.setSecondSelection(stateViewModel);
    Bundle args = getArguments();
    if (args != null) {
      // Without a TYPE argument the index is 0.
      summaryViewModel.setSelectedIndex(args.getInt("TYPE", 0));
    }
    if (!initialized) {
      // The summary starts at the current month, whatever was chosen before.
      LanteRixFilterState filter = new LanteRixFilterState();
      filter.setCalendar(DateUtils.startOfMonth(Calendar.getInstance()));
      stateViewModel.setFilter(filter);
      fetchSummary();
    }
    // Observers are attached after the first fetch starts; on a return LiveData hands them the
    // summary already held, which redraws it.
    summaryViewModel.getSummary().observe(getViewLifecycleOwner(), this::showSummary);
    stateViewModel.getDismissRequested().observe(getViewLifecycleOwner(), this::onDismissRequested);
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
    binding = DataBindingUtil.inflate(inflater, R.layout.expense_claim_summary_fragment, container, false);
    binding.setLifecycleOwner(this);
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      // Shown with a new child transaction, which show commits.
      LanteRixSummaryFilterDialog.newInstance().show(getChildFragmentManager().beginTransaction(), "filter");
      return true;
    }
    return false;
  }
}
