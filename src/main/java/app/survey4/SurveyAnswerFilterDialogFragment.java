/*
 * A bottom-sheet dialog that edits a survey filter: approval status, survey type option, and a
 * start and end date. onAttach keeps the context, and onCreateView inflates the binding.
 * onActivityCreated then builds the dialog's own filter view model and seeds it from the
 * activity-scoped SurveyViewModel's handler. It also fills the status spinner, wires the buttons
 * and date fields, and starts observing the filter and the survey type options. Spinner picks and
 * chosen dates go into the filter held by the dialog's view model. Only Apply passes that filter
 * back to the activity view model.
 */
package app.survey4;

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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.filter.SurveyFilter;

import app.model2.SurveyTypeRecord;

import app.databinding.SurveyFilterBindingBase;

public class SurveyAnswerFilterDialogFragment extends BottomSheetDialogFragment {

    private SurveyFilterBindingBase binding;
    /**
     * Scoped to this fragment, so the filter being edited lasts only as long as the dialog.
     */
    private SurveyAnswerFilterViewModel filterViewModel;
    /**
     * Shared with the activity; it holds the filter in effect and receives the edited one on
     * Apply.
     */
    private SurveyViewModel activityViewModel;
    /**
     * Stored in onAttach and used to build the spinner adapters and the date picker.
     */
    private Context context;

    public static SurveyAnswerFilterDialogFragment newInstance() {
        return new SurveyAnswerFilterDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet is expanded once it is shown and its view exists, so the whole form is visible
        // rather than only the collapsed peek height.
        dialog.setOnShowListener(d -> expandBottomSheet(d));
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterViewModel = new ViewModelProvider(this).get(SurveyAnswerFilterViewModel.class);
        // binding is already set here, because onCreateView runs before onActivityCreated.
        binding.setViewModel(filterViewModel);

        activityViewModel = new ViewModelProvider(requireActivity()).get(SurveyViewModel.class);

        // Seeds the dialog with the filter now applied in the activity, so reopening the sheet
        // shows the previous choices.
        filterViewModel.setFilter(SurveyFilter.from(activityViewModel.getHandler()));

        // The status spinner gets its items before the filter observer is registered, because that
        // observer selects a position in it.
        setupStatusSpinner();

        bindListeners();

        observeFilter(filterViewModel.getFilter());
        observeSurveys(filterViewModel.getSurveyOptions());
    }

    private static void expandBottomSheet(DialogInterface d) {
        BottomSheetDialog dialog = (BottomSheetDialog) d;
        // design_bottom_sheet is the Material library id of the sheet container inside
        // BottomSheetDialog; if it is absent, the sheet stays in its default state.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.survey_answer_list_filter_dialog_fragment, container, false);
        // Lets LiveData used in the layout's binding expressions follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    private void bindListeners() {
        binding.filterTopLayout.cancelButton.setOnClickListener(view -> onCancelClicked(view));
        binding.filterTopLayout.applyButton.setOnClickListener(view -> onApplyClicked(view));
        binding.dateRangeLayout.startDateView.setOnClickListener(view -> onStartDateClicked(view));
        binding.dateRangeLayout.endDateView.setOnClickListener(view -> onEndDateClicked(view));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void onCancelClicked(View view) {
        // Closes without calling the activity view model, so edits made in the sheet are dropped.
        dismiss();
    }

    private void onApplyClicked(View view) {
        // Passes the dialog's filter object to the activity view model and flags loading before
        // the sheet closes.
        SurveyFilter filter = filterViewModel.getFilter().getValue();
        activityViewModel.setHandler(filter);
        activityViewModel.setLoading(Boolean.TRUE);

        dismiss();
    }

    /**
     * Both observers use the view lifecycle, so they stop when the sheet's view is destroyed.
     */
    private void observeFilter(LiveData<SurveyFilter> filterLiveData) {
        filterLiveData.observe(getViewLifecycleOwner(),
                surveyFilter -> {
                    updateSpinnerSelection(surveyFilter);
                });
    }

    private void observeSurveys(LiveData<List<SurveyTypeRecord>> surveyFilterOptions) {
        surveyFilterOptions.observe(getViewLifecycleOwner(),
                surveys -> {
                    setupSurveySpinner(surveys);
                });
    }

    private void updateSpinnerSelection(SurveyFilter filter) {
        if (filter == null) return;
        // Finds the filter's status among the stored names and selects that index. This depends on
        // names and the spinner's display names sharing one order, since both are built from the
        // same status list.
        binding.spinnerLayout.spinner.setSelection(
                UiHelper.indexOfString(filterViewModel.getNames(), filter.getStatus()));
    }

    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item,
                filterViewModel.getDisplayNames());
        binding.spinnerLayout.spinner.setAdapter(adapter);

        binding.spinnerLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Creates an empty filter if none was seeded, so the chosen status has somewhere
                // to go.
                if (filterViewModel.getFilter().getValue() == null) {
                    filterViewModel.setFilter(new SurveyFilter());
                }

                // The spinner position indexes the status list directly; position 2 stores
                // APPROVED's name, because the list runs ALL, PENDING, APPROVED, REJECTED,
                // WAITING_FOR_APPROVAL. The filter is changed in place, which does not make the
                // LiveData notify observers.
                filterViewModel.getFilter().getValue()
                        .setStatus(filterViewModel.getStatuses().get(i).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });
    }

    /**
     * Runs on each emission of the survey type options. It rebuilds the second spinner's items and
     * restores the selection from the filter's team.
     */
    private void setupSurveySpinner(List<SurveyTypeRecord> surveys) {
        if (surveys == null) {
            surveys = new ArrayList<>();
        }
        // Index 0 holds null to represent the All option. The list passed in is changed in place,
        // and this guard stops a second null from being added when the same list arrives again
        // with its null already at the front. An empty list ends up holding only All.
        if (surveys.isEmpty() || surveys.get(0) != null) {
            // insert null object for all option
            surveys.add(0, null);
        }
        // ids and names stay index-aligned with surveys, so one spinner position means the same
        // entry in all three lists. For example, records with team ids 5 and 9 give ids [null, 5,
        // 9] and names [All, name of 5, name of 9].
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (SurveyTypeRecord team : surveys) {
            if (team == null) {
                ids.add(null);
                names.add(getResources().getString(R.string.all));
            } else {
                ids.add(team.getTeamId());
                names.add(UiHelper.nonEmptyOrDummy(context, team.getTeamName()));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item,
                names);
        binding.filterSpinnerLayout.spinner.setAdapter(adapter);

        SurveyFilter filter = filterViewModel.getFilter().getValue();
        // Position 0, All, is kept when there is no filter or no team. In the example above, a
        // filter team with id 9 gives position 2 from indexOfId.
        int position = 0;
        if (filter != null) {
            SurveyTypeRecord team = filter.getTeam();
            if (team != null) {
                position = UiHelper.indexOfId(ids, team.getTeamId());
            }
        }
        binding.filterSpinnerLayout.spinner.setSelection(position);
        // surveys is reassigned above, so the anonymous listener needs this effectively final copy
        // to capture.
        List<SurveyTypeRecord> finalSurveys = surveys;
        binding.filterSpinnerLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (filterViewModel.getFilter().getValue() == null) {
                    filterViewModel.setFilter(new SurveyFilter());
                }

                // Choosing position 0 stores a null team, the All option.
                filterViewModel.getFilter().getValue().setTeam(finalSurveys.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });
    }

    private void onStartDateClicked(View view) {
        int viewId = view.getId();
        showDatePicker(viewId);
    }

    private void onEndDateClicked(View view) {
        int viewId = view.getId();
        showDatePicker(viewId);
    }

    /**
     * Opens the picker on the filter's current start or end date, chosen by which view was tapped.
     * With no filter or no stored date, openDatePicker falls back to today.
     */
    private void showDatePicker(int viewId) {
        Calendar today = null;
        if (filterViewModel.getFilter().getValue() != null) {
            if (viewId == binding.dateRangeLayout.startDateView.getId()) {
                // start date
                today = filterViewModel.getFilter().getValue().getStartDate();
            } else if (viewId == binding.dateRangeLayout.endDateView.getId()) {
                // end date
                today = filterViewModel.getFilter().getValue().getEndDate();
            }
        }
        openDatePicker(viewId, today);
    }

    private void openDatePicker(int viewId, Calendar today) {
        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month,
                                          int dayOfMonth) {
                        // Starts from now and overwrites only year, month and day, so the stored
                        // Calendar keeps the current time of day.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        if (filterViewModel.getFilter().getValue() == null) {
                            // initiate a new filter
                            filterViewModel.setFilter(new SurveyFilter());
                        }

                        // The same view id test as in showDatePicker decides whether the start or
                        // end date is set; the filter object is changed in place.
                        if (viewId == binding.dateRangeLayout.startDateView.getId()) {
                            // start date
                            filterViewModel.getFilter().getValue().setStartDate(calendar);
                        } else if (viewId == binding.dateRangeLayout.endDateView.getId()) {
                            // end date
                            filterViewModel.getFilter().getValue().setEndDate(calendar);
                        }
                    }
                };
        if (today == null) {
            today = Calendar.getInstance();
        }
        // DatePickerDialog takes a zero-based month, the same as Calendar.MONTH, so the value is
        // passed without adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                dateSetListener,
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
