/*
 * Bottom sheet where the user edits a leave filter: a status chosen from a spinner and from and to
 * dates chosen in date pickers. On start it seeds its own LeaveFilterViewModel with
 * LeaveFilter.copy of the selection held in the activity-scoped StatusViewModel. Spinner and
 * picker callbacks write into that local filter. Apply hands the local filter to the shared model,
 * raises its loading flag and closes the sheet, while Cancel only closes it. An observer on the
 * local filter moves the spinner to the filter's status.
 */
package app.leave;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.LeaveListFilterDialogFragmentBinding;
import app.filter.LeaveFilter;
import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class LeaveFilterDialogFragment extends BottomSheetDialogFragment {
    private Context context;
    private LeaveListFilterDialogFragmentBinding binding;
    private LeaveFilterViewModel viewModel;
    /**
     * Scoped to the host activity, so other fragments of the same activity see what Apply stores.
     */
    private StatusViewModel sharedViewModel;

    private void bindListeners() {
        binding.layoutButtons.cancelButton.setOnClickListener(view -> dismissDialog(view));
        binding.layoutButtons.applyButton.setOnClickListener(view -> onApplyClick(view));
        binding.fromDateView.setOnClickListener(view -> onFromDateClick(view));
        binding.toDateView.setOnClickListener(view -> onToDateClick(view));
    }

    private void dismissDialog(View view) {
        this.dismiss();
    }

    private void onApplyClick(View view) {
        // Stores the selection first, then raises the loading flag, so the new filter is already
        // in place when the flag changes.
        sharedViewModel.setSelection(viewModel.getFilter().getValue());
        sharedViewModel.setLoadingState(true);
        this.dismiss();
    }

    private void onFromDateClick(View view) {
        pickDate(view.getId());
    }

    private void onToDateClick(View view) {
        pickDate(view.getId());
    }

    /**
     * statusNames and the spinner's display names are both built from the same status list in the
     * same order, so an index into one is a valid spinner position.
     */
    private void updateStatusSpinner(LeaveFilter filter) {
        if (filter != null) {
            binding.layoutStatus.spinner.setSelection(UiHelper.indexOfString(viewModel.getStatusNames(), filter.getStatus()));
        }
    }


    public static LeaveFilterDialogFragment newInstance() {
        return new LeaveFilterDialogFragment();
    }

    private void setupStatusSpinner() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item,
                viewModel.getStatusDisplayNames());
        binding.layoutStatus.spinner.setAdapter(spinnerAdapter);
        binding.layoutStatus.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                // The local filter may hold null, so a fresh LeaveFilter is stored before the
                // status is written.
                if (viewModel.getFilter().getValue() == null) {
                    viewModel.setFilter(new LeaveFilter());
                }
                // The status is written into the existing filter object in place; the LiveData
                // value is not reassigned, so this does not by itself notify filter observers.
                viewModel.getFilter().getValue().setStatus(viewModel.getStatusList().get(index).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Opens the picker on the date already stored for the tapped field, or on today when there is
     * no filter or no date yet.
     */
    private void pickDate(int viewId) {
        Calendar date = null;
        if (viewModel.getFilter().getValue() != null) {
            if (viewId == binding.fromDateView.getId()) {
                date = viewModel.getFilter().getValue().getFromDate();
            } else if (viewId == binding.toDateView.getId()) {
                date = viewModel.getFilter().getValue().getToDate();
            }
        }
        showDatePickerDialog(viewId, date);
    }

    private void showDatePickerDialog(final int viewId, Calendar date) {
        DatePickerDialog.OnDateSetListener dataPickerDialog = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Starts from the current time and overwrites only year, month and day, so the
                // hour and minute of the moment of picking remain. monthOfYear is zero-based like
                // Calendar.MONTH, so picking 5 March passes 2.
                Calendar ca = Calendar.getInstance();
                ca.set(Calendar.YEAR, year);
                ca.set(Calendar.MONTH, monthOfYear);
                ca.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (viewModel.getFilter().getValue() == null) {
                    viewModel.setFilter(new LeaveFilter());
                }
                // The view id captured when the picker opened decides which end of the range
                // receives the date.
                if (viewId == binding.fromDateView.getId()) {
                    viewModel.getFilter().getValue().setFromDate(ca);
                } else if (viewId == binding.toDateView.getId()) {
                    viewModel.getFilter().getValue().setToDate(ca);
                }
            }
        };
        if (date == null) {
            date = Calendar.getInstance();
        }
        DatePickerDialog dialog = new DatePickerDialog(context, dataPickerDialog, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }



    private void observeFilter(LiveData<LeaveFilter> observable) {
        observable.observe(getViewLifecycleOwner(), filter -> {
            updateStatusSpinner(filter);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The binding from onCreateView already exists here; the view model must exist before the
        // binding receives it, and the spinner needs its adapter before the filter observer
        // selects a position.
        viewModel = new ViewModelProvider(this).get(LeaveFilterViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        viewModel.setFilter(LeaveFilter.copy(sharedViewModel.getSelection()));
        setupStatusSpinner();
        bindListeners();
        observeFilter(viewModel.getFilter());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.leave_list_filter_dialog_fragment, container, false);
        // Lets data-bound expressions in the layout observe LiveData from the view model.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

}
