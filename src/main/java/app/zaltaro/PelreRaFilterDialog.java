/*
 * Bottom sheet that lets the user pick an approval status, a month and year, and a market for a
 * claim list filter. Once its activity is created, it takes the host activity's
 * FilterSelectionViewModel and loads DateRangeFilter.copyOf of the shared filter into its own
 * ClaimFilterViewModel. It then sets up three spinners and the market child fragment from that
 * filter and binds the buttons. Status and market changes go into the local filter as they happen,
 * while month and year are read from the spinners only on apply. Only apply writes back to the
 * shared view model before dismissing; cancel just dismisses.
 */
package app.zaltaro;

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

import app.databinding.TaDaClaimListFilterDialogFragmentBinding;
import app.filter.DateRangeFilter;
import app.model2.ReportRecord;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class PelreRaFilterDialog extends BottomSheetDialogFragment {
    private ClaimFilterViewModel filterViewModel;
    private FilterSelectionViewModel sharedViewModel;
    private TaDaClaimListFilterDialogFragmentBinding binding;
    /**
     * Set in onAttach, which runs before onActivityCreated, and used as the context for the
     * spinner adapters.
     */
    private Context context;

    public PelreRaFilterDialog() {
    }

    /**
     * Set the dialog to be fully expanded.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        // The cast holds because onCreateDialog returns the BottomSheetDialog built by the
        // superclass; the sheet is found by the material library's view id and left alone if
        // absent.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Called from the market fragment's listener; an empty filter is created first so the market
     * can be stored when no filter is set yet.
     */
    private void onMarketFilterSelected(ReportRecord selectedFilter) {
        if (filterViewModel.getSelectedFilter().getValue() == null) {
            filterViewModel.setSelectedFilter(new DateRangeFilter());
        }
        filterViewModel.getSelectedFilter().getValue().setMarket(selectedFilter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // view model of this dialog
        this.filterViewModel = new ViewModelProvider(this)
                .get(ClaimFilterViewModel.class);

        // view model shared through the host activity
        this.sharedViewModel = new ViewModelProvider(requireActivity())
                .get(FilterSelectionViewModel.class);

        // update selected filter from shared view model
        filterViewModel.setSelectedFilter(DateRangeFilter.copyOf(sharedViewModel.getSelectedDate().getValue()));

        // These run after the filter is loaded because each reads it for its starting selection;
        // binding already exists, since onCreateView precedes onActivityCreated.
        setupStatusSpinner();
        setupMonthSpinner();
        setupYearSpinner();
        setupMarketFragment();
        bindClickListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public android.app.Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(PelreRaFilterDialog::expandBottomSheet);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ta_da_claim_list_filter_dialog_fragment, container, false);
        // With a lifecycle owner, LiveData bound in the layout updates the views while this
        // fragment is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    private void bindClickListeners() {
        binding.filterTopLayout.cancelButton.setOnClickListener(this::onCancelClick);
        binding.filterTopLayout.applyButton.setOnClickListener(this::onApplyClick);
    }

    private void onApplyClick(View view) {
        DateRangeFilter filter = filterViewModel.getSelectedFilter().getValue();
        if (filter == null) filter = new DateRangeFilter();

        // Reuses the filter's calendar when present, otherwise starts from now; only the day,
        // month and year are replaced.
        Calendar calendar = filter.getCalendar();
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The day goes to 1 before month and year so the result is the first of the chosen month;
        // a calendar on the 31st set to February would otherwise resolve into March.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, binding.filterMonthYearLayout.monthSelector.spinner.getSelectedItemPosition());
        // the year list starts one year before the current year
        calendar.set(Calendar.YEAR,
                binding.filterMonthYearLayout.yearSelector.spinner.getSelectedItemPosition() + filterViewModel.getCurrentYear() - 1);
        // Year position 0, 1 or 2 became the previous, current or next year above; the calendar is
        // stored back into the filter before the filter is shared.
        filter.setCalendar(calendar);
        // The date is set before applyRequested is posted, so the reaction to the flag sees the
        // new filter.
        sharedViewModel.setSelectedDate(filter);
        sharedViewModel.setApplyRequested(true);

        dismiss();
    }

    private void onCancelClick(View view) {
        // Nothing is written to the shared view model, so edits stay only in this dialog's filter.
        dismiss();
    }

    private void setupStatusSpinner() {
        // The adapter shows display strings, while each position maps to the status at the same
        // index in getStatuses, which the listener below relies on.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getStatusDisplayNames());
        binding.spinnerLayout.spinner.setAdapter(adapter);
        DateRangeFilter filter = filterViewModel.getSelectedFilter().getValue();
        // With no filter the spinner starts at position 0, which is ALL.
        int index = 0;
        if (filter != null) {
            index = UiHelper.indexOfString(filterViewModel.getStatusNames(), filter.getStatus());
        }
        binding.spinnerLayout.spinner.setSelection(index);
        binding.spinnerLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // As with the market, an empty filter is created if needed; the status is stored
                // as the enum constant's name() string.
                if (filterViewModel.getSelectedFilter().getValue() == null) {
                    filterViewModel.setSelectedFilter(new DateRangeFilter());
                }
                filterViewModel.getSelectedFilter().getValue().setStatus(
                        filterViewModel.getStatuses().get(position).name()
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * No listener is set; the month is read from the spinner only on apply, and since position
     * equals Calendar.MONTH, a filter in March (MONTH 2) starts at position 2.
     */
    private void setupMonthSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getMonthNames());
        binding.filterMonthYearLayout.monthSelector.spinner.setAdapter(adapter);
        DateRangeFilter filter = filterViewModel.getSelectedFilter().getValue();
        int index = 0;
        if (filter != null) {
            Calendar calendar = filter.getCalendar();
            if (calendar != null) {
                index = calendar.get(Calendar.MONTH);
            }
        }
        binding.filterMonthYearLayout.monthSelector.spinner.setSelection(index);
    }

    private void setupYearSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getYearOptions());
        binding.filterMonthYearLayout.yearSelector.spinner.setAdapter(adapter);
        DateRangeFilter filter = filterViewModel.getSelectedFilter().getValue();
        int index = 0;
        if (filter != null) {
            Calendar calendar = filter.getCalendar();
            if (calendar != null) {
                // Inverse of the apply formula: the current year gives 1, the previous year 0, the
                // next year 2, and other years fall outside the three positions.
                index = calendar.get(Calendar.YEAR) - filterViewModel.getCurrentYear() + 1;
            }
        }
        binding.filterMonthYearLayout.yearSelector.spinner.setSelection(index);
    }

    private void setupMarketFragment() {
        DateRangeFilter marketFilter = filterViewModel.getSelectedFilter().getValue();
        // The fragment starts from the filter's current market, or from null when there is no
        // filter.
        MarketLevelFragment marketLevelFragment = MarketLevelFragment.newInstance(
                marketFilter != null ? marketFilter.getMarket() : null);
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketLevelFragment);
        transaction.commit();
        marketLevelFragment.setListener(selectedFilter -> this.onMarketFilterSelected(selectedFilter));
    }

    public static PelreRaFilterDialog newInstance() {
        return new PelreRaFilterDialog();
    }
}
