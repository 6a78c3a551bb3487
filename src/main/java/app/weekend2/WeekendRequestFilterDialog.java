/*
 * Bottom-sheet dialog for choosing a status and a year to filter weekend requests. On creation it
 * seeds a dialog-scoped filter view model from the filter held in the activity-scoped shared view
 * model. It then fills the status and year spinners and observes the local filter to keep the
 * status spinner in step. Spinner changes are written into the local filter. Apply stamps the
 * chosen year into the filter's date, stores the filter in the shared view model and posts the
 * applied signal; Cancel only dismisses.
 */
package app.weekend2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.WeekendRequestFilterBinding;
import app.filter.WeekendFilter;
import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class WeekendRequestFilterDialog extends BottomSheetDialogFragment {

    private WeekendRequestFilterBinding binding;
    private WeekendRequestFilterViewModel filterViewModel;
    private WeekendRequestSharedViewModel sharedViewModel;
    private Context context;

    public static WeekendRequestFilterDialog newInstance() {
        return new WeekendRequestFilterDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the spinner adapters in onActivityCreated.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.weekend_request_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this dialog fragment, while the shared view model is scoped to the activity so
        // other screens can read the result.
        filterViewModel = new ViewModelProvider(this)
                .get(WeekendRequestFilterViewModel.class);

        sharedViewModel = new ViewModelProvider(requireActivity())
                .get(WeekendRequestSharedViewModel.class);

        filterViewModel.setFilter(
                WeekendFilter.copyOf(
                        sharedViewModel.getSelectedFilter()
                )
        );

        // These calls must follow setFilter: the year spinner reads the filter's date immediately,
        // and the listeners write into the filter.
        setupMonthSpinner();
        setupYearSpinner();
        bindListeners();
        observeFilter(filterViewModel.getFilter());
    }

    private void bindListeners() {
        binding.layoutButtons.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.layoutButtons.applyButton.setOnClickListener(this::onApplyClicked);
    }

    private void setupMonthSpinner() {

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context,
                        android.R.layout.simple_spinner_dropdown_item,
                        filterViewModel.getStatusDisplayNames());

        binding.layoutStatus.spinner.setAdapter(adapter);

        binding.layoutStatus.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,
                                               int position,
                                               long id) {

                        // A missing filter is replaced, so the selection is not dropped.
                        if (filterViewModel.getFilter().getValue() == null) {
                            filterViewModel.setFilter(new WeekendFilter());
                        }

                        // The spinner position indexes getStatuses(), so the display names given
                        // to the adapter must keep that list's order. The filter stores the enum
                        // name, which selectMonth later looks up in getStatusNames().
                        filterViewModel.getFilter()
                                .getValue()
                                .setStatus(filterViewModel
                                        .getStatuses()
                                        .get(position)
                                        .name());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    private void setupYearSpinner() {

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context,
                        android.R.layout.simple_spinner_dropdown_item,
                        filterViewModel.getYearOptions());

        binding.layoutYear.spinner.setAdapter(adapter);

        // Year options start one year before the current year
        if (filterViewModel.getFilter().getValue() != null &&
                filterViewModel.getFilter().getValue().getDate() != null) {

            // Maps a year to its option index. With current year Y, the options are Y-1, Y and
            // Y+1, so Y+1 gives (Y+1) - Y + 1 = 2. The filter's year must lie within those three
            // for the position to be valid. Without a date, the spinner keeps its first item.
            binding.layoutYear.spinner.setSelection(
                    filterViewModel.getFilter()
                            .getValue()
                            .getDate()
                            .get(Calendar.YEAR)
                            - filterViewModel.getCurrentYear()
                            + 1
            );
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onApplyClicked(View view) {

        // With no local filter nothing is stored, but the applied signal is still posted below.
        if (filterViewModel.getFilter().getValue() != null) {

            // An existing date object is changed in place; otherwise a new one taken from the
            // current time is used.
            Calendar cal = filterViewModel.getFilter().getValue().getDate();
            if (cal == null) {
                cal = Calendar.getInstance();
            }

            // Only the selected year matters; day and month are fixed
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, 1);
            // Reverses the mapping in setupYearSpinner: position 0 gives Y-1 and position 2 gives
            // Y+1.
            cal.set(Calendar.YEAR,
                    binding.layoutYear.spinner.getSelectedItemPosition()
                            + filterViewModel.getCurrentYear()
                            - 1);

            filterViewModel.getFilter().getValue().setDate(cal);

            sharedViewModel.setSelectedFilter(
                    filterViewModel.getFilter().getValue()
            );
        }

        sharedViewModel.setAppliedSignal(true);
        dismiss();
    }

    private void observeFilter(LiveData<WeekendFilter> liveData) {
        // Tied to the view lifecycle, so the observer is removed when the dialog's view is
        // destroyed.
        liveData.observe(getViewLifecycleOwner(),
                this::selectMonth);
    }

    private void selectMonth(WeekendFilter filter) {

        if (filter == null) return;

        // The position found here lines up with the spinner only while statusNames keeps the same
        // order as the display names in the adapter.
        int index = UiHelper.indexOfString(
                filterViewModel.getStatusNames(),
                filter.getStatus()
        );

        binding.layoutStatus.spinner.setSelection(index);
    }
}
