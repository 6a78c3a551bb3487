/*
 * Bottom-sheet dialog where the user edits a doctor visit summary filter, covering status, market
 * and from and to dates, and passes it to the activity-scoped DcrSummarySharedViewModel only on
 * Apply. onCreateView inflates the binding first. onActivityCreated then loads both view models,
 * seeds the fragment-scoped selection from the shared selected visit, and wires the spinner, the
 * child market fragment, the buttons and the filter observer in that order. Each editor writes
 * into the DoctorVisitSummaryFilter held by SummaryFilterViewModel, creating an empty one first
 * when it is null.
 */
package app.doctorvisit;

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

import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;
import java.util.UUID;

import app.databinding.PlanFragmentBinding;
import app.filter.DoctorVisitSummaryFilter;
import app.model2.ReportRecord;

/** Doctor visit summary filter dialog */
public class SummaryFilterDialog extends BottomSheetDialogFragment {

  /**
   * Set in onAttach and used for the spinner adapter and the date picker dialog, so both must be
   * built after attach.
   */
  private Context context;

  private PlanFragmentBinding binding;

  /**
   * Activity-scoped, so the applied filter reaches other screens of the same activity;
   * listFilterViewModel is scoped to this dialog alone.
   */
  private DcrSummarySharedViewModel filterViewModel;
  private SummaryFilterViewModel listFilterViewModel;

  private void bindClicks() {
    binding.footer.cancelButton.setOnClickListener(this::onCloseClicked);
    binding.footer.applyButton.setOnClickListener(this::onApplyClicked);
    binding.header.startDateView.setOnClickListener(this::onFromDateClicked);
    binding.header.endDateView.setOnClickListener(this::onToDateClicked);
  }

  private void onCloseClicked(View v) {
    dismiss();
  }

  /**
   * Passes the selection as it stands, including null if nothing ever set it, then raises the
   * loading flag and closes. Cancel skips the first two steps, so any edits are dropped.
   */
  private void onApplyClicked(View v) {
    filterViewModel.setSelectedVisit(listFilterViewModel.getSelection().getValue());
    filterViewModel.setLoading(true);
    dismiss();
  }

  /**
   * Both date views share showDatePicker, which uses the clicked view's id to tell the start date
   * from the end date.
   */
  private void onFromDateClicked(View view) {
    showDatePicker(view.getId());
  }

  private void onToDateClicked(View view) {
    showDatePicker(view.getId());
  }

  /**
   * Runs from the show listener set in onCreateDialog, so the sheet opens fully expanded rather
   * than at its collapsed height. If the sheet view is not found, the dialog keeps its default
   * state.
   */
  private static void expandBottomSheet(DialogInterface dialog) {
    FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
    if (bottomSheet != null) {
      BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  /**
   * Listener for the child market fragment. It stores the picked record on the current selection,
   * creating an empty filter first so that a first choice is not lost.
   */
  private void onMarketSelected(ReportRecord marketFilter) {
    // executed when a market is selected
    if (listFilterViewModel.getSelection().getValue() == null) {
      listFilterViewModel.setSelection(new DoctorVisitSummaryFilter());
    }
    listFilterViewModel.getSelection().getValue().setMarket(marketFilter);
  }

  /**
   * Observer of the selection. It moves the spinner to the position whose status name equals
   * filter.getStatus(); a null filter leaves the spinner unchanged.
   */
  private void applyFilterState(DoctorVisitSummaryFilter filter) {
    if (filter != null) {
      binding.content.spinner.setSelection(
          UiHelper.indexOfString(listFilterViewModel.getStatusNames(), filter.getStatus()));
    }
  }

  public static SummaryFilterDialog newInstance() {
    return new SummaryFilterDialog();
  }

  /**
   * Spinner positions follow the order of the statuses list, so the text at position 3 belongs to
   * REJECTED, and picking it stores REJECTED's name() as the filter status.
   */
  private void setupStatusSpinner() {
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
            context, android.R.layout.simple_spinner_dropdown_item, listFilterViewModel.getStatusDisplayNames());
    binding.content.spinner.setAdapter(adapter);
    binding.content.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (listFilterViewModel.getSelection().getValue() == null) {
              listFilterViewModel.setSelection(new DoctorVisitSummaryFilter());
            }
            listFilterViewModel
                .getSelection()
                .getValue()
                .setStatus(
                    listFilterViewModel
                        .getStatuses()
                        .get(position)
                        .name());
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  /**
   * Gives the child fragment the selection's current market so it opens on it. The selection must
   * already be seeded, which onActivityCreated does before calling this.
   */
  private void setupMarketFragment() {
    ReportRecord marketUUID = null;
    DoctorVisitSummaryFilter filter = listFilterViewModel.getSelection().getValue();
    if (filter == null) {
      marketUUID = null;
    } else {
      marketUUID = filter.getMarketId();
    }
    MarketLevelFragment marketFragment = MarketLevelFragment.newInstance(marketUUID);
    FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
    // replace rather than add, so running this again still leaves one market fragment in the
    // container.
    transaction.replace(R.id.market_fragment_container, marketFragment);
    transaction.commit();
    marketFragment.setListener(this::onMarketSelected);
  }

  /**
   * Opens the picker on the filter's saved from or to date, chosen by which header view was
   * clicked. A null filter, a null date or any other id leaves initialDate null.
   */
  private void showDatePicker(int id) {
    Calendar initialDate = null;
    if (listFilterViewModel.getSelection().getValue() != null) {
      if (id == binding.header.startDateView.getId()) {
          initialDate = listFilterViewModel.getSelection().getValue().getFromDate();
      } else if (id == binding.header.endDateView.getId()) {
          initialDate = listFilterViewModel.getSelection().getValue().getToDate();
      }
    }
    showDatePickerDialog(id, initialDate);
  }

  private void showDatePickerDialog(int id, Calendar initialDate) {
    DatePickerDialog.OnDateSetListener onDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Starts from the current moment, so only year, month and day change and the time of
            // day is that of the pick.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(Calendar.YEAR, year);
            // Calendar and DatePicker both count months from 0, so the value passes through
            // unchanged: the first month arrives as 0 and is stored as 0.
            selectedDate.set(Calendar.MONTH, month);
            selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (listFilterViewModel.getSelection().getValue() == null) {
              listFilterViewModel.setSelection(new DoctorVisitSummaryFilter());
            }
            if (id == binding.header.startDateView.getId()) {
                listFilterViewModel.getSelection().getValue().setFromDate(selectedDate);
            } else if (id == binding.header.endDateView.getId()) {
                listFilterViewModel.getSelection().getValue().setToDate(selectedDate);
            }
          }
        };

    // With no saved date, the picker opens on today.
    if (initialDate == null) {
      initialDate = Calendar.getInstance();
    }
    DatePickerDialog datePickerDialog =
        new DatePickerDialog(
            context,
            onDateSetListener,
            initialDate.get(Calendar.YEAR),
            initialDate.get(Calendar.MONTH),
            initialDate.get(Calendar.DATE));
    datePickerDialog.show();
  }

  private void observeFilter(LiveData<DoctorVisitSummaryFilter> filter) {
    filter.observe(getViewLifecycleOwner(), this::applyFilterState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Order matters here. The spinner, the market fragment and the observer all read
    // listFilterViewModel and its selection, so both view models and the seeded selection must
    // exist first. The binding is ready because onCreateView ran earlier.
    listFilterViewModel = new ViewModelProvider(this).get(SummaryFilterViewModel.class);
    binding.setPlan(listFilterViewModel);
    filterViewModel = new ViewModelProvider(requireActivity()).get(DcrSummarySharedViewModel.class);
    listFilterViewModel.setSelection(DoctorVisitSummaryFilter.copyOf(filterViewModel.getSelectedVisit().getValue()));
    setupStatusSpinner();
    setupMarketFragment();
    bindClicks();
    // Observing last lets the first callback apply the seeded filter's status to a spinner that is
    // already populated.
    observeFilter(listFilterViewModel.getSelection());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(shownDialog -> expandBottomSheet(shownDialog));
    return dialog;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.doctor_visit_summary_filter_dialog_fragment, container, false);
    // Lets LiveData used in the layout's binding expressions refresh the views.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }
}
