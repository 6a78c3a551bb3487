/*
 * Bottom-sheet dialog for editing the visit list filter: an approval status chosen from a spinner,
 * plus a from date and a to date chosen from date pickers. It keeps a working FilterPeriod in its
 * own VisitFilterViewModel, seeded from the activity-scoped VisitSharedViewModel. The spinner and
 * date listeners change that object in place. Apply hands the object to the shared view model and
 * sets its applied flag; Cancel only dismisses. onAttach must run before setupSpinner and the
 * pickers, which use the stored context, and onCreateView must run before onActivityCreated, which
 * uses the binding.
 */
package app.visit3;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ActionBarBinding;
import app.domain.ApprovalStatus;
import app.filter.FilterPeriod;
import app.util.UiHelper;
import viewmodel.VisitSharedViewModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;
import java.util.List;

/**
 * Dialog to select filtering period
 */
public class VisitFilterDialog extends BottomSheetDialogFragment {

    private ActionBarBinding binding;
    private VisitFilterViewModel filterViewModel;
    private VisitSharedViewModel sharedViewModel;
    private Context context;

    public VisitFilterDialog(){
        super();
    }

    public static VisitFilterDialog newInstance() {
        VisitFilterDialog dialog = new VisitFilterDialog();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.visit_list_filter_dialog_fragment, container, false);
        // Lets LiveData-bound expressions in the layout refresh while this fragment is alive.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Scoped to this dialog, so the working filter goes away with the dialog.
        filterViewModel = new ViewModelProvider(this).get(VisitFilterViewModel.class);
        binding.setViewModel(filterViewModel);
        // Scoped to the activity, so the filter is shared with the other screens of that activity.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(VisitSharedViewModel.class);
        FilterPeriod time = FilterPeriod.from(sharedViewModel.getFilter());
        // The selection is set before observeFilter registers its observer, so the first value
        // delivered selects the matching spinner entry.
        filterViewModel.setFilterSelection(time);
        setupSpinner();
        bindListeners();
        // set data
        observeFilter(filterViewModel.getFilterLiveData());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet view exists only once the dialog is shown, so it is expanded from the show
        // listener.
        dialog.setOnShowListener(shownDialog -> expandSheet(shownDialog));
        return dialog;
    }

    /**
     * Expand sheet to full height
     */
    private static void expandSheet(DialogInterface dialog) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        // If the sheet container is not found, the dialog keeps its default height.
        if(bottomSheet == null) return;
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Updates spinner selection from the given period
     */
    private void updateSpinner(FilterPeriod period){
        if(period != null){
            List<String> names = filterViewModel.getNames();
            // The position is looked up in the status names while the spinner shows display names.
            // This relies on both lists following the same status order as the view model's status
            // list.
            int index = UiHelper.indexOfString(names, period.getStatus());
           binding.second.spinner.setSelection(index);
        }
    }

    private void setupSpinner(){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item,
                filterViewModel.getDisplayNames());
        binding.second.spinner.setAdapter(adapter);
        binding.second.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no filter yet, an empty FilterPeriod is created so the status has an object
                // to go into.
                if(filterViewModel.getFilterLiveData().getValue() == null){
                    filterViewModel.setFilterSelection(new FilterPeriod());
                }
                ApprovalStatus status = filterViewModel.getStatuses().get(position);
                // The status is written into the held object in place. This does not notify
                // LiveData observers, so updateSpinner is not called again by a spinner pick.
                filterViewModel.getFilterLiveData().getValue().setStatus(status.name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void bindListeners(){
        binding.third.cancelButton.setOnClickListener(view -> onCancelClicked(view));
        binding.third.applyButton.setOnClickListener(view -> onApplyClicked(view));
        binding.first.startDateView.setOnClickListener(view -> onFromDateClicked(view));
        binding.first.endDateView.setOnClickListener(view -> onToDateClicked(view));
    }

    private void observeFilter(LiveData<FilterPeriod> liveData){
        // Observing with the view lifecycle stops updates when the dialog's view is destroyed. The
        // current value arrives once the view lifecycle starts.
        liveData.observe(getViewLifecycleOwner(), filterPeriod -> updateSpinner(filterPeriod));
    }

    private void onCancelClicked(View view){
        dismiss();
    }

    private void onApplyClicked(View view){
        // The working FilterPeriod object itself is handed over, and then the filter is marked as
        // applied.
        sharedViewModel.setFilter(filterViewModel.getFilterLiveData().getValue());
        sharedViewModel.setFilterApplied(true);
        dismiss();
    }

    private void onFromDateClicked(View view){
        // Both date fields share onDateFieldClicked, which tells them apart by view id.
        onDateFieldClicked(view.getId());
    }

    private void onToDateClicked(View view){
        onDateFieldClicked(view.getId());
    }

    private void onDateFieldClicked(int fieldId){
        // With no filter yet, the picker opens on today's date.
        if(filterViewModel.getFilterLiveData().getValue() == null){
            showDatePickerDialog(fieldId, null);
        } else {
            // Stays null for an unknown field id, which also opens the picker on today's date.
            Calendar date = null;
            if(fieldId == binding.first.startDateView.getId()){
                date = filterViewModel.getFilterLiveData().getValue().getFromDate();
            }else if(fieldId ==binding.first.endDateView.getId()){
                date = filterViewModel.getFilterLiveData().getValue().getToDate();
            }
            showDatePickerDialog(fieldId, date);
        }
    }

    private void showDatePickerDialog(int fieldId, Calendar calendar) {
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Starts from the current moment, so the time of day stays as it is and only year,
                // month and day are replaced. DatePicker months are zero-based like
                // Calendar.MONTH, so picking 3 March gives month 2 and needs no conversion.
                Calendar date = Calendar.getInstance();
                date.set(Calendar.YEAR, year);
                date.set(Calendar.MONTH, month);
                date.set(Calendar.DAY_OF_MONTH, day);
                if(filterViewModel.getFilterLiveData().getValue() == null){
                    filterViewModel.setFilterSelection(new FilterPeriod());
                }
                // The date goes to the field whose picker was opened, as captured in fieldId, and
                // changes the held FilterPeriod without notifying observers.
                if(fieldId == binding.first.startDateView.getId()){
                    filterViewModel.getFilterLiveData().getValue().setFromDate(date);
                }else if(fieldId ==binding.first.endDateView.getId()){
                    filterViewModel.getFilterLiveData().getValue().setToDate(date);
                }
            }
        };
        Calendar calToUse = calendar;
        if (calToUse == null) {
            calToUse = Calendar.getInstance();
        }
        // Opens on the field's stored date when there is one.
        DatePickerDialog dialog = new DatePickerDialog(context, dateListener, calToUse.get(Calendar.YEAR),
                calToUse.get(Calendar.MONTH),
                calToUse.get(Calendar.DAY_OF_MONTH)
        );
        dialog.show();
    }
}
