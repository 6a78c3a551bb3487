/*
 * Bottom-sheet dialog for editing the order list filter as a draft before it takes effect. In
 * onActivityCreated it seeds its own fragment-scoped OrderFilterDialogViewModel from the
 * activity-scoped OrderFilterViewModel, then wires the status spinner, the child market picker,
 * the date views and the buttons. Each edit writes into that draft, creating an OrderFilterData
 * first when the draft is null; only Apply hands the draft to the shared view model and posts the
 * apply signal, while Cancel just dismisses. The sheet is set to the expanded state whenever the
 * dialog is shown.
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ItemSectionsBinding;
import app.filter.OrderFilterData;
import app.model2.ReportRecord;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class OrderFilterDialogFragment extends BottomSheetDialogFragment {

  private ItemSectionsBinding binding;
  /**
   * Fragment-scoped holder of the draft filter that the spinner, date pickers and market picker
   * edit.
   */
  private OrderFilterDialogViewModel dialogViewModel;
  private Context context;
  /**
   * Activity-scoped; holds the filter the order list uses and receives the draft on Apply.
   */
  private OrderFilterViewModel orderFilterViewModel;

  private void bindListeners() {
    binding.thirdSection.cancelButton.setOnClickListener(this::onCancelClicked);
    binding.thirdSection.applyButton.setOnClickListener(this::onApplyClicked);
    binding.firstSection.startDateView.setOnClickListener(this::onStartDateClicked);
    binding.firstSection.endDateView.setOnClickListener(this::onEndDateClicked);
  }

  private void onCancelClicked(final View view) {
    this.dismiss();
  }

  private void onApplyClicked(final View view) {
    // The filter is handed over before the apply signal is posted, and the dialog closes only
    // after both.
    orderFilterViewModel.setFilter(dialogViewModel.getFilter().getValue());
    orderFilterViewModel.postApplySignal(true);
    this.dismiss();
  }

  private void onStartDateClicked(View view) {
    // Start and end views share showDatePicker; the view id decides which filter date is read and
    // later written.
    showDatePicker(view.getId());
  }

  private void onEndDateClicked(View view) {
    showDatePicker(view.getId());
  }

  /** Bottom sheet is not in expanded mode, will be good if we can do it now */
  private static void expandBottomSheet(DialogInterface dialogInterface) {
    // The cast holds because onCreateDialog returns the BottomSheetDialog built by
    // BottomSheetDialogFragment.
    BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
    FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
    // If the Material sheet container is not found, the sheet stays in its default state.
    if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  private void onMarketSelected(ReportRecord market) {
    if (dialogViewModel.getFilter().getValue() == null) {
      dialogViewModel.setFilter(new OrderFilterData());
    }
    // Mutates the draft in place; this is not a LiveData set, so a market change does not trigger
    // observeFilter.
    dialogViewModel.getFilter().getValue().setMarket(market);
  }

  private void updateFilterUi(final OrderFilterData filter) {
    // Selects the spinner row whose entry in getStatusNames equals the filter status, using the
    // index UiHelper.indexOfString finds.
    if (filter != null) {
      // update status
      binding.secondSection.spinner.setSelection(UiHelper.indexOfString(dialogViewModel.getStatusNames(), filter.getStatus()));
    }
  }

  public static OrderFilterDialogFragment newInstance() {
    // Takes no arguments; all state comes from the view models in onActivityCreated.
    return new OrderFilterDialogFragment();
  }

  private void setupStatusSpinner() {
    // status
    ArrayAdapter<String> statusAdapter =
            new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_dropdown_item, dialogViewModel.getStatusLabels());
    // The adapter shows getStatusLabels while onItemSelected indexes getStatuses by position, so
    // both lists must hold the same statuses in the same order.
    binding.secondSection.spinner.setAdapter(statusAdapter);
    binding.secondSection.spinner.setOnItemSelectedListener(
            new android.widget.AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(
                      android.widget.AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Like the other edit handlers, this makes an empty draft when none exists so the
                // write below has an object to land on.
                if (dialogViewModel.getFilter().getValue() == null) {
                  dialogViewModel.setFilter(new OrderFilterData());
                }
                dialogViewModel.getFilter().getValue().setStatus(dialogViewModel.getStatuses().get(position).name());
              }

              @Override
              public void onNothingSelected(android.widget.AdapterView<?> parentView) {}
            });
  }

  private void showMarketFragment() {
    // market
    OrderFilterData filter = this.dialogViewModel.getFilter().getValue();
    // The picker starts from the draft's market, or from none when there is no draft.
    MarketLevelFragment marketFragment = MarketLevelFragment.newInstance(filter == null ? null : filter.getMarket());
    final FragmentManager childFragmentManager = getChildFragmentManager();
    FragmentTransaction transaction = childFragmentManager.beginTransaction();
    // replace swaps out any picker already in the container, so running this again does not stack
    // them.
    transaction.replace(R.id.market_fragment_container, marketFragment);
    transaction.commit();
    // Selections go through onMarketSelected into the draft only, not into the shared filter.
    marketFragment.setListener(market -> onMarketSelected(market));
  }

  private void showDatePicker(final int viewId) {
    Calendar c = null;
    if (this.dialogViewModel.getFilter().getValue() != null) {
      // c stays null when there is no draft, the view id matches neither date view, or the date is
      // unset, and the dialog then opens on today.
      if (viewId == binding.firstSection.startDateView.getId()) {
        c = this.dialogViewModel.getFilter().getValue().getStartDate();
      } else if (viewId == binding.firstSection.endDateView.getId()) {
        c = this.dialogViewModel.getFilter().getValue().getEndDate();
      }
    }
    showDatePickerDialog(viewId, c);
  }

  private void showDatePickerDialog(final int viewId, Calendar calendar) {
    DatePickerDialog.OnDateSetListener dateSetListener =
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Starts from the current time, so only year, month and day come from the picker and
            // the time of day is the moment of picking.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            // Calendar and DatePicker both count months from 0, so the value passes through
            // unchanged, e.g. March is 2.
            date.set(Calendar.MONTH, monthOfYear);
            date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (dialogViewModel.getFilter().getValue() == null) {
              dialogViewModel.setFilter(new OrderFilterData());
            }
            // The listener runs only when a date is confirmed; dismissing the picker leaves the
            // draft dates as they were.
            if (viewId == binding.firstSection.startDateView.getId()) {
              dialogViewModel.getFilter().getValue().setStartDate(date);
            } else if (viewId == binding.firstSection.endDateView.getId()) {
              dialogViewModel.getFilter().getValue().setEndDate(date);
            }
          }
        };

    if (calendar == null) {
      calendar = Calendar.getInstance();
    }

    DatePickerDialog pickerDialog =
        new DatePickerDialog(
            this.context,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));
    pickerDialog.show();
  }

  private void observeFilter(final LiveData<OrderFilterData> filter) {
    // Refreshes the spinner whenever a new draft is set on the dialog view model.
    filter.observe(getViewLifecycleOwner(),currentFilter -> updateFilterUi(currentFilter));
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Kept for the spinner adapter and the date picker dialog.
    this.context = context;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    this.binding = DataBindingUtil.inflate(inflater, R.layout.order_list_filter_dialog_fragment, container, false);
    this.binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // We need to change the OnShowListener to the one we defined above
    dialog.setOnShowListener(OrderFilterDialogFragment::expandBottomSheet);
    return dialog;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ViewModelProvider dialogViewModelProvider = new ViewModelProvider(this);
    dialogViewModel = dialogViewModelProvider.get(OrderFilterDialogViewModel.class);
    this.binding.setModel(dialogViewModel);
    ViewModelProvider viewModelProvider = new ViewModelProvider(this.requireActivity());
    orderFilterViewModel = viewModelProvider.get(OrderFilterViewModel.class);
    // Seeds the draft from OrderFilterData.copy of the shared filter; the shared filter is only
    // replaced later, on Apply.
    dialogViewModel.setFilter(OrderFilterData.copy(orderFilterViewModel.getFilter()));
    setupStatusSpinner();
    showMarketFragment();
    bindListeners();
    // Observing starts after the draft is set, so the first update already carries the seeded
    // filter and selects its status.
    observeFilter(dialogViewModel.getFilter());
  }
}
