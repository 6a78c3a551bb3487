/*
 * A bottom sheet for picking a month and a year. It preselects both spinners from the date
 * currently held by the activity-scoped list view model. On apply it writes back the first day of
 * the chosen month and year, raises the loading flag and dismisses. Cancel only dismisses. The
 * month and year entries come from a view model scoped to the dialog. onAttach stores the context
 * and onCreateView inflates the binding before onActivityCreated fills the spinners, which need
 * both.
 */
package daldeno;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ItemPairBinding;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class ZaltaRoFilterDialog extends BottomSheetDialogFragment {

    private Context context;
    /**
     * Scoped to the activity, so the date set here is the one other screens of that activity
     * observe.
     */
    private ZaltaRoListViewModel zaltaRoViewModel;
    private ZaltaRoFilterViewModel filterViewModel;

    private ItemPairBinding binding;

    private void bindListeners() {
        binding.secondItem.cancelButton.setOnClickListener(this::onCancelClick);
        binding.secondItem.applyButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        Calendar date = zaltaRoViewModel.getSelectedDate().getValue();
        if (date == null) date = Calendar.getInstance();
        // The day is set to 1 before the month so that a 31st moved into a 30-day month does not
        // roll into the next month.
        date.set(Calendar.DAY_OF_MONTH, 1);
        // The spinner position is used directly as the Calendar month. Index 0 is the first month
        // name and Calendar.JANUARY is 0.
        date.set(Calendar.MONTH, binding.firstItem.monthSelector.spinner.getSelectedItemPosition());
        // the year list starts one year before the current year
        date.set(Calendar.YEAR, binding.firstItem.yearSelector.spinner.getSelectedItemPosition() + filterViewModel.getCurrentYear() - 1);
        zaltaRoViewModel.setSelectedDate(date);
        // Loading is raised only after the new date is stored.
        zaltaRoViewModel.setLoading(true);
        dismiss();
    }

    public static ZaltaRoFilterDialog newInstance() {
        return new ZaltaRoFilterDialog();
    }

    private void setupMonthSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getMonths());
        binding.firstItem.monthSelector.spinner.setAdapter(adapter);
        if (zaltaRoViewModel.getSelectedDate().getValue() != null) {
            // This is the inverse of the month mapping in onApplyClick: Calendar.MONTH becomes the
            // spinner position.
            binding.firstItem.monthSelector.spinner.setSelection(zaltaRoViewModel.getSelectedDate().getValue().get(Calendar.MONTH));
        }
    }

    private void setupYearSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getYears());
        binding.firstItem.yearSelector.spinner.setAdapter(adapter);
        if (zaltaRoViewModel.getSelectedDate().getValue() != null) {
            int currentYear = filterViewModel.getCurrentYear();
            // This is the inverse of the year mapping in onApplyClick. A selected year of Y - 1
            // gives diff -1 and position 0. Only years Y - 1 to Y + 1 match a list entry.
            int diff = zaltaRoViewModel.getSelectedDate().getValue().get(Calendar.YEAR) - currentYear;
            binding.firstItem.yearSelector.spinner.setSelection(1 + diff);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The filter model lives with this dialog. The list model is shared with the activity.
        filterViewModel = new ViewModelProvider(this).get(ZaltaRoFilterViewModel.class);
        zaltaRoViewModel = new ViewModelProvider(requireActivity()).get(ZaltaRoListViewModel.class);
        setupMonthSpinner();
        setupYearSpinner();
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.tour_plan_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
