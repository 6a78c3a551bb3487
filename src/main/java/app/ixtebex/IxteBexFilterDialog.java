/*
 * Lets the user edit a working copy of the summary screen's filter (a market level and from/to
 * dates) in a bottom sheet and hands it back only on Apply. onActivityCreated wires the state: a
 * dialog-scoped IxteBexFilterViewModel holds the copy, and an activity-scoped
 * IxteBexSummaryViewModel holds the live filter. The child MarketLevelFragment reports its choice
 * through applyFilter, and the two date views go through pickDate and showDatePicker, all writing
 * into the same working DateRange. Cancel leaves the summary filter untouched; Apply sets it and
 * raises loading.
 */
package app.ixtebex;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.FragmentHostBinding;
import app.filter.DateRange;
import app.model2.ReportRecord;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 * Bottom sheet dialog to choose the doctor order summary filter: market level and from/to dates.
 * <p>
 * 1. Market level is selected in MarketLevelFragment
 * 2. From and to dates are selected in this dialog
 * <p>
 * When the filter is applied, it is passed back to IxteBexSummaryViewModel and loading is set.
 */

public class IxteBexFilterDialog extends BottomSheetDialogFragment {

    /**
     * Data-binding object for the inflated layout, set in onCreateView; every listener and
     * date-view id check reads it, so they work only after the view exists.
     */
    private FragmentHostBinding binding;
    /**
     * Stored in onAttach and used as the owner of the date picker dialogs.
     */
    private Context context;

    /**
     * Scoped to this dialog, so it holds the edited copy; the summary model is scoped to the
     * activity and is shared with the screen that shows results.
     */
    private IxteBexFilterViewModel filterViewModel;
    private IxteBexSummaryViewModel summaryViewModel;

    private void bindListeners() {
        binding.rightPanel.cancelButton.setOnClickListener(this::onCancelClick);
        binding.rightPanel.applyButton.setOnClickListener(this::onApplyClick);
        binding.leftPanel.startDateView.setOnClickListener(this::onFromDateClick);
        binding.leftPanel.endDateView.setOnClickListener(this::onToDateClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Hands over the working DateRange object itself, then sets loading to true so observers of
     * the summary model reload with the new filter.
     */
    private void onApplyClick(View view) {
        summaryViewModel.setFilter(filterViewModel.getFilter().getValue());
        summaryViewModel.setLoading(true);
        dismiss();
    }

    /**
     * Both date views route through pickDate, which tells them apart by the clicked view's id.
     */
    private void onFromDateClick(View view) {
        pickDate(view.getId());
    }

    private void onToDateClick(View view) {
        pickDate(view.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment attaches the returned root view
        // itself.
        binding = (FragmentHostBinding) DataBindingUtil.inflate(inflater, R.layout.doctor_order_summary_filter_dialog_fragment, container, false);
        // Lets LiveData bound in the layout update the views while this fragment is alive.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expansion waits for the show event because the sheet container only exists once the
        // dialog is showing.
        dialog.setOnShowListener(IxteBexFilterDialog::expandBottomSheet);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterViewModel = new ViewModelProvider(this).get(IxteBexFilterViewModel.class);
        binding.setItem(filterViewModel);
        // start from a copy of the current summary filter
        summaryViewModel = new ViewModelProvider(requireActivity()).get(IxteBexSummaryViewModel.class);
        // Editing a copy means changes reach the summary only through onApplyClick, so cancel just
        // dismisses; this must run before showMarketFragment, which reads the initial market from
        // this filter.
        filterViewModel.setFilter(DateRange.copy(summaryViewModel.getFilter().getValue()));
        // 1. populate market selection
        showMarketFragment();
        // 2. buttons and date pickers
        bindListeners();
        observeFilter(filterViewModel.getFilter());
    }

    private static void expandBottomSheet(DialogInterface di) {
        BottomSheetDialog d = (BottomSheetDialog) di;
        // design_bottom_sheet is the Material library's id for the sheet container; if it is not
        // found the sheet keeps its default state.
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * @param record selected market level is stored in filter
     */
    private void applyFilter(ReportRecord record) {
        DateRange filter = null;
        // Creates a DateRange when none exists yet, for example when the summary filter was null;
        // the market then lives only in this working filter until Apply.
        if (filterViewModel.getFilter().getValue() == null) {
            filter = new DateRange();
            filterViewModel.setFilter(filter);
        }
        filterViewModel.getFilter().getValue().setMarket(record);
    }

    /**
     * New instance of IxteBexFilterDialog
     */
    public static IxteBexFilterDialog newInstance() {
        return new IxteBexFilterDialog();
    }

    /**
     * Shows the Market level selection fragment to select the market level
     */
    private void showMarketFragment() {
        // 1. Get the selected Market level from filter
        ReportRecord market = null;
        DateRange filter = filterViewModel.getFilter().getValue();
        if (filter != null)
            market = filter.getMarket();
        // 2. Create the fragment with the initial market level
        MarketLevelFragment frag = MarketLevelFragment.newInstance(market);
        // 3. Add the fragment to the container
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace rather than add keeps a single market fragment in the container.
        ft.replace(R.id.market_fragment_container, frag);
        ft.commit();
        // 4. When a market level is selected
        frag.setListener(this::applyFilter);
    }

    /**
     * Select a date on a given component and push to filter
     */
    private void pickDate(int id) {
        // Stays null, so the picker falls back to today, when there is no filter or the id matches
        // neither date view.
        Calendar initialDate = null;
        if (filterViewModel.getFilter().getValue() != null) {
            if (id == binding.leftPanel.startDateView.getId())
                initialDate = filterViewModel.getFilter().getValue().getFromDate();
            else if (id == binding.leftPanel.endDateView.getId())
                initialDate = filterViewModel.getFilter().getValue().getToDate();
        }
        showDatePicker(id, initialDate);
    }

    private void showDatePicker(int id, Calendar initialDate) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Calendar.getInstance keeps the current time of day and only the date fields are
                // replaced; months are zero-based on both sides, so picking 5 March arrives as
                // month 2 and is stored as Calendar.MONTH 2.
                Calendar date = Calendar.getInstance();
                date.set(Calendar.YEAR, year);
                date.set(Calendar.MONTH, month);
                date.set(Calendar.DAY_OF_MONTH, day);
                // The filter may have been null when the picker opened, so one is created to
                // receive the date.
                if (filterViewModel.getFilter().getValue() == null)
                    filterViewModel.setFilter(new DateRange());
                // The id captured from pickDate decides which end of the range is written; an id
                // matching neither view drops the date.
                if (id == binding.leftPanel.startDateView.getId()) {
                    filterViewModel.getFilter().getValue().setFromDate(date);
                } else if (id == binding.leftPanel.endDateView.getId()) {
                    filterViewModel.getFilter().getValue().setToDate(date);
                }
            }
        };
        if (initialDate == null)
            initialDate = Calendar.getInstance();
        // Opens the picker on the stored from/to date, or on today when none was found.
        DatePickerDialog dialog = new DatePickerDialog(context, listener, initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void observeFilter(LiveData<DateRange> filter) {

    }
}
