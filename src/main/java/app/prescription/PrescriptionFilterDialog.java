/*
 * Bottom-sheet dialog for editing the report filter: market level, status, an option list, a date
 * range and a status picked in a child market fragment. Edits go into a dialog-scoped
 * ApprovalFilterViewModel seeded from the activity-scoped ReportViewModel. Only Apply writes the
 * selection back, and it also raises the shared loading flag; Cancel just dismisses.
 * onActivityCreated must create both view models before the setup methods run, because each of
 * them reads filterViewModel. Every listener first creates an empty MarketFilterState when the
 * selection is still null, then changes that state in place.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.PrescriptionSummaryFilterDialogFragmentBinding;
import app.filter.MarketFilterState;
import app.model2.ReportRecord;
import app.model2.TagRecord;
import app.util.UiHelper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PrescriptionFilterDialog extends BottomSheetDialogFragment {

    /**
     * Kept from onAttach and used for adapters, the date picker dialog and text lookups.
     */
    private Context context;
    /**
     * Activity-scoped, so it is the same instance other screens of the activity see; this dialog
     * reads it once at start and writes it only in onApplyClick.
     */
    private ReportViewModel sharedViewModel;
    /**
     * Scoped to this dialog and holds the working selection that the spinners and pickers change.
     */
    private ApprovalFilterViewModel filterViewModel;

    // layout
    private PrescriptionSummaryFilterDialogFragmentBinding binding;

    public static PrescriptionFilterDialog newInstance() {
        return new PrescriptionFilterDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.prescription_summary_filter_dialog_fragment,
                        container,
                        false);
        // Lets LiveData bound in the layout update the views while this fragment is alive.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // view model
        ViewModelProvider provider = new ViewModelProvider(this);
        filterViewModel = provider.get(ApprovalFilterViewModel.class);
        binding.setViewModel(filterViewModel);

        ViewModelProvider sharedProvider = new ViewModelProvider(requireActivity());
        sharedViewModel = sharedProvider.get(ReportViewModel.class);
        // Seeds the working selection from MarketFilterState.copy of the shared value; the shared
        // view model is written again only by onApplyClick.
        filterViewModel.setSelection(MarketFilterState.copy(sharedViewModel.getSelection().getValue()));

        // setup status spinner
        setupStatusSpinner();

        // market fragment
        setupMarketFragment();

        // level spinner
        setupLevelSpinner(filterViewModel.getMarketLevels());

        // button clicks
        bindListeners();

        // observe data
        observeData();
    }

    /**
     * ids and names are built in step with levels, so a spinner position indexes all three lists
     * alike. Example: levels [A id 5, B id 9] become [null, A, B], names [please select, A, B],
     * ids [null, 5, 9]; a selected market with id 9 gives index 2.
     */
    private void setupLevelSpinner(List<MarketLevelDTO> levels) {
        if (levels == null) {
            levels = new ArrayList<>();
        }
        // Puts a null placeholder at index 0 of the given list unless one is already there, so a
        // repeat call does not add a second one.
        if (levels.isEmpty() || levels.get(0) != null) {
            levels.add(0, null);
        }
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (MarketLevelDTO item : levels) {
            if (item == null) {
                names.add(getResources().getString(R.string.common_please_select));
                ids.add(null);
            } else {
                names.add(UiHelper.nonEmptyOrDummy(context, item.getName()));
                ids.add(item.getId());
            }
        }
        ArrayAdapter statusAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names);
        binding.filterSpinner.spinner.setAdapter(statusAdapter);
        MarketFilterState selection = filterViewModel.getSelectionData().getValue();
        int selectedIndex = 0;
        if (selection != null) {
            // The stored market is matched by id only, against the level ids built above.
            BaseEntityDTO approval = selection.getMarket();
            if (approval != null) {
                selectedIndex = UiHelper.indexOfId(ids, approval.getId());
            }
        }
        binding.filterSpinner.spinner.setSelection(selectedIndex);
        // The parameter was reassigned above, so the anonymous listener needs this separate
        // effectively final reference.
        List<MarketLevelDTO> finalLevels = levels;
        binding.filterSpinner.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (filterViewModel.getSelectionData().getValue() == null) {
                            filterViewModel.setSelection(new MarketFilterState());
                        }
                        // Position 0 holds the placeholder null, so choosing it stores null as the
                        // market.
                        filterViewModel.getSelectionData().getValue().setMarket(finalLevels.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * The child fragment starts from the current status; commit is asynchronous, so the listener
     * is set before the transaction has actually run.
     */
    private void setupMarketFragment() {
        MarketFilterState state = filterViewModel.getSelectionData().getValue();
        MarketLevelFragment marketFragment =
                MarketLevelFragment.newInstance(state != null ? state.getStatus() : null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        marketFragment.setListener(this::onMarketSelected);
    }

    /**
     * Receives the record picked in the child fragment and stores it as the selection's status.
     */
    private void onMarketSelected(ReportRecord status) {
        if (filterViewModel.getSelectionData().getValue() == null) {
            filterViewModel.setSelection(new MarketFilterState());
        }
        filterViewModel.getSelectionData().getValue().setStatus(status);
    }

    /**
     * Display names feed the adapter, but a selection stores the name() of getStatuses() at the
     * same position into searchText; both lists must keep the same order.
     */
    private void setupStatusSpinner() {
        ArrayAdapter statusAdapter =
                new ArrayAdapter<>(
                        context,
                        android.R.layout.simple_spinner_dropdown_item,
                        filterViewModel.getStatusDisplayNames());
        binding.filterStatus.spinner.setAdapter(statusAdapter);
        binding.filterStatus.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (filterViewModel.getSelectionData().getValue() == null) {
                            filterViewModel.setSelection(new MarketFilterState());
                        }
                        filterViewModel.getSelectionData().getValue().setSearchText(filterViewModel.getStatuses().get(position).name());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Runs on each selection emission and moves the status spinner to the entry whose name in
     * getStatusNames equals the stored searchText.
     */
    private void updateSelections(MarketFilterState selection) {
        if (selection != null) {
            // status spinner
            binding.filterStatus.spinner.setSelection(
                    UiHelper.indexOfString(filterViewModel.getStatusNames(), selection.getSearchText()));
        }
    }

    /**
     * startDateView is wired to onToDateClick and endDateView to onFromDateClick; both just pass
     * the view id to pickDateFor, which makes the choice.
     */
    private void bindListeners() {
        // cancel
        binding.filterTop.cancelButton.setOnClickListener(this::onCancelClick);
        // apply
        binding.filterTop.applyButton.setOnClickListener(this::onApplyClick);
        // date to
        binding.filterDateRange.startDateView.setOnClickListener(this::onToDateClick);
        // date from
        binding.filterDateRange.endDateView.setOnClickListener(this::onFromDateClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Hands the working selection to the shared view model and sets loading before closing;
     * nothing is written back on cancel.
     */
    private void onApplyClick(View view) {
        sharedViewModel.setSelection(filterViewModel.getSelectionData().getValue());
        sharedViewModel.setLoading(true);
        dismiss();
    }

    /**
     * Both observers follow the view lifecycle, so they stop when the dialog's view is destroyed.
     */
    private void observeData() {
        observeSelection(filterViewModel.getSelectionData());
        // The option spinner is rebuilt, and its listener replaced, every time the competitor list
        // emits.
        observeOptions(filterViewModel.getCompetitors());
    }

    private void observeSelection(LiveData<MarketFilterState> data) {
        data.observe(getViewLifecycleOwner(), this::updateSelections);
    }

    private void observeOptions(LiveData<List<TagRecord>> data) {
        data.observe(getViewLifecycleOwner(), this::setupOptionSpinner);
    }

    private void onFromDateClick(View view) {
        pickDateFor(view.getId());
    }

    private void onToDateClick(View view) {
        pickDateFor(view.getId());
    }

    /**
     * startDateView opens on the stored toDate and endDateView on the stored fromDate; with no
     * selection or no stored date, showDatePicker falls back to today.
     */
    private void pickDateFor(int id) {
        Calendar date = null;
        if (filterViewModel.getSelectionData().getValue() != null) {
            if (id == binding.filterDateRange.startDateView.getId()) {
                date = filterViewModel.getSelectionData().getValue().getToDate();
            } else if (id == binding.filterDateRange.endDateView.getId()) {
                date = filterViewModel.getSelectionData().getValue().getFromDate();
            }
        }
        showDatePicker(id, date);
    }

    /**
     * Same scheme as setupLevelSpinner, but the placeholder reads "all" and entries are keyed by
     * getParentKey. Example: options [X key 3] become [null, X], ids [null, 3]; a stored approval
     * with key 3 selects index 1.
     */
    private void setupOptionSpinner(List<TagRecord> options) {
        if (options == null) {
            options = new ArrayList<>();
        }
        // The placeholder goes into the observed list itself; the index-0 check stops repeat
        // emissions of the same list from stacking more placeholders.
        if (options.isEmpty() || options.get(0) != null) {
            options.add(0, null);
        }
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (TagRecord item : options) {
            if (item == null) {
                ids.add(null);
                names.add(getResources().getString(R.string.all));
            } else {
                ids.add(item.getParentKey());
                names.add(UiHelper.nonEmptyOrDummy(context, item.getLabel()));
            }
        }
        ArrayAdapter approvalAdapter =
                new ArrayAdapter<>(
                        context,
                        android.R.layout.simple_spinner_dropdown_item,
                        names);
        binding.filterSpinnerSecond.spinner.setAdapter(approvalAdapter);
        MarketFilterState selection = filterViewModel.getSelectionData().getValue();
        int selectedIndex = 0;
        if (selection != null) {
            TagRecord approval = selection.getApproval();
            if (approval != null) {
                selectedIndex = UiHelper.indexOfId(ids, approval.getParentKey());
            }
        }
        binding.filterSpinnerSecond.spinner.setSelection(selectedIndex);
        List<TagRecord> finalOptions = options;
        binding.filterSpinnerSecond.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (filterViewModel.getSelectionData().getValue() == null) {
                            filterViewModel.setSelection(new MarketFilterState());
                        }
                        // Choosing the placeholder stores null as the approval.
                        filterViewModel.getSelectionData().getValue().setApproval(finalOptions.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * The result starts from Calendar.getInstance, so only year, month and day come from the
     * picker and the time of day is the moment of picking. Months are zero-based on both sides, so
     * March arrives as 2 and is stored as Calendar.MONTH 2.
     */
    private void showDatePicker(final int id, Calendar date) {
        DatePickerDialog.OnDateSetListener datePicker =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(
                            DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar myCalendar = Calendar.getInstance();
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        if (filterViewModel.getSelectionData().getValue() == null) {
                            filterViewModel.setSelection(new MarketFilterState());
                        }
                        // Uses the same id mapping as pickDateFor: startDateView writes toDate,
                        // endDateView writes fromDate.
                        if (id == binding.filterDateRange.startDateView.getId()) {
                            filterViewModel.getSelectionData().getValue().setToDate(myCalendar);
                        } else if (id == binding.filterDateRange.endDateView.getId()) {
                            filterViewModel.getSelectionData().getValue().setFromDate(myCalendar);
                        }
                    }
                };
        // With no stored date the picker opens on today.
        if (date == null) {
            date = Calendar.getInstance();
        }
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(
                        context,
                        datePicker,
                        date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH),
                        date.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> PrescriptionFilterDialog.expandSheet(dialogInterface));
        return dialog;
    }

    // Opens the bottom sheet fully expanded once the dialog is shown
    private static void expandSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        // design_bottom_sheet is the Material library's sheet container id; when it is not found
        // the sheet keeps its default state.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
