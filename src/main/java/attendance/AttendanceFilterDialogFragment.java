/*
 * Lets the user edit an attendance report filter (market, approval status, from and to dates) in a
 * bottom sheet and hand it back to the activity. On creation the activity's shared filter is
 * copied into this dialog's own view model, and every widget edits only that copy: the spinner and
 * the market child fragment set fields on it, the date pickers set its dates, and a missing filter
 * is created on first edit. Apply publishes the copy to SharedFilterViewModel and posts its apply
 * trigger, while Cancel only dismisses, so the shared filter keeps its old fields. Views must be
 * bound in onCreateView before onActivityCreated wires them up.
 */
package attendance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.AttendanceMonthlyReportFilterDialogFragmentBinding;
import app.filter.ReportFilter;
import app.model2.ReportRecord;
import app.util.UiHelper;

import com.dalveno.generic.ui.market.MarketLevelFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class AttendanceFilterDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView; every setup method and listener dereferences it, so none may run before
     * the view exists.
     */
    private AttendanceMonthlyReportFilterDialogFragmentBinding binding;
    private Context context;
    /**
     * Scoped to this dialog, so the working copy of the filter goes away with the dialog.
     */
    private AttendanceFilterViewModel viewModel;
    /**
     * Scoped to the hosting activity, so the screen that opened the dialog gets the same instance
     * and sees what Apply stores.
     */
    private SharedFilterViewModel sharedViewModel;

    public static AttendanceFilterDialogFragment newInstance() {
        return new AttendanceFilterDialogFragment();
    }

    /**
     * Both date fields go through onDateFieldClicked, which tells them apart by view id.
     */
    private void bindClickListeners() {
        binding.buttons.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.buttons.applyButton.setOnClickListener(this::onApplyClicked);
        binding.dates.startDateView.setOnClickListener(this::onFromDateClicked);
        binding.dates.endDateView.setOnClickListener(this::onToDateClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onApplyClicked(View view) {
        // Passes the working copy itself; if the user changed nothing and no shared filter
        // existed, this is null.
        sharedViewModel.setFilter(viewModel.getSelectedMarket().getValue());
        // Set after the filter so that when the posted trigger reaches observers, getFilter
        // already returns the new value.
        sharedViewModel.setApplyTrigger(true);
        dismiss();
    }

    private void onFromDateClicked(View view) {
        onDateFieldClicked(view.getId());
    }

    private void onToDateClicked(View view) {
        onDateFieldClicked(view.getId());
    }

    private void onMarketSelected(ReportRecord market) {
        // The filter is null after copying a null shared filter, so the first edit of any kind
        // creates an empty one; the spinner and date listeners repeat this check.
        if (viewModel.getSelectedMarket().getValue() == null) viewModel.setSelectedMarket(new ReportFilter());
        // Changes the held filter in place without setValue, so the observer from observeSelection
        // is not run again.
        viewModel.getSelectedMarket().getValue().setMarket(market);
    }

    // Restores previous selection (if available)
    private void restoreSelection(ReportFilter selectedFilter) {
        // With no filter yet there is nothing to restore and the spinner keeps its current entry.
        if (selectedFilter == null) return;
        // Looks up the stored status among the enum names, not the display names, because the
        // spinner listener stores ApprovalStatus.name(); the index fits the spinner since both
        // lists come from the same ordered options.
        binding.status.spinner.setSelection(UiHelper.indexOfString(viewModel.getStatusNames(), selectedFilter.getStatus()));
    }

    private void setupStatusSpinner() {
        // Shows display names while a selection maps back through getStatusOptions; all three
        // lists share the order set in the view model constructor.
        ArrayAdapter<String> adapterMain = new ArrayAdapter<String>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                viewModel.getStatusDisplayNames()
        );
        binding.status.spinner.setAdapter(adapterMain);
        binding.status.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        if (viewModel.getSelectedMarket().getValue() == null) viewModel.setSelectedMarket(new ReportFilter());
                        // The position indexes the options list, e.g. position 1 is PENDING and
                        // stores the string "PENDING".
                        viewModel.getSelectedMarket().getValue().setStatus(viewModel.getStatusOptions().get(position).name());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );
    }

    private void setupMarketFragment() {
        // Seeds the child fragment with the market from the copied filter, or null when there is
        // none.
        ReportFilter initialFilter = viewModel.getSelectedMarket().getValue();
        MarketLevelFragment fragment = MarketLevelFragment.newInstance(initialFilter != null ? initialFilter.getMarket() : null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        // commit only schedules the transaction, so the listener set next is in place before the
        // child fragment is attached.
        transaction.commit();
        fragment.setListener((market) -> {
            onMarketSelected(market);
        });
    }

    private void onDateFieldClicked(int fieldId) {
        // Stays null when there is no filter or the filter returns no date for that field, so
        // showDatePicker opens on today.
        Calendar calendar = null;
        if (viewModel.getSelectedMarket().getValue() != null) {
            // Compares ids rather than views because the click handlers pass only view.getId().
            if (fieldId == binding.dates.startDateView.getId())
                calendar = viewModel.getSelectedMarket().getValue().getFromDate();
            else if (fieldId == binding.dates.endDateView.getId())
                calendar = viewModel.getSelectedMarket().getValue().getToDate();
        }
        showDatePicker(fieldId, calendar);
    }

    private void showDatePicker(final int fieldId, Calendar calendar) {
        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // Starts from now and overwrites year, month and day, so the stored date
                        // keeps the current time of day.
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.set(Calendar.YEAR, selectedYear);
                        // DatePicker months are zero-based like Calendar.MONTH, so the value
                        // passes through unchanged; selectedMonth 2 means March.
                        selectedDate.set(Calendar.MONTH, selectedMonth);
                        selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
                        // setSelectedMarket here notifies the observer from observeSelection,
                        // which restores the spinner from the new empty filter.
                        if (viewModel.getSelectedMarket().getValue() == null) viewModel.setSelectedMarket(new ReportFilter());
                        // fieldId is captured when the picker opens, so the chosen date goes to
                        // the field that was tapped.
                        if (fieldId == binding.dates.startDateView.getId())
                            viewModel.getSelectedMarket().getValue().setFromDate(selectedDate);
                        else if (fieldId == binding.dates.endDateView.getId())
                            viewModel.getSelectedMarket().getValue().setToDate(selectedDate);
                    }
                };
        if (calendar == null) calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.show();
    }

    private void observeSelection(LiveData<ReportFilter> filter) {
        // Observes with the dialog as owner; each setSelectedMarket call, including the initial
        // copy, reselects the spinner entry for the filter's status.
        filter.observe(
                this,
                (f) -> {
                    restoreSelection(f);
                }
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before setViewModel and before any setup step reads it.
        viewModel = ViewModelProviders.of(this).get(AttendanceFilterViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = ViewModelProviders.of(requireActivity()).get(SharedFilterViewModel.class);
        // Copies the shared filter into the dialog's own model before the views read it.
        viewModel.setSelectedMarket(copyOf(sharedViewModel.getFilter()));
        // The spinner and market fragment both read the copied filter, so they must come after
        // setSelectedMarket.
        setupStatusSpinner();
        setupMarketFragment();
        bindClickListeners();
        // Registered last; LiveData delivers the current filter once the dialog starts, restoring
        // the spinner.
        observeSelection(viewModel.getSelectedMarket());
    }

    private static ReportFilter copyOf(ReportFilter source) {
        // A null source stays null; the edit handlers create a filter on first change.
        if (source == null) return null;
        // Copies the four values one by one, and the dialog only calls setters on the copy, so the
        // shared filter's own fields stay as they were until Apply hands over the copy.
        ReportFilter copy = new ReportFilter();
        copy.setMarket(source.getMarket());
        copy.setStatus(source.getStatus());
        copy.setFromDate(source.getFromDate());
        copy.setToDate(source.getToDate());
        return copy;
    }

    // Set context when ever fragment attaches
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.attendance_monthly_report_filter_dialog_fragment, container, false);
        // Lets binding expressions that read LiveData from the view model update while the dialog
        // is alive.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
