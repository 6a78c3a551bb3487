/*
 * Shows one month of visit plans as day rows and sends the editable ones back to the server. On
 * creation it reads the mode and doctor filter from the arguments, binds the activity-scoped view
 * model, and loads the month only the first time; on later returns it reuses the days already held
 * there. A load clears the view model's plans, builds the empty days, and starts a list presenter
 * whose reply comes back through onResult to be merged and rebuilt into days. Submit starts one
 * save presenter per plan and counts the replies still due in pendingSaves, so only the last reply
 * shows the dialog and reloads the month.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.DoctorVisitPlanFragmentBinding;
import app.model.DoctorVisitSchedule;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;
import app.visitplan.DoctorVisitPlanListPresenter;
import app.visitplan.DoctorVisitPlanSavePresenter;
import app.visitplan2.CalendarDayAdapter;
import app.visitplan2.DoctorVisitPlanViewModel;
import app.visitplan2.VisitPlanFilterDialog;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month of doctor visit plans, a row per day (CalendarDayAdapter); a day opens its plan
 * details. The month lives in the activity-scoped DoctorVisitPlanViewModel, which the details
 * screen edits (one day from its row, several dates from the add button); submit sends the plans
 * of the days from today on. TYPE 1 with DOCTOR_ID shows one
 * doctor's plans, read-only.
 */
public class DoctorVisitPlanFragment extends Fragment implements ResultCallback {

    private Context context;
    private DoctorVisitPlanFragmentBinding binding;
    private DoctorVisitPlanViewModel viewModel;
    private CalendarDayAdapter adapter;
    private Long doctorId;
    /**
     * 0 is the normal list; 1 is set only when the TYPE argument is 1, and the value goes to the
     * view model, the adapter and the list presenter alike.
     */
    private int mode = 0;
    /** Kept while the screen is on the back stack, so coming back from a day keeps its edits. */
    private boolean loaded = false;
    /**
     * Save replies still due from the last submit; onResult counts it down and acts only when it
     * reaches zero.
     */
    private int pendingSaves = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.doctor_visit_plan_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            VisitPlanFilterDialog.newInstance().show(getChildFragmentManager(), "filter");
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_plan_fragment, container, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments or any other TYPE, mode stays 0 and doctorId stays null.
        if (arguments != null && arguments.getInt("TYPE", 0) == 1) {
            mode = 1;
            doctorId = arguments.getLong("DOCTOR_ID", -1);
            // -1 is the default when DOCTOR_ID is absent; it is turned into null so -1 never
            // reaches the view model or the presenter as an id.
            if (doctorId == -1) {
                doctorId = null;
            }
        }
        // Activity scope lets the day screen and the filter sheet read and write the same month; a
        // fragment-scoped model would not share their edits with this list.
        viewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitPlanViewModel.class);
        viewModel.setMode(mode);
        viewModel.setFilterId(doctorId);
        binding.setViewModel(viewModel);
        // setupList must run after viewModel is set, because it reads the allowed flags from it,
        // and before the observers below, which call into the adapter it creates.
        setupList();
        binding.submitButton.setOnClickListener(v -> submitPlans());
        binding.addButton.setOnClickListener(v -> planSeveralDates());
        viewModel.getCalendarDays().observe(getViewLifecycleOwner(), adapter::setDays);
        // busy is used only as a signal from the filter sheet; see onFilterApplied.
        viewModel.getBusy().observe(getViewLifecycleOwner(), this::onFilterApplied);
        // keeps the local doctors loaded for the day screen's doctor picker
        viewModel.getDoctors().observe(getViewLifecycleOwner(), doctors -> { });
        if (!loaded) {
            loadPlans();
            loaded = true;
        } else {
            // The new adapter is filled from the days already held, and loadPlans is skipped so
            // edits made on a day screen are not cleared.
            adapter.setDays(viewModel.getCalendarDays().getValue());
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.list.setLayoutManager(layoutManager);
        binding.list.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
        adapter = new CalendarDayAdapter(context);
        adapter.setMode(mode);
        // The three flags are read once, here; they are not observed, so later changes to them do
        // not reach the adapter.
        adapter.setShowBrand(CommonUtils.isTrue(viewModel.getBrandAllowed().getValue()));
        adapter.setShowGift(CommonUtils.isTrue(viewModel.getGiftAllowed().getValue()));
        adapter.setShowSample(CommonUtils.isTrue(viewModel.getSampleAllowed().getValue()));
        binding.list.setAdapter(adapter);
    }

    /** The filter sheet sets busy after writing the picked month. */
    private void onFilterApplied(Boolean busy) {
        if (CommonUtils.isTrue(busy)) {
            // busy is lowered before reloading so one apply causes one load; otherwise LiveData
            // would hand the old true value to the next observer and reload again.
            viewModel.setBusy(false);
            loadPlans();
        }
    }

    private void loadPlans() {
        // Clearing then building the days shows the empty month at once; the fetched plans are
        // merged in later by onResult, which builds the days again.
        viewModel.clearVisitPlans();
        viewModel.buildCalendarDays();
        DoctorVisitPlanListPresenter presenter = new DoctorVisitPlanListPresenter(context, this);
        // The month to fetch is the view model's selected date, which the filter sheet writes.
        presenter.setDate(viewModel.getSelectedDate().getValue());
        presenter.setDoctorId(doctorId);
        presenter.setFilterType(mode);
        presenter.execute();
    }

    /** Opens the plan details in its several-dates mode (TYPE 2): doctors, then the dates to plan. */
    private void planSeveralDates() {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 2);
        NavHostFragment.findNavController(this).navigate(R.id.dest_doctor_visit_plan_details, bundle);
    }

    /** Sends each plan of the days from today on, one save each; the month reloads after the last. */
    private void submitPlans() {
        List<DoctorVisitPlanDTO> plans = new ArrayList<>();
        // Both sides are cut to the start of the day, so today's plans are kept whatever the time:
        // a day dated today 09:00 and now 15:00 both become today 00:00, compareTo gives 0, and
        // the day is included.
        Calendar today = DateUtils.startOfDay(Calendar.getInstance());
        List<DoctorVisitSchedule> days = viewModel.getCalendarDays().getValue();
        if (days != null) {
            for (DoctorVisitSchedule day : days) {
                if (day != null && day.getDate() != null && DateUtils.startOfDay(day.getDate()).compareTo(today) >= 0
                        && CommonUtils.isNotEmpty(day.getVisits())) {
                    for (DoctorVisitPlanDTO plan : day.getVisits()) {
                        // Plans marked approved are left out of the submit.
                        if (plan != null && CommonUtils.isNotTrue(plan.getIsApproved())) {
                            // The schedule date is taken from the day row, as an ISO date string,
                            // replacing whatever the plan held.
                            plan.setScheduleDate(DateUtils.formatIsoDate(day.getDate()));
                            plans.add(plan);
                        }
                    }
                }
            }
        }
        // Set before any save starts so each reply counts down from the full total: with 3 plans
        // the replies take it to 2, 1 and 0, and only the last one acts. With no plans nothing is
        // sent and no reload follows.
        pendingSaves = plans.size();
        for (DoctorVisitPlanDTO plan : plans) {
            new DoctorVisitPlanSavePresenter(context, this).savePlan(plan);
        }
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // Both presenters call back into this fragment, so the request code tells a list reply
        // from a save reply.
        if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitPlanListPresenter.tag)) {
            if (!(result.getData() instanceof EmptyResult)) {
                // The merged plans must be in place before updateStatus and buildCalendarDays, so
                // the rebuilt days show them.
                viewModel.mergeVisitPlans((List<DoctorVisitPlanDTO>) result.getData());
                viewModel.updateStatus(context);
                viewModel.buildCalendarDays();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitPlanSavePresenter.tag)) {
            pendingSaves--;
            if (pendingSaves == 0) {
                // Only the last reply's data decides whether the success dialog appears; the month
                // reloads either way.
                if (!(result.getData() instanceof EmptyResult)) {
                    UiHelper.showOkDialog(context, R.string.menu_doctor_visit_plan, R.string.operation_successful);
                }
                loadPlans();
            }
        }
    }
}
