/*
 * Shows a bottom sheet where the user edits a prescription filter by status, market, territory and
 * dates. On creation it takes the filter from the activity-scoped SharedPrescriptionViewModel and
 * stores the result of VisitFilterState.copy in its own PrescriptionFilterViewModel. It then wires
 * the status spinner, a child market fragment, the territory spinner and two date pickers to
 * change that working state. Apply hands the working state back to the shared model and posts a
 * refresh trigger. Cancel only dismisses, so the shared filter keeps its earlier value. The sheet
 * is forced fully open when shown.
 */
package app.prescription;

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

import app.databinding.PrescriptionFilterBindingBase;
import app.filter.VisitFilterState;
import app.model2.ReportRecord;
import app.model2.TagRecord;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom sheet for filtering the prescription list by status, market, territory and date.
 */
public class PrescriptionFilterDialogFragment extends BottomSheetDialogFragment {

  /**
   * Created in onCreateView; every later callback relies on it being set.
   */
  private PrescriptionFilterBindingBase binding;
  /**
   * Host context from onAttach, used for the spinner adapters and the date picker.
   */
  private Context context;
  /**
   * Fragment-scoped model holding the working selection while the sheet is open.
   */
  private PrescriptionFilterViewModel filterViewModel;
  /**
   * Activity-scoped model, written only in onApplyClick.
   */
  private SharedPrescriptionViewModel sharedViewModel;

  private void observeSelection(LiveData<VisitFilterState> selected) {
    // Bound to the view lifecycle, so the observer is removed when the sheet's view is destroyed.
    selected.observe(getViewLifecycleOwner(), this::applySelection);
  }

  private void observeTerritories(LiveData<List<TagRecord>> records) {
    // The territory spinner is rebuilt each time a new territory list is delivered.
    records.observe(getViewLifecycleOwner(), this::setupTerritorySpinner);
  }

  public static PrescriptionFilterDialogFragment newInstance() {
    return new PrescriptionFilterDialogFragment();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so binding exists here. The working selection is set before the
    // spinners and the market fragment are built, because setupMarketFragment reads it for its
    // starting market. Observers are attached last, so applySelection finds the status adapter
    // already in place.
    filterViewModel = new ViewModelProvider(this).get(PrescriptionFilterViewModel.class);
    binding.setViewModel(filterViewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedPrescriptionViewModel.class);
    // Only this working state is edited by the controls below; the shared filter changes only in
    // onApplyClick.
    filterViewModel.setSelected(VisitFilterState.copy(sharedViewModel.getFilter()));
    setupStatusSpinner();
    setupMarketFragment();
    binding.btnCancel.setOnClickListener(this::onCancelClick);
    binding.btnApply.setOnClickListener(this::onApplyClick);
    binding.tvToDate.setOnClickListener(this::onStartDateClick);
    binding.tvFromDate.setOnClickListener(this::onEndDateClick);
    observeViewModels();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // A static reference is enough, because expanding needs only the dialog passed to the show
    // listener.
    dialog.setOnShowListener(PrescriptionFilterDialogFragment::expandBottomSheet);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.prescription_list_filter_dialog_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  private static void expandBottomSheet(DialogInterface dialogInterface) {
    BottomSheetDialog sheetDialog = (BottomSheetDialog) dialogInterface;
    FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
    // If the sheet container is not found, the dialog keeps its default state.
    if (bottomSheet == null) return;
    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  private void onApplyClick(View view) {
    // Hands over the working state, then posts true on the refresh trigger so observers of the
    // shared model can reload with it.
    sharedViewModel.setFilter(filterViewModel.getSelected().getValue());
    sharedViewModel.setRefreshTrigger(true);
    dismiss();
  }

  private void onCancelClick(View view) {
    dismiss();
  }

  /**
   * Both date fields go through showDatePickerFor, which tells them apart by view id.
   */
  private void onEndDateClick(View view) {
    showDatePickerFor(view.getId());
  }

  private void onStartDateClick(View view) {
    showDatePickerFor(view.getId());
  }

  private void onMarketSelected(ReportRecord market) {
    // A missing state is first replaced by a new empty VisitFilterState, so the market has an
    // object to be stored in; that object is then changed in place.
    if (filterViewModel.getSelected().getValue() == null) filterViewModel.setSelected(new VisitFilterState());
    filterViewModel.getSelected().getValue().setStatus(market);
  }

  private void applySelection(VisitFilterState selected) {
    if (selected == null) return;
    // Moves the status spinner to the entry whose name matches the state's search text, which is
    // where the status listener stores the chosen status name.
    binding.spinnerStatus.setSelection(UiHelper.indexOfString(filterViewModel.getStatusNames(), selected.getSearchText()));
  }

  private void setupStatusSpinner() {
    // The display names come in the same order as getStatuses, so spinner position i maps to
    // getStatuses().get(i).
    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      filterViewModel.getStatusDisplayNames()
    );
    binding.spinnerStatus.setAdapter(spinnerArrayAdapter);
    binding.spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (filterViewModel.getSelected().getValue() == null)
          filterViewModel.setSelected(new VisitFilterState());
        // Stores the enum name, not the display text; applySelection looks that name up in
        // getStatusNames when restoring the spinner.
        filterViewModel.getSelected().getValue().setSearchText(filterViewModel.getStatuses().get(i).name());
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
  }

  private void setupMarketFragment() {
    // The child fragment opens on the market already held in the working state, or on null when
    // there is no state.
    VisitFilterState filterState = filterViewModel.getSelected().getValue();
    MarketLevelFragment fragment = MarketLevelFragment.newInstance(
      filterState != null ? filterState.getStatus() : null
    );
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.market_fragment_container, fragment);
    transaction.commit();
    // Each market picked in the child fragment is written into the working state by
    // onMarketSelected.
    fragment.setListener(this::onMarketSelected);
  }

  private void setupTerritorySpinner(List<TagRecord> records) {
    // Null becomes an empty list so the all entry can still be inserted.
    if (records == null) records = new ArrayList<>();
    // first entry stands for "all territories"
    if (records.isEmpty() || records.get(0) != null) records.add(0, null);

    // The null check before inserting keeps a second null from being added when the same list is
    // delivered again. For records [A, B], the lists become ids [null, A key, B key] and names
    // [all, A label, B label], so position 0 stands for no territory.
    List<Long> idList = new ArrayList<>();
    List<String> nameList = new ArrayList<>();
    for (TagRecord e : records) {
      idList.add(e == null ? null : e.getParentKey());
      nameList.add(
        e == null ? getResources().getString(R.string.all)
          : UiHelper.nonEmptyOrDummy(context, e.getLabel())
      );
    }
    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
      context,
      android.R.layout.simple_spinner_dropdown_item,
      nameList
    );
    binding.layoutTerritory.spinner.setAdapter(spinnerArrayAdapter);
    VisitFilterState filterState = filterViewModel.getSelected().getValue();
    // Defaults to the all entry; a stored territory is found by matching its parent key in idList.
    int selectedIndex = 0;
    if (filterState != null) {
      TagRecord territory = filterState.getApproval();
      if (territory != null) selectedIndex = UiHelper.indexOfId(idList, territory.getParentKey());
    }
    binding.layoutTerritory.spinner.setSelection(selectedIndex);
    // Copied into a final local because records was reassigned, and an anonymous class can capture
    // only effectively final variables.
    final List<TagRecord> territoryList = records;
    binding.layoutTerritory.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (filterViewModel.getSelected().getValue() == null)
          filterViewModel.setSelected(new VisitFilterState());
        // Picking position 0 stores null, which clears the territory from the working state.
        filterViewModel.getSelected().getValue().setApproval(territoryList.get(i));
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
  }

  private void showDatePickerFor(int resId) {
    // Stays null when there is no working state or the view is neither date field; showDatePicker
    // then opens on today.
    Calendar date = null;
    if (filterViewModel.getSelected().getValue() != null) {
      if (resId == binding.tvToDate.getId())
        date = filterViewModel.getSelected().getValue().getToDate();
      else if (resId == binding.tvFromDate.getId())
        date = filterViewModel.getSelected().getValue().getFromDate();
    }
    showDatePicker(resId, date);
  }

  private void showDatePicker(int resId, Calendar date) {
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Starts from the current moment, so only year, month and day come from the picker and the
        // time of day is the current one. The month is zero-based in both DatePicker and Calendar,
        // so it passes through unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (filterViewModel.getSelected().getValue() == null)
          filterViewModel.setSelected(new VisitFilterState());
        // resId, captured from the click, decides which end of the range receives the picked date.
        if (resId == binding.tvToDate.getId())
          filterViewModel.getSelected().getValue().setToDate(calendar);
        else if (resId == binding.tvFromDate.getId())
          filterViewModel.getSelected().getValue().setFromDate(calendar);
      }
    };

    if (date == null) date = Calendar.getInstance();
    DatePickerDialog datePickerDialog = new DatePickerDialog(
      context, onDateSetListener,
      date.get(Calendar.YEAR),
      date.get(Calendar.MONTH),
      date.get(Calendar.DAY_OF_MONTH)
    );
    datePickerDialog.show();
  }

  private void observeViewModels() {
    observeSelection(filterViewModel.getSelected());
    observeTerritories(filterViewModel.getTerritories());
  }
}
