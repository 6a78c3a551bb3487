/*
 * Bottom-sheet dialog for choosing status, month, year and market for the claim summary. When the
 * activity is created it reads the current filter from the activity-scoped
 * LanteRixSummaryStateViewModel, passes it through copy into its own fragment-scoped
 * LanteRixSummaryFilterViewModel, and builds the spinners and the market fragment from that
 * working filter. Status and market choices are written into the working filter as they are made;
 * month and year are read from the spinners only when Apply is pressed. Apply hands the working
 * filter to the state view model and posts a dismiss request, while Cancel only dismisses.
 */
package expense.claim.ui;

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

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.util.UiHelper;

import app.databinding.ThreeFragmentBinding;

import app.filter.LanteRixFilterState;

import app.model2.ReportRecord;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;
import java.util.List;

public class LanteRixSummaryFilterDialog extends BottomSheetDialogFragment {
    /**
     * Scoped to this fragment, so the working filter is discarded together with the dialog.
     */
    private LanteRixSummaryFilterViewModel viewModel;
    private Context context;
    private ThreeFragmentBinding binding;
    /**
     * Scoped to the activity, so it outlives the dialog and carries the applied filter back to
     * observers there.
     */
    private LanteRixSummaryStateViewModel stateViewModel;

    public LanteRixSummaryFilterDialog() {
    }

    /**
     * Finds the sheet container by the Material design_bottom_sheet id and sets it expanded so
     * every section shows without dragging; a missing container leaves the sheet as it is.
     */
    private static void expandSheet(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static LanteRixSummaryFilterDialog newInstance() {
        return new LanteRixSummaryFilterDialog();
    }

    private void bindListeners() {
        binding.thirdFragmentItem.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.thirdFragmentItem.applyButton.setOnClickListener(this::onApplyClicked);
    }

    private void onMarketSelected(ReportRecord market) {
        // No working filter exists when the state view model held none, so a new one is created
        // before storing the market.
        if (viewModel.getFilter().getValue() == null) {
            viewModel.setFilter(new LanteRixFilterState());
        }
        // The held filter object is modified in place; no new value is set on the LiveData.
        viewModel.getFilter().getValue().setMarket(market);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onApplyClicked(View v) {
        // Status and market are already in the filter from their listeners; month and year are
        // taken from the spinners below.
        LanteRixFilterState filter = viewModel.getFilter().getValue();
        if (filter == null) {
            filter = new LanteRixFilterState();
        }
        Calendar calendar = filter.getCalendar();
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Setting the day to 1 first matters because Calendar is lenient: day 31 with a 30-day
        // month would roll into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int monthIndex = binding.firstFragmentItem.monthSelector.spinner.getSelectedItemPosition();
        // Spinner positions run from 0 for the first month, as Calendar.MONTH does, so no offset
        // is needed.
        calendar.set(Calendar.MONTH, monthIndex);
        int yearIndex = binding.firstFragmentItem.yearSelector.spinner.getSelectedItemPosition();
        // the year list starts one year before the current year
        int year = yearIndex + viewModel.getCurrentYear() - 1;
        // Position 0 yields the previous year, 1 the current and 2 the next; setupYearSpinner maps
        // a year back to these positions.
        calendar.set(Calendar.YEAR, year);
        filter.setCalendar(calendar);
        // Storing the filter before posting the dismiss flag lets an observer of that flag read
        // the new filter.
        stateViewModel.setFilter(filter);
        stateViewModel.setDismissRequested(true);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expansion is done once the dialog is shown, when the sheet container exists to be found.
        dialog.setOnShowListener(LanteRixSummaryFilterDialog::expandSheet);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.expense_claim_summary_filter_dialog_fragment, container, false);
        // Lets binding expressions in the layout observe LiveData with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    private void setupStatusSpinner() {
        // Display names, names and statuses share one order, so one spinner position selects the
        // matching entry in each.
        List<String> values = viewModel.getStatusDisplayNames();
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, values);
        binding.secondFragmentItem.spinner.setAdapter(adapter);
        LanteRixFilterState filter = viewModel.getFilter().getValue();
        int position = 0;
        if (filter != null) {
            String status = filter.getStatus();
            // The filter keeps the enum name, so the position is found in the name list rather
            // than the display list.
            position = UiHelper.indexOfString(viewModel.getStatusNames(), status);
        }
        binding.secondFragmentItem.spinner.setSelection(position);
        binding.secondFragmentItem.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (viewModel.getFilter().getValue() == null) {
                    viewModel.setFilter(new LanteRixFilterState());
                }
                // Writes the enum name, e.g. position 2 writes the name of APPROVED, the same form
                // setupStatusSpinner searches for.
                viewModel.getFilter().getValue().setStatus(viewModel.getStatuses().get(i).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setupMonthSpinner() {
        LanteRixFilterState filter = viewModel.getFilter().getValue();
        List<String> monthList = viewModel.getMonths();
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                monthList
        );
        binding.firstFragmentItem.monthSelector.spinner.setAdapter(monthAdapter);
        int monthIndex = 0;
        if (filter != null) {
            Calendar calendar = filter.getCalendar();
            if (calendar != null) {
                // Calendar.MONTH is zero-based like the spinner, so it becomes the position as is.
                monthIndex = calendar.get(Calendar.MONTH);
            }
        }
        binding.firstFragmentItem.monthSelector.spinner.setSelection(monthIndex);
    }

    private void setupYearSpinner() {
        LanteRixFilterState filter = viewModel.getFilter().getValue();
        List<String> yearList = viewModel.getYears();
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                yearList
        );
        binding.firstFragmentItem.yearSelector.spinner.setAdapter(yearAdapter);
        int yearIndex = 0;
        if (filter != null) {
            Calendar calendar = filter.getCalendar();
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int currentYear = viewModel.getCurrentYear();
                // Inverse of the Apply formula: the current year maps to 1, the previous to 0 and
                // the next to 2.
                yearIndex = year - currentYear + 1;
            }
        }
        binding.firstFragmentItem.yearSelector.spinner.setSelection(yearIndex);
    }

    private void setupMarketFragment() {
        LanteRixFilterState filter = viewModel.getFilter().getValue();
        // A missing filter opens the market fragment with no market selected.
        ReportRecord selectedMarketLevel = filter == null ? null : filter.getMarket();
        Fragment fragment = MarketLevelFragment.newInstance(selectedMarketLevel);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Using replace leaves one market fragment in the container even if this runs again.
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        MarketLevelFragment marketLevelFragment = (MarketLevelFragment) fragment;
        // The transaction executes later, but the listener goes on the very instance that was
        // committed.
        marketLevelFragment.setListener(this::onMarketSelected);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Stored for the spinner adapters built in onActivityCreated.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity fragmentActivity = requireActivity();
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(LanteRixSummaryFilterViewModel.class);
        ViewModelProvider filterViewModelProvider = new ViewModelProvider(fragmentActivity);
        stateViewModel = filterViewModelProvider.get(LanteRixSummaryStateViewModel.class);
        // Null until a filter has been applied; whatever is held is passed to copy unchanged.
        LanteRixFilterState selectedFilter = stateViewModel.getFilter().getValue();
        viewModel.setFilter(LanteRixFilterState.copy(selectedFilter));
        // Each setup step reads viewModel.getFilter(), so all run after the view models and
        // working filter are ready; buttons are bound last.
        setupStatusSpinner();
        setupMonthSpinner();
        setupYearSpinner();
        setupMarketFragment();
        bindListeners();
    }
}
