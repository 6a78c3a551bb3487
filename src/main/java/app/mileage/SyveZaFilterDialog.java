/*
 * Bottom-sheet dialog for choosing approval status, month, year and market for the mileage claim
 * list. When the activity is created, it copies the filter from the activity-scoped
 * MileageFilterViewModel into its own MileageFilterOptionsViewModel. All edits go into that copy:
 * the status spinner and the market fragment write to it as the user picks. Apply writes the month
 * and year spinners into the copy's date, publishes the copy to the shared view model and raises
 * the apply event. Cancel only dismisses, which discards the copy. onCreateView has to run before
 * onActivityCreated because the setup methods use the binding.
 */
package app.mileage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.SectionsFragmentBinding;
import app.filter.MileageFilter;
import app.model2.ReportRecord;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 * Filter dialog fragment for mileage claim list.
 */
public class SyveZaFilterDialog extends BottomSheetDialogFragment {

    /**
     * Saved in onAttach and used as the context for the spinner adapters.
     */
    private Context context;
    private SectionsFragmentBinding binding;
    private MileageFilterOptionsViewModel filterOptions;
    private MileageFilterViewModel sharedViewModel;

    public static SyveZaFilterDialog newInstance() {
        return new SyveZaFilterDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the editing copy and the option lists belong to this dialog
        // alone.
        filterOptions = new ViewModelProvider(this).get(MileageFilterOptionsViewModel.class);
        // Scoped to the activity, so this is the same instance the list screen observes; it is the
        // only path by which the result leaves the dialog.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MileageFilterViewModel.class);
        MileageFilter initialFilter = sharedViewModel.getFilter().getValue();
        // The dialog edits a copy so that Cancel leaves the shared filter untouched. initialFilter
        // may be null here.
        filterOptions.setFilter(MileageFilter.copy(initialFilter));
        setupStatusSpinner();
        setupMonthSpinner();
        setupYearSpinner();
        setupMarketFragment();
        // Runs last because the listeners read the spinners that the setup calls above have
        // already filled.
        bindListeners();
    }

    private void bindListeners() {
        binding.thirdSection.cancelButton.setOnClickListener(this::onCancelClick);
        binding.thirdSection.applyButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        MileageFilter mileageFilter = filterOptions.getFilter().getValue();
        // If neither the status spinner nor the market picker created a filter, apply starts from
        // a new default one.
        if (mileageFilter == null) mileageFilter = new MileageFilter();
        Calendar cal = mileageFilter.getDate();
        // A missing date falls back to the current time; the time-of-day fields are kept as they
        // are.
        if (cal == null) cal = Calendar.getInstance();
        // The day is set to 1 before the month changes. Otherwise a date on the 31st moved to a
        // 30-day month would roll over into the following month.
        cal.set(Calendar.DATE, 1);
        int monthPos = binding.firstSection.monthSelector.spinner.getSelectedItemPosition();
        // The position is valid as a Calendar.MONTH value because the month list starts at
        // January.
        cal.set(Calendar.MONTH, monthPos);
        int year = filterOptions.getCurrentYear();
        int yearPos = binding.firstSection.yearSelector.spinner.getSelectedItemPosition();
        // Positions 0, 1 and 2 mean the previous, current and next year. For example, position 2
        // with current year Y gives Y + 1.
        cal.set(Calendar.YEAR, year - 1 + yearPos);
        mileageFilter.setDate(cal);
        // The filter is set synchronously before the apply event is posted, so whoever handles the
        // event already reads the new filter.
        sharedViewModel.setFilter(mileageFilter);
        sharedViewModel.setApplyEvent(true);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mileage_claim_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expands the sheet on show so the whole form is visible, not just the default peek
        // height.
        dialog.setOnShowListener(SyveZaFilterDialog::expandBottomSheet);
        return dialog;
    }

    /**
     * Expands bottom sheet and opens it fully.
     */
    private static void expandBottomSheet(final DialogInterface dialog) {
        BottomSheetDialog theDialog = (BottomSheetDialog) dialog;
        // design_bottom_sheet is the Material container that holds the sheet content; if it is
        // absent, the sheet keeps its default state.
        FrameLayout bottomSheet = (FrameLayout) theDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Sets up Approval status widget.
     */
    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterOptions.getStatusDisplayNames());
        binding.secondSection.spinner.setAdapter(adapter);
        MileageFilter filter = filterOptions.getFilter().getValue();
        int index = 0;
        if (filter != null) {
            String status = filter.getApproveFilter();
            // Finds the saved status name among statusNames. Because names and labels share an
            // order, that index also selects the matching label. With no filter, position 0 (ALL)
            // is used.
            index = UiHelper.indexOfString(filterOptions.getStatusNames(), status);
        }
        binding.secondSection.spinner.setSelection(index);
        binding.secondSection.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (filterOptions.getFilter().getValue() == null) {
                    filterOptions.setFilter(new MileageFilter());
                }
                MileageFilter currentFilter = filterOptions.getFilter().getValue();
                // Creates a filter on first pick if none exists, then stores the enum name of the
                // status at that position rather than its display label.
                currentFilter.setApproveFilter(filterOptions.getStatuses().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sets up market widget and handles user's selection.
     */
    private void setupMarketFragment() {
        // create market selector fragment
        MileageFilter filter = filterOptions.getFilter().getValue();
        ReportRecord market = null;
        if (filter != null) {
            market = filter.getMarket();
        }
        // The market fragment starts from the filter's current market, or from null when there is
        // no filter.
        MarketLevelFragment mf = MarketLevelFragment.newInstance(market);
        FragmentTransaction trn = getChildFragmentManager().beginTransaction();
        // Uses replace rather than add, so the container only holds the newest market fragment.
        trn.replace(R.id.market_fragment_container, mf);
        trn.commit();

        // listen to user's selection
        mf.setListener(this::onMarketSelected);
    }

    /**
     * Listens to selected market.
     */
    private void onMarketSelected(ReportRecord selectedMarket) {
        // if filter is missing
        if (filterOptions.getFilter().getValue() == null) {
            // A market picked before any filter exists creates one, so the choice is not lost.
            filterOptions.setFilter(new MileageFilter());
        }
        // set selected market to filter
        MileageFilter filter = filterOptions.getFilter().getValue();
        // Mutates the copy in place; the shared view model sees the change only when the user taps
        // apply.
        filter.setMarket(selectedMarket);
    }

    /**
     * Sets up month widget
     */
    private void setupMonthSpinner() {
        // add data
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterOptions.getMonthNames());
        binding.firstSection.monthSelector.spinner.setAdapter(adapter);
        // set initial selection
        MileageFilter filter = filterOptions.getFilter().getValue();
        Calendar cal;
        // Defaults to January when there is no saved date; the month value also serves as the
        // spinner position.
        int month = Calendar.JANUARY;
        if (filter != null && (cal = filter.getDate()) != null) {
            month = cal.get(Calendar.MONTH);
        }
        binding.firstSection.monthSelector.spinner.setSelection(month);
    }

    /**
     * Sets up year widget.
     */
    private void setupYearSpinner() {
        // add data
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterOptions.getYearOptions());
        binding.firstSection.yearSelector.spinner.setAdapter(adapter);
        // set initial selection
        MileageFilter filter = filterOptions.getFilter().getValue();
        Calendar cal;
        int index = 0;
        if (filter != null && (cal = filter.getDate()) != null) {
            // This is the inverse of the apply mapping: year Y-1 gives 0, Y gives 1 and Y+1 gives
            // 2, where Y is the current year. With no date, index 0 selects the previous year.
            index = cal.get(Calendar.YEAR) - filterOptions.getCurrentYear() + 1;
        }
        binding.firstSection.yearSelector.spinner.setSelection(index);
    }

}
