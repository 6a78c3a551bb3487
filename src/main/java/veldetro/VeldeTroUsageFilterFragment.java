/*
 * Bottom sheet that picks a month and year for the sample stock usage report. The month and year
 * choices come from a fragment-scoped VeldeTroUsageYearMonthOptions. The current selection lives
 * in the activity-scoped VeldeTroUsageReportViewModel, which the report screen shares. On apply,
 * the spinner positions are written into the stored end-date model's Calendar and the loading flag
 * is posted.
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

import app.databinding.IncludesBinding;
import app.filter.EndDateModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class VeldeTroUsageFilterFragment extends BottomSheetDialogFragment {
    private Context context;
    private IncludesBinding binding;
    /**
     * Fragment-scoped, so each new dialog instance builds its own option lists.
     */
    private VeldeTroUsageYearMonthOptions filterViewModel;
    /**
     * Activity-scoped, so the selection and loading flag written here reach the report screen.
     */
    private VeldeTroUsageReportViewModel usageViewModel;

    /**
     * On user actions listeners
     */
    private void setupListeners() {
        binding.footer.cancelButton.setOnClickListener(this::onCancelClick);
        binding.footer.applyButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        applyFilter();
        usageViewModel.setLoading(true);
        dismiss();
    }


    private void applyFilter() {
        EndDateModel filterApplied = usageViewModel.getSelection().getValue();
        // Does nothing when no end-date model has been set yet, since only an existing model is
        // updated; a missing date inside it starts from the current time.
        if (filterApplied != null) {
            Calendar date = usageViewModel.getSelection().getValue().getDate();
            if (date == null) {
                date = Calendar.getInstance();
            }
            // The position maps straight to Calendar.MONTH, with January at 0.
            date.set(Calendar.MONTH, binding.header.monthSelector.spinner.getSelectedItemPosition());
            // With current year Y, positions 0, 1 and 2 give Y-1, Y and Y+1.
            date.set(Calendar.YEAR, filterViewModel.getCurrentYear() + binding.header.yearSelector.spinner.getSelectedItemPosition() - 1);
            filterApplied.setDate(date);
            // The Calendar was changed in place, so anyone holding the old model already sees the
            // new month; setValue then notifies observers.
            usageViewModel.setSelection(filterApplied);
            usageViewModel.setLoading(true);
            dismiss();
        }
    }

    public static VeldeTroUsageFilterFragment newInstance() {
        return new VeldeTroUsageFilterFragment();
    }

    private void setupMonthSpinner() {
        ArrayAdapter<String> monthAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getMonths());
        binding.header.monthSelector.spinner.setAdapter(monthAdapter);

        EndDateModel endDate = usageViewModel.getSelection().getValue();
        if (endDate != null && endDate.getDate() != null) {
            // Preselects the stored month only when a model with a date exists.
            int monthIndex = usageViewModel.getSelection().getValue().getDate().get(Calendar.MONTH);
            binding.header.monthSelector.spinner.setSelection(monthIndex);
        }
    }

    private void setupYearSpinner() {
        ArrayAdapter<String> yearAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getYears());
        binding.header.yearSelector.spinner.setAdapter(yearAdapter);

        EndDateModel endDate = usageViewModel.getSelection().getValue();
        if (endDate != null && endDate.getDate() != null) {
            // Reverses the year mapping: a stored year Y-1 gives index 0 and Y+1 gives index 2.
            int yearIndex = usageViewModel.getSelection().getValue().getDate().get(Calendar.YEAR) - filterViewModel.getCurrentYear() + 1;
            binding.header.yearSelector.spinner.setSelection(yearIndex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterViewModel = new ViewModelProvider(this).get(VeldeTroUsageYearMonthOptions.class);
        usageViewModel = new ViewModelProvider(requireActivity()).get(VeldeTroUsageReportViewModel.class);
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sample_stock_usage_list_filter_dialog_fragment,
                container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
