/*
 * Bottom sheet that lets the user pick a month and year for the allocation list and writes the
 * choice back to an activity-scoped filter view model. Both spinners are filled from
 * VeldeTroYearMonthOptions and preselected from the filter's current date. On apply, the spinner
 * positions are turned back into a Calendar, stored in the filter's calendar LiveData, and the
 * applied flag is set. The view models are fetched in onActivityCreated, after onCreateView has
 * built the binding, so the setup methods can use both.
 */
package veldetro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.PairedViewBinding;
import app.filter.StartDateModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

@SuppressWarnings({"FieldCanBeLocal", "deprecation"})
public class VeldeTroAllocationFilterFragment extends BottomSheetDialogFragment {
    // Stored in onAttach and used to build the spinner adapters.
    private Context context;
    private PairedViewBinding binding;
    // Both view models come from the activity's ViewModelProvider, so the screen that opened this
    // dialog sees the same instances and the choice outlives the dialog.
    private VeldeTroYearMonthOptions allocationOptions;
    private VeldeTroAllocationFilterViewModel allocationFilter;

    /**
     * On user actions listeners
     */
    private void setupListeners() {
        binding.footerView.cancelButton.setOnClickListener(this::onCancelClick);
        binding.footerView.applyButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        applyFilter();
        allocationFilter.setApplied(true);
        dismiss();
    }


    private void applyFilter() {
        // A missing filter model or date falls back to a new model and the current time, so apply
        // works on first use.
        StartDateModel filterApplied = allocationFilter.getCalendarFilter().getValue();
        if (filterApplied == null) {
            filterApplied = new StartDateModel();
        }
        Calendar date = filterApplied.getDate();
        if (date == null) {
            date = Calendar.getInstance();
        }
        // The day is set to 1 before the month so that, for example, a date on the 31st moved to a
        // thirty-day month does not roll over into the following month.
        date.set(Calendar.DATE, 1);
        // The spinner position equals Calendar.MONTH because the option list runs January to
        // December and Calendar numbers months from 0.
        date.set(Calendar.MONTH, binding.headerView.monthSelector.spinner.getSelectedItemPosition());
        // The year list holds currentYear-1, currentYear and currentYear+1, so for current year Y
        // positions 0, 1 and 2 give Y-1, Y and Y+1.
        date.set(Calendar.YEAR, allocationOptions.getCurrentYear() + binding.headerView.yearSelector.spinner.getSelectedItemPosition() - 1);
        filterApplied.setDate(date);
        // setValue stores the date at once, while setApplied posts, so observers of applied find
        // the new date already in place.
        allocationFilter.setCalendarFilter(filterApplied);
        allocationFilter.setApplied(true);
        dismiss();
    }

    public static VeldeTroAllocationFilterFragment newInstance() {
        return new VeldeTroAllocationFilterFragment();
    }

    private void setupMonthSpinner() {
        ArrayAdapter<String> monthAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, allocationOptions.getMonths());
        binding.headerView.monthSelector.spinner.setAdapter(monthAdapter);

        // Preselects only when a stored date exists; otherwise the spinner keeps its first entry.
        if (allocationFilter.getCalendarFilter().getValue() != null && allocationFilter.getCalendarFilter().getValue().getDate() != null) {
            int monthIndex = allocationFilter.getCalendarFilter().getValue().getDate().get(Calendar.MONTH);
            binding.headerView.monthSelector.spinner.setSelection(monthIndex);
        }
    }

    private void setupYearSpinner() {
        ArrayAdapter<String> yearAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, allocationOptions.getYears());
        binding.headerView.yearSelector.spinner.setAdapter(yearAdapter);

        if (allocationFilter.getCalendarFilter().getValue() != null && allocationFilter.getCalendarFilter().getValue().getDate() != null) {
            // The inverse of the year mapping in applyFilter: a stored year Y+1 gives index 2 and
            // Y-1 gives index 0.
            int yearIndex = allocationFilter.getCalendarFilter().getValue().getDate().get(Calendar.YEAR) - allocationOptions.getCurrentYear() + 1;
            binding.headerView.yearSelector.spinner.setSelection(yearIndex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the binding exists when the spinners and buttons are set up.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        allocationOptions = viewModelProvider.get(VeldeTroYearMonthOptions.class);
        allocationFilter = viewModelProvider.get(VeldeTroAllocationFilterViewModel.class);
        setupMonthSpinner();
        setupYearSpinner();
        setupListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout
                .sample_stock_allocation_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
