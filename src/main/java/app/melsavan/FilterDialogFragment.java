/*
 * Bottom-sheet dialog that edits a working approval filter and hands it back when the user taps
 * apply. onActivityCreated sets that working filter from the activity-scoped
 * SharedFilterViewModel, builds the status spinner, embeds a MarketLevelFragment, wires the
 * buttons and observes the filter to keep the spinner in step. Spinner, market and date choices
 * change the working ApproveFilterState in place, creating one first if none exists. Apply writes
 * it back to the shared view model and posts an apply signal. Cancel only dismisses, so the shared
 * filter is left as it was.
 */
package app.melsavan;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.FilterMarketFragmentBinding;
import app.filter.ApproveFilterState;
import app.model2.ReportRecord;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 *
 *
 * <h1>FilterDialogFragment</h1>
 *
 * FilterDialogFragment for SynoRio
 *
 */
public class FilterDialogFragment extends BottomSheetDialogFragment {
  /**
   * Saved in onAttach and used later for the spinner adapter and the date picker dialog.
   */
  private Context context;
  private FilterViewModel viewModel;
  private SharedFilterViewModel sharedViewModel;
  private FilterMarketFragmentBinding binding;

  public static FilterDialogFragment newInstance() {
    return new FilterDialogFragment();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    this.binding =
        DataBindingUtil.inflate(inflater, R.layout.seen_rx_list_filter_dialog_fragment, container, false);
    // Needed so LiveData expressions in the layout update while this fragment is alive.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // Forces the sheet fully open each time it is shown, instead of opening at the peek height.
    dialog.setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));
    return dialog;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this fragment, so the working filter goes away with the dialog; the shared view
    // model below is scoped to the activity, so it outlives the dialog and reaches the screen that
    // opened it.
    this.viewModel = new ViewModelProvider(this).get(FilterViewModel.class);
    this.binding.setViewModel(this.viewModel);
    this.sharedViewModel =
        new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
    // The working filter must be set before the spinner, market fragment and observer below read
    // it, because showMarketFragment takes its status from it.
    this.viewModel.setFilter(ApproveFilterState.copy(this.sharedViewModel.getSelectedSite()));
    setupStatusSpinner();
    showMarketFragment();
    bindClicks();
    observeFilter(this.viewModel.getFilter());
  }

  private void bindClicks() {
    this.binding.topLayout.cancelButton.setOnClickListener(this::onAllClicked);
    this.binding.topLayout.applyButton.setOnClickListener(this::onApplyClicked);
    this.binding.dateRangeLayout.startDateView.setOnClickListener(this::onFromDateClicked);
    this.binding.dateRangeLayout.endDateView.setOnClickListener(this::onToDateClicked);
  }

  private void onFromDateClicked(View view) {
    showDatePicker(view.getId());
  }

  private void onToDateClicked(View view) {
    showDatePicker(view.getId());
  }

  private static void expandBottomSheet(DialogInterface dialogInterface) {
    FrameLayout bottomSheet =
        ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
    if (bottomSheet != null) {
      BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  private void setMarket(ReportRecord status) {
    // Creates a filter when none exists; setStatus then changes the object in place without
    // calling setFilter.
    if (this.viewModel.getFilter().getValue() == null) {
      this.viewModel.setFilter(new ApproveFilterState());
    }
    this.viewModel.getFilter().getValue().setStatus(status);
  }

  private void setupStatusSpinner() {
    ArrayAdapter<String> areaAdapter =
        new ArrayAdapter<>(
                this.context, android.R.layout.simple_spinner_dropdown_item, this.viewModel.getDisplayNames());
    this.binding.statusLayout.spinner.setAdapter(areaAdapter);
    this.binding.statusLayout.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (viewModel.getFilter().getValue() == null) {
              viewModel.setFilter(new ApproveFilterState());
            }
            // Stores the enum constant's name as search text, for example "PENDING" at position 1;
            // showFilter looks that name up in getStatusNames to pick the spinner row.
            viewModel
                .getFilter()
                .getValue()
                .setSearchText(viewModel.getStatuses().get(position).name());
          }

          public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing
          }
        });
  }

  private void onAllClicked(View view) {
    dismiss();
  }

  private void onApplyClicked(View view) {
    // The selection is stored before the apply signal is posted, so an observer of getApplyLive
    // reads the new filter when the signal arrives.
    this.sharedViewModel.setSelectedSite(this.viewModel.getFilter().getValue());
    this.sharedViewModel.postApply(true);
    dismiss();
  }

  private void showMarketFragment() {
    ApproveFilterState filter = this.viewModel.getFilter().getValue();
    // With no filter yet, the market fragment starts with a null status.
    MarketLevelFragment fragment = MarketLevelFragment.newInstance(filter != null ? filter.getStatus() : null);
    final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.market_fragment_container, fragment);
    transaction.commit();
    // Routes the market fragment's choices into setMarket, which writes them into the working
    // filter.
    fragment.setListener(this::setMarket);
  }

  private void observeFilter(LiveData<ApproveFilterState> filterLive) {
    // Bound to the view lifecycle, so the observer is removed when the dialog's view is destroyed.
    filterLive.observe(getViewLifecycleOwner(), this::showFilter);
  }

  private void showFilter(ApproveFilterState filter) {
    if (filter == null) return;
    int searchPosition = UiHelper.indexOfString(this.viewModel.getStatusNames(), filter.getSearchText());
    this.binding.statusLayout.spinner.setSelection(searchPosition);
  }

  private void showDatePicker(int categoryId) {
    Calendar calendar = null;
    if (this.viewModel.getFilter().getValue() != null) {
      if (categoryId == this.binding.dateRangeLayout.startDateView.getId()) {
        calendar = this.viewModel.getFilter().getValue().getToDate();
      } else if (categoryId == this.binding.dateRangeLayout.endDateView.getId()) {
        calendar = this.viewModel.getFilter().getValue().getFromDate();
      }
    }
    // With no filter, or an id that matches neither date view, calendar stays null and the picker
    // opens on today's date.
    openDatePicker(categoryId, calendar);
  }

  private void openDatePicker(final int categoryId, Calendar calendar) {
    DatePickerDialog.OnDateSetListener dateSetListener =
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Only year, month and day are overwritten, so the time of day stays at the current
            // time; DatePicker months are zero-based, the same as Calendar.MONTH, so no offset is
            // needed.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // A date picked before any filter exists creates one, so the date is not lost.
            if (viewModel.getFilter().getValue() == null) {
              viewModel.setFilter(new ApproveFilterState());
            }
            if (categoryId == binding.dateRangeLayout.startDateView.getId()) {
              viewModel.getFilter().getValue().setToDate(date);
            } else if (categoryId == binding.dateRangeLayout.endDateView.getId()) {
              viewModel.getFilter().getValue().setFromDate(date);
            }
          }
        };
    if (calendar == null) calendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog =
        new DatePickerDialog(
            this.context,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.show();
  }
}
