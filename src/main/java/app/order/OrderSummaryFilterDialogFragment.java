/*
 * Bottom-sheet dialog for editing the order summary filter: status, market level and date range.
 * It copies the activity's current filter into its own OrderSummaryFilterViewModel and edits that
 * copy in place as the user picks values. Only Apply posts the copy back to the shared
 * OrderSummaryViewModel and raises the loading flag. Cancel just dismisses and leaves the shared
 * filter as it was. The sheet opens fully expanded.
 */
package app.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

import app.filter.OrderFilterState;

import app.model2.ReportRecord;

import app.databinding.MarketFilterBindingBase;

public class OrderSummaryFilterDialogFragment extends BottomSheetDialogFragment {
  private Context context;
  private OrderSummaryFilterViewModel filterViewModel;
  private MarketFilterBindingBase binding;
  private OrderSummaryViewModel summaryViewModel;

  /**
   * Each date view passes its own id to pickDate, and that id alone decides whether the start or
   * the end date is edited.
   */
  private void bindClicks() {
    binding.filterTop.cancelButton.setOnClickListener(
            view -> onCancelClicked(view));
    binding.filterTop.applyButton.setOnClickListener(
            view -> onApplyClicked(view));
    binding.filterDateRange.endDateView.setOnClickListener(
            view -> onStartDateClicked(view));
    binding.filterDateRange.startDateView.setOnClickListener(view -> onEndDateClicked(view));
  }

  private void onCancelClicked(View view) {
    dismiss();
  }

  private void onApplyClicked(View view) {
    // Posts the locally edited filter object, which may be null if nothing was set, then raises
    // loading so the summary screen reacts to the new filter.
    summaryViewModel.postFilter(filterViewModel.getFilterLiveData().getValue());
    summaryViewModel.postLoading(true);
    dismiss();
  }

  private void onStartDateClicked(View view) {
    pickDate(view.getId());
  }

  private void onEndDateClicked(View view) {
    pickDate(view.getId());
  }

  private static void expandBottomSheet(DialogInterface dialog) {
    // The cast holds because onCreateDialog returns the BottomSheetDialog built by the superclass;
    // design_bottom_sheet is the Material library's id for the sheet container.
    final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
    final FrameLayout bottomSheet =
        (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
    if (null != bottomSheet)
      BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  private void saveMarketSelection(ReportRecord status) {
    // Creates the filter state on demand so the edit below has an object to change; the edit
    // mutates it in place and does not notify observers.
    if (filterViewModel.getFilterLiveData().getValue() == null)
      filterViewModel.setFilter(new OrderFilterState());
    filterViewModel.getFilterLiveData().getValue().setStatus(status);
  }

  private void selectSpinnerItem(OrderFilterState filter) {
    if (filter == null) {
      return;
    }
    // Keeps the spinner in step with the stored search text by looking it up in the view model's
    // name list.
    binding.filterStatus.spinner.setSelection(
            UiHelper.indexOfString(filterViewModel.getNameList(), filter.getSearchText()));
  }

  public static OrderSummaryFilterDialogFragment newInstance() {
    return new OrderSummaryFilterDialogFragment();
  }

  private void setupSpinner() {
    ArrayAdapter<String> adapter =
            new ArrayAdapter<>(
                    context,
                    android.R.layout.simple_spinner_dropdown_item,
                    filterViewModel.getDisplayList());
    binding.filterStatus.spinner.setAdapter(adapter);
    binding.filterStatus.spinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (filterViewModel.getFilterLiveData().getValue() == null)
                  filterViewModel.setFilter(new OrderFilterState());
                // Position i maps back to statusTypes.get(i), so the adapter must keep the order
                // of getDisplayList; the status's name() is stored as the search text.
                filterViewModel
                        .getFilterLiveData()
                        .getValue()
                        .setSearchText(filterViewModel.getStatusTypes().get(i).name());
              }

              @Override
              public void onNothingSelected(AdapterView<?> adapterView) {}
            });
  }

  private void showMarketFragment() {
    final OrderFilterState filter = filterViewModel.getFilterLiveData().getValue();
    // Passes the current status so the child fragment can show the existing selection; it passes
    // null when no filter exists yet.
    final MarketLevelFragment fragment = MarketLevelFragment.newInstance((filter != null) ? filter.getStatus() : null);
    final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.market_fragment_container, fragment);
    fragmentTransaction.commit();
    // commit only schedules the transaction, so setting the listener afterwards still comes before
    // any selection the user makes in the child.
    fragment.setListener(
            status -> saveMarketSelection(status));
  }

  private void pickDate(int viewId) {
    // Starts from the date already stored for the clicked view; showDatePickerDialog falls back to
    // today when there is no filter or no stored date.
    Calendar calendar = null;
    if (filterViewModel.getFilterLiveData().getValue() != null) {
      if (viewId == binding.filterDateRange.endDateView.getId())
        calendar = filterViewModel.getFilterLiveData().getValue().getToDate();
      else if (viewId == binding.filterDateRange.startDateView.getId())
        calendar = filterViewModel.getFilterLiveData().getValue().getFromDate();
    }
    showDatePickerDialog(viewId, calendar);
  }

  private void showDatePickerDialog(final int viewId, Calendar calendar) {
    final DatePickerDialog.OnDateSetListener onDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // The new Calendar keeps the current time of day, and only the year, month and day
                // are replaced. DatePicker and Calendar both count months from zero, so picking 5
                // March sets MONTH to 2 without adjustment.
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                if (filterViewModel.getFilterLiveData().getValue() == null)
                  filterViewModel.setFilter(new OrderFilterState());
                // The view id, captured when the dialog opened, decides whether the filter's end
                // or start date is set.
                if (viewId == binding.filterDateRange.endDateView.getId()) {
                  filterViewModel.getFilterLiveData().getValue().setToDate(calendar);
                } else if (viewId == binding.filterDateRange.startDateView.getId()) {
                  filterViewModel.getFilterLiveData().getValue().setFromDate(calendar);
                }
              }
            };
    if (calendar == null) calendar = Calendar.getInstance();
    new DatePickerDialog(
            context,
            onDateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH))
            .show();
  }

  private void observeFilter(LiveData<OrderFilterState> filter) {
    // Tied to the view lifecycle; when the view starts, the observer receives the copied filter so
    // the spinner shows its status.
    filter.observe(
            getViewLifecycleOwner(),
            currentFilter -> selectSpinnerItem(currentFilter));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final BottomSheetDialog dialog =
            (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
            DataBindingUtil.inflate(inflater, R.layout.order_summary_filter_dialog_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    filterViewModel = new ViewModelProvider(this).get(OrderSummaryFilterViewModel.class);
    binding.setViewModel(filterViewModel);

    summaryViewModel =
            new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
    // Copying keeps edits local, so cancelling leaves the shared filter untouched. setFilter runs
    // before observeFilter, so the observer receives this copy when the view starts.
    filterViewModel.setFilter(OrderFilterState.copy(summaryViewModel.getFilter().getValue()));

    // The spinner adapter must exist before the filter observer selects an item in it.
    setupSpinner();
    showMarketFragment();

    bindClicks();

    observeFilter(filterViewModel.getFilterLiveData());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
