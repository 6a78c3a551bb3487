/*
 * Shows a bottom-sheet dialog for choosing a month and year for the visit plan, with a year range
 * of one year on each side of the current year. The month and year spinners start from the
 * selected date in the activity-scoped DoctorVisitPlanViewModel when one exists. Apply writes the
 * first day of the chosen month back there and sets the busy flag, while Cancel only dismisses.
 */
package app.visitplan2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.PairSectionBinding;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class VisitPlanFilterDialog extends BottomSheetDialogFragment {
    /**
     * Activity-scoped, so the date chosen here reaches the screen that opened the dialog.
     */
    private DoctorVisitPlanViewModel sharedViewModel;
    /**
     * Fragment-scoped; supplies the spinner texts and the current year that the position
     * arithmetic uses.
     */
    private VisitPlanFilterViewModel viewModel;
    private PairSectionBinding binding;
    /**
     * Set in onAttach; the spinner adapters need it.
     */
    private Context context;

    // *********************************************************************************************
    // listener
    // *********************************************************************************************
    private void bindListeners() {
        binding.secondItem.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.secondItem.applyButton.setOnClickListener(this::onApplyClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onApplyClicked(View v) {
        // The Calendar read from the shared LiveData is changed in place and then set back, and
        // with no stored date the current time is used.
        Calendar selectedDate = sharedViewModel.getSelectedDate().getValue();
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        // The day is set to 1 before the month changes, so a lenient Calendar cannot roll over:
        // starting from 31 January, setting the month to February would otherwise land in early
        // March.
        selectedDate.set(Calendar.DATE, 1);
        // A spinner position equals the Calendar month index, 0 for January, because the months
        // list is ordered from Calendar.JANUARY.
        selectedDate.set(Calendar.MONTH, binding.firstItem.monthSelector.spinner.getSelectedItemPosition());
        // the year spinner starts one year before the current year
        selectedDate.set(Calendar.YEAR, (binding.firstItem.yearSelector.spinner.getSelectedItemPosition() + viewModel.getCurrentYear() - 1));
        // With current year Y, year position 0 gives Y-1, 1 gives Y and 2 gives Y+1.
        sharedViewModel.setSelectedDate(selectedDate);
        // Set after the new date is stored, so whatever reacts to busy finds the updated date.
        sharedViewModel.setBusy(true);
        dismiss();
    }

    // *********************************************************************************************
    // public access
    // *********************************************************************************************
    public static VisitPlanFilterDialog newInstance() {
        return new VisitPlanFilterDialog();
    }

    // *********************************************************************************************
    // support
    // *********************************************************************************************
    private void setupMonthSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_dropdown_item, this.viewModel.getMonths());
        binding.firstItem.monthSelector.spinner.setAdapter(adapter);
        // Without a stored date the month spinner keeps its default position 0, January.
        if (sharedViewModel.getSelectedDate().getValue() != null)
            binding.firstItem.monthSelector.spinner.setSelection(sharedViewModel.getSelectedDate().getValue().get(Calendar.MONTH));
    }

    private void setupYearSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_dropdown_item, this.viewModel.getYears());
        binding.firstItem.yearSelector.spinner.setAdapter(adapter);
        // This is the inverse of the apply formula: year Y gives position 1. A stored year outside
        // Y-1 to Y+1 gives a position outside 0 to 2.
        if (sharedViewModel.getSelectedDate().getValue() != null)
            binding.firstItem.yearSelector.spinner.setSelection(sharedViewModel.getSelectedDate().getValue().get(Calendar.YEAR) - viewModel.getCurrentYear() + 1);
    }

    // *********************************************************************************************
    // overrides
    // *********************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_plan_filter_dialog_fragment, container, false);
        this.binding.setLifecycleOwner(this);
        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The local view model is created first; the setup calls that follow read both view
        // models.
        this.viewModel = ViewModelProviders.of(this).get(VisitPlanFilterViewModel.class);
        this.sharedViewModel = ViewModelProviders.of(requireActivity()).get(DoctorVisitPlanViewModel.class);

        // The adapters are set and the selections restored before the buttons are wired.
        setupMonthSpinner();
        setupYearSpinner();
        bindListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
