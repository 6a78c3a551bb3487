/*
 * Bottom sheet with month and year spinners for choosing the period the target screens show. It
 * preselects both spinners from the shared view model's date. Apply writes a first-of-month
 * Calendar back to that date, and cancel simply dismisses. Year positions map to the three years
 * listed by TargetFilterViewModel.
 */
package target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.TwoPanelBinding;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class TargetFilterDialog  extends BottomSheetDialogFragment {

    private TargetAchievementViewModel sharedViewModel;
    private TwoPanelBinding binding;
    private TargetFilterViewModel viewModel;
    private Context context;

    private void bindListeners() {
        binding.secondPanel.cancelButton.setOnClickListener(view -> onCancelClicked(view));
        binding.secondPanel.applyButton.setOnClickListener(view -> onApplyClicked(view));
    }

    private void onCancelClicked(View view) {
        this.dismiss();
    }

    private void onApplyClicked(View view) {
        // Starts from the current shared date, or from now when none is set.
        Calendar calendar = sharedViewModel.getDate().getValue();
        if(calendar == null){
            calendar = Calendar.getInstance();
        }
        // The day is set to 1 before the month, so a day such as 31 cannot roll into the next
        // month; a lenient Calendar turns 31 February into early March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The month position equals the Calendar.MONTH value, because the month list runs from
        // January at 0.
        calendar.set(Calendar.MONTH, binding.firstPanel.monthSelector.spinner.getSelectedItemPosition());
        // the year list starts one year before the current year
        int year = viewModel.getYear() + binding.firstPanel.yearSelector.spinner.getSelectedItemPosition() - 1;
        calendar.set(Calendar.YEAR, year);

        // Posting the date lets every observer of the shared view model react to the new period.
        sharedViewModel.setDate(calendar);

        this.dismiss();
    }

    public static TargetFilterDialog newInstance(){
        return new TargetFilterDialog();
    }

    private void setupMonthSpinner(){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getMonths());
        binding.firstPanel.monthSelector.spinner.setAdapter(adapter);
        if(sharedViewModel.getDate().getValue() != null){
            // Preselects the month already shown, using the same 0-based index as the list.
            binding.firstPanel.monthSelector.spinner.setSelection(sharedViewModel.getDate().getValue().get(Calendar.MONTH));
        }

    }
    private void setupYearSpinner(){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getYears());
        binding.firstPanel.yearSelector.spinner.setAdapter(adapter);
        if(sharedViewModel.getDate().getValue() != null){
            // The inverse of the year mapping in onApplyClicked: year Y+1 gives position 2. Only
            // years from Y-1 to Y+1 map to an existing position.
            binding.firstPanel.yearSelector.spinner.setSelection(sharedViewModel.getDate().getValue().get(Calendar.YEAR) - viewModel.getYear()  + 1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(TargetFilterViewModel.class);
        sharedViewModel =
                ViewModelProviders.of(requireActivity()).get(TargetAchievementViewModel.class);
        // Set up only after both view models are obtained, since both spinners read them.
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
        binding = DataBindingUtil.inflate(inflater, R.layout.target_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
