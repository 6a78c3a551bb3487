/*
 * Shows and edits one day's doctor visit plan, or in multi-date mode a batch of new visits spread
 * over the month, and writes the result back into the calendar held by an activity-scoped shared
 * view model. The fragment arguments give the calendar position and the mode (1 edits the chosen
 * day, 2 adds visits on picked dates). onActivityCreated copies them into the page's own view
 * model, loads the day, builds the list and, in mode 2, opens the doctor picker at once. Doctor
 * picks flow through addVisits into the selected day's visit list, and saving either copies that
 * list back to its calendar day or merges each visit into the day named by its schedule date.
 * Approve and unapprove go through ApprovePlanPresenter, whose result comes back to onResult and,
 * after the success dialog, also saves.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.UserSession;
import app.databinding.DoctorVisitPlanDetailsFragmentBindingBase;
import app.mapper.DoctorMapper;
import app.model.DoctorVisitSchedule;
import app.model.KeyedRecord;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;
import app.visitplan.ApprovePlanPresenter;
import app.visitplan2.DoctorVisitPlanViewModel;
import app.visitplan2.VisitPlanAdapter;
import app.visitplan2.VisitPlanManageViewModel;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import multiselect.MultiSelectDialogFragment;

/**
 * Doctor visit plan details page
 */
public class DoctorVisitPlanDetailsFragment extends Fragment
        implements ResultCallback {

    /**
     * Set in onAttach and passed to the adapter, dialogs, presenter and session lookup.
     */
    private Context context;
    /**
     * Holds this page's edit state: the mode from the TYPE argument, the calendar position, and
     * the selected day whose visit list is edited in place.
     */
    private VisitPlanManageViewModel viewModel;
    /**
     * Its calendar days list is indexed by position, and savePlan writes the edits back into it.
     */
    private DoctorVisitPlanViewModel sharedViewModel;
    private DoctorVisitPlanDetailsFragmentBindingBase binding;
    /**
     * Created in setupList; the observers and updateAdapterList skip their work while it is null.
     */
    private VisitPlanAdapter adapter;
    /**
     * Set true at the end of onActivityCreated, so a later call on the same instance keeps the
     * selected day the view model already holds instead of reloading it from the calendar, and
     * does not reopen the doctor picker.
     */
    private boolean initialized = false;

    /**
     * Approve Schedule
     */
    private void approvePlan() {
        // Sends an approval request for the selected day; the outcome arrives in onResult.
        submitApproval(true);
    }

    /**
     * Wires the floating button to the doctor picker and the first, second and third buttons to
     * approve, save and unapprove; it needs the binding, so it runs from onActivityCreated.
     */
    private void bindClickListeners() {
        binding.fab.setOnClickListener(view -> onDoctorsClick(view));
        binding.firstButton.setOnClickListener(view -> onApproveClick(view));
        binding.thirdButton.setOnClickListener(view -> onUnapproveClick(view));
        binding.secondButton.setOnClickListener(view -> onSaveClick(view));
    }

    /**
     * Picks the calendar day at the position from the arguments. A missing or out-of-range
     * position (the default is -1) or an unloaded calendar leaves the selected day null, which
     * later code treats as a day with no date.
     */
    private void loadCurrentPlan() {
        if (initialized) {
            return;
        }

        DoctorVisitSchedule schedule = null;
        try {
            List<DoctorVisitSchedule> days = sharedViewModel.getCalendarDays().getValue();
            int index = viewModel.getMode();
            if (days != null && index >= 0 && index < days.size()) {
                schedule = days.get(viewModel.getMode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.setSelectedDay(schedule);
    }

    /**
     * Save Schedule
     */
    private void savePlan() {
        try {
            // Mode 1 copies the edited visit list back onto the calendar day at this page's
            // position and closes the page. Mode 2 merges each new visit into the day given by its
            // own schedule date, warning first if any of those days already has a visit for the
            // same doctor. Any other mode, or mode 2 with no visits, does nothing and stays on the
            // page.
            Integer mode = viewModel.getModeData().getValue();
            if (CommonUtils.equalsInteger(mode, 1)) {
                List<DoctorVisitSchedule> visits = sharedViewModel.getCalendarDays().getValue();
                // A missing calendar or invalid position throws here; the catch below logs it and
                // the page stays open.
                visits.get(viewModel.getMode()).setVisits(
                        viewModel.getSelectedDay().getVisits());
                navigateBack();
            } else if (CommonUtils.equalsInteger(mode, 2)) {
                List<DoctorVisitPlanDTO> d = viewModel.getSelectedDay().getVisits();
                if (CommonUtils.isNotEmpty(d)) {
                    List<VisitMergeItem> merged = new ArrayList<>();
                    boolean presence = false;
                    for (int i = 0; i < d.size(); i = i + 1) {
                        DoctorVisitPlanDTO p = d.get(i);
                        if (p == null) {
                            continue;
                        }
                        int idxDay = -1;
                        int idxDoc = -1;
                        Calendar targetDate = DateUtils.parseDate(p.getScheduleDate());
                        // Calendar days are indexed from 0 by day of month, so a visit dated the
                        // 15th goes to index 14. An unparsable date gives -1, and that visit is
                        // left out of the merge.
                        idxDay = (targetDate != null) ? targetDate.get(Calendar.DAY_OF_MONTH) - 1 : -1;

                        if (idxDay != -1) {
                            List<DoctorVisitSchedule> targetSchedules =
                                    sharedViewModel.getCalendarDays().getValue();
                            DoctorVisitSchedule targetSchedule = targetSchedules.get(idxDay);

                            List<DoctorVisitPlanDTO> targetPlans = targetSchedule.getVisits();
                            if (CommonUtils.isNotEmpty(targetPlans)) {
                                for (int j = 0; j < targetPlans.size(); j = j + 1) {
                                    DoctorVisitPlanDTO t = targetPlans.get(j);
                                    if (t != null) {
                                        // Only the first visit of the same doctor on the target
                                        // day is recorded; idxDoc stays -1 when none matches, so
                                        // the visit will be appended.
                                        if ((p.getDoctor() != null) && (t.getDoctor() != null) &&
                                                CommonUtils.equalsLong(p.getDoctor().getId(), t.getDoctor().getId())) {
                                            idxDoc = j;
                                            // One clash anywhere is enough to show the warning for
                                            // the whole batch.
                                            presence = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            VisitMergeItem vi = new VisitMergeItem(idxDay, idxDoc, p);

                            merged.add(vi);
                        }
                    }
                    // Declining the warning applies nothing and leaves the page open; accepting
                    // applies every item, including those with no clash.
                    if (presence) {
                        UiHelper.showYesNoDialog(context, R.string.dialog_title_warning,
                                R.string.doctor_visit_plan_merge_warning,
                                (dialog, which) -> {
                                    applyPlanChanges(merged);
                                }, null);
                    } else {
                        applyPlanChanges(merged);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each merge item into its calendar day, appending when that doctor has no visit there
     * and otherwise replacing it. Exceptions are logged, and navigation back still happens.
     */
    private void applyPlanChanges(List<VisitMergeItem> merged) {
        try {
            if (CommonUtils.isNotEmpty(merged)) {
                List<DoctorVisitPlanDTO> targetPlans;
                for (VisitMergeItem i : merged) {
                    if (i == null) {
                        continue;
                    }
                    List<DoctorVisitSchedule> dd = sharedViewModel.getCalendarDays().getValue();
                    DoctorVisitSchedule schedule = dd.get(i.getDayIndex());
                    targetPlans = schedule.getVisits();
                    if (i.getDoctorIndex() == -1) {
                        targetPlans.add(i.getVisit());
                    } else {
                        // Replace the doctor's existing visit on that day, keeping its id
                        i.getVisit().setId(targetPlans.get(i.getDoctorIndex()).getId());
                        targetPlans.set(i.getDoctorIndex(), i.getVisit());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        navigateBack();
    }

    private void navigateBack() {
        // Pops this page from the back stack of the navigation host that contains the binding's
        // root view.
        NavController navController = Navigation.findNavController(binding.getRoot());
        navController.popBackStack();
    }

    /**
     * Mark schedule as not approved
     */
    private void unapprovePlan() {
        // Sends the request with approved set to false; onResult handles the outcome as for
        // approval.
        submitApproval(false);
    }

    /**
     * Keeps the adapter in step with later changes to the save-enabled and single-mode flags;
     * setupList has already applied their current values.
     */
    private void observeStates() {
        observeSaveEnabled(viewModel.getSaveEnabled());
        observeModeData(viewModel.getSingleMode());
    }

    /**
     * Copies the approval outcome onto every visit of the selected day so the list matches it
     * without reloading; a null outcome leaves the flags untouched.
     */
    private void setAllApproved(Boolean approved) {
        if (approved == null) {
            return;
        }
        if (viewModel.getSelectedDay() != null) {
            List<DoctorVisitPlanDTO> plans = viewModel.getSelectedDay().getVisits();
            if (CommonUtils.isNotEmpty(plans)) {
                for (DoctorVisitPlanDTO p : plans) {
                    p.setIsApproved(approved);
                }
            }
        }
    }

    private void observeSaveEnabled(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), aBoolean -> applyLockState(aBoolean));
    }

    /**
     * Turns editing of list rows on or off as the save-enabled flag changes.
     */
    private void applyLockState(Boolean allow) {
        if (adapter != null) {
            adapter.setEditable(allow);
        }
    }

    private void observeModeData(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), aBoolean -> applyApprovalState(aBoolean));
    }

    /**
     * Shows the Ppm part of rows only when single mode is off, since negateBoolean inverts the
     * flag.
     */
    private void applyApprovalState(Boolean single) {
        if (adapter != null) {
            adapter.setShowPpm(CommonUtils.negateBoolean(single));
        }
    }

    /**
     * Builds a vertical list with dividers and sets up the adapter from the shared view model's
     * brand, gift, sample and add flags and from this page's save and single-mode flags. It then
     * shows the selected day's date and visits; with no selected day, neither is set.
     */
    private void setupList() {
        LinearLayoutManager layoutManager;
        DividerItemDecoration dd;

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dd = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.list.setLayoutManager(layoutManager);
        binding.list.addItemDecoration(dd);

        adapter = new VisitPlanAdapter(context);
        adapter.setShowBrand(sharedViewModel.getBrandAllowed().getValue());
        adapter.setShowGift(sharedViewModel.getGiftAllowed().getValue());
        adapter.setShowSample(sharedViewModel.getSampleAllowed().getValue());
        adapter.setLongPressEnabled(sharedViewModel.getAddEnabled().getValue());
        adapter.setEditable(viewModel.getSaveEnabled().getValue());
        adapter.setShowPpm(CommonUtils.negateBoolean(viewModel.getSingleMode().getValue()));
        binding.list.setAdapter(adapter);

        if (viewModel.getSelectedDay() != null) {
            adapter.setCalendar(viewModel.getSelectedDay().getDate());
        }

        if (viewModel.getSelectedDay() != null) {
            updateAdapterList(viewModel.getSelectedDay().getVisits());
        }
    }

    /**
     * Builds the request for the selected day: its ISO date when known, and the user whose plan is
     * open, falling back to the logged-in user when the shared view model has no selected id. This
     * fragment is the presenter's callback, so the result reaches onResult.
     */
    private void submitApproval(Boolean approved) {
        ApprovePlanDTO m = new ApprovePlanDTO();
        if (viewModel.getSelectedDay() != null && viewModel.getSelectedDay().getDate() != null) {
            m.setDate(DateUtils.formatIsoDate(viewModel.getSelectedDay().getDate()));
        }
        UserDTO user = new UserDTO();
        user.setId(sharedViewModel.getSelectedId() != null ? sharedViewModel.getSelectedId() : UserSession.getUserId(context));
        m.setUser(user);
        m.setApproved(approved);
        ApprovePlanPresenter a = new ApprovePlanPresenter(context, this);
        a.approvePlan(m, approved);
    }

    /**
     * Derives the editable and deletable flags from the approve permission and whether any visit
     * is already approved. Example: with approving allowed and one approved visit, editable is
     * false and deletable true; with no approved visit it is the reverse; without the permission
     * both are false.
     */
    private void updateButtonStates() {
        boolean haveSchedule = false;
        if (viewModel.getSelectedDay() != null) {
            List<DoctorVisitPlanDTO> visits = viewModel.getSelectedDay().getVisits();
            if (CommonUtils.isNotEmpty(visits)) {
                for (DoctorVisitPlanDTO p : visits) {
                    if (CommonUtils.isTrue(p.getIsApproved())) {
                        haveSchedule = true;
                        break;
                    }
                }
            }
        }
        viewModel.setEditable(CommonUtils.isTrue(sharedViewModel.getApproveEnabled().getValue()) && (haveSchedule == false));
        viewModel.setDeletable((CommonUtils.isTrue(sharedViewModel.getApproveEnabled().getValue())) && (haveSchedule == true));
    }

    private void onApproveClick(View view) {
        approvePlan();
    }

    private void onDoctorsClick(View v) {
        showDoctorDialog();
    }


    private void onUnapproveClick(View view) {
        unapprovePlan();
    }

    /**
     * Opens the doctor picker over all doctors in the shared view model. Mode 2 allows several
     * picks with none preselected, since each becomes a new visit; other modes preselect the
     * doctors of the day's non-deleted visits, so unchecking one marks its visit deleted in
     * addVisits.
     */
    private void showDoctorDialog() {
        boolean multiple = CommonUtils.equalsInteger(viewModel.getModeData().getValue(), 2);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        List<KeyedRecord> options = DoctorMapper.toDoctorOptions(context, sharedViewModel.getDoctors().getValue());
        List<KeyedRecord> selected = null;
        if (!multiple) {
            selected = collectDoctorKeys();
        }
        MultiSelectDialogFragment dialog = MultiSelectDialogFragment.newInstanceWithSingleChoice(
                options, selected, multiple);
        dialog.show(ft, "doctor");
        dialog.setListener((listener, i) -> onDoctorsSelected(listener, i));
    }

    private void onSaveClick(View view) {
        savePlan();
    }

    private void onDoctorsSelected(List<KeyedRecord> doctorKeys, int side) {
        // Mode 1 adds the picked doctors on the selected day's own date at once; mode 2 first asks
        // for the dates.
        int mode = viewModel.getModeData().getValue();
        if (CommonUtils.equalsInteger(mode, 1)) {
            // A day opened without a valid position has no date, so no visit can be dated for it.
            DoctorVisitSchedule day = viewModel.getSelectedDay();
            addVisits(doctorKeys, day != null && day.getDate() != null
                    ? Collections.singletonList(day.getDate().getTime()) : Collections.<Date>emptyList());
        } else if (CommonUtils.equalsInteger(mode, 2)) {
            showDatePicker(doctorKeys);
        }
    }

    private void updateAdapterList(List<DoctorVisitPlanDTO> plans) {
        if (this.adapter != null) {
            this.adapter.setPlans(plans);
        }
    }

    /**
     * Opens the picker at once only on the first setup in mode 2, where the page starts by
     * choosing doctors.
     */
    private void showDoctorDialogIfNeeded() {
        if (initialized) {
            return;
        }

        if (CommonUtils.equalsInteger(viewModel.getModeData().getValue(), 2)) {
            showDoctorDialog();
        }
    }

    private void showDatePicker(List<KeyedRecord> doctors) {
        // The pickable range runs from the later of today and the first of the selected month up
        // to the month's last day; the end is moved one day past the month's end so that last day
        // falls inside the range. Example: on the 20th of a 30-day month the range is the 20th to
        // the 30th.
        Calendar q = DateUtils.startOfMonth(sharedViewModel.getSelectedDate().getValue());
        if (q == null) {
            q = Calendar.getInstance();
        }
        Calendar e = DateUtils.addOneDay(DateUtils.endOfMonth(q));

        // Dates before today cannot be picked
        Calendar today = Calendar.getInstance();
        today = DateUtils.startOfDay(today);
        if (today.after(q)) {
            q = (Calendar) today.clone();
        }
        // A month already over has no date left to pick, and the picker cannot show an empty range.
        if (!q.before(DateUtils.startOfDay(e))) {
            return;
        }

        CalendarPickerView calendarPicker = new CalendarPickerView(context, null);
        calendarPicker.init(q.getTime(),
                e.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        calendarPicker.getSelectedDates();

        // The dialog cannot be dismissed by back or outside taps; OK adds the visits, and Cancel
        // discards the doctor selection.
        AlertDialog.Builder d = new AlertDialog.Builder(context).setTitle(R.string.multiple_date_selection)
                .setView(calendarPicker)
                .setPositiveButton(R.string.action_dialog_ok,
                        (dialog, which) -> onDatesConfirmed(doctors, calendarPicker, dialog, which)
                )
                .setNegativeButton(R.string.action_dialog_cancel, null).setCancelable(false);
        d.show();
    }

    private void onDatesConfirmed(List<KeyedRecord> doctors, CalendarPickerView calendarPicker, DialogInterface dialog, int which) {
        // In addVisits each selected date is paired with every picked doctor; no selection adds
        // nothing.
        List<Date> dates = calendarPicker.getSelectedDates();
        addVisits(doctors, dates);
    }

    /**
     * After a successful approve or unapprove, OK saves, so in mode 1 the changed approval flags
     * go back to the calendar and the page closes.
     */
    private void onSuccessConfirmed(DialogInterface dialog, int which) {
        savePlan();
    }

    /**
     * Applies a doctor selection to the selected day, creating the day and its visit list if
     * missing. In mode 1 the selection is the full wanted set: existing visits are kept, restored
     * or marked deleted, and only newly picked doctors are added, on the given date. In mode 2
     * each picked doctor gets a visit on each date unless the list already has that doctor on that
     * date.
     */
    private void addVisits(List<KeyedRecord> doctorKeys, List<Date> dates) {
        if (doctorKeys == null) {
            doctorKeys = new ArrayList<>();
        }
        if (viewModel.getSelectedDay() == null) {
            viewModel.setSelectedDay(new DoctorVisitSchedule());
        }
        if (viewModel.getSelectedDay().getVisits() == null) {
            viewModel.getSelectedDay().setVisits(new ArrayList<>());
        }
        List<DoctorVisitPlanDTO> visitPlans = viewModel.getSelectedDay().getVisits();
        Integer sided = viewModel.getModeData().getValue();
        if (CommonUtils.equalsInteger(sided, 1) && CommonUtils.isNotEmpty(visitPlans)) {
            // Visits of doctors no longer selected are marked deleted, reselected ones are restored
            for (DoctorVisitPlanDTO p : visitPlans) {
                if (p == null) {
                    continue;
                }
                BaseEntityDTO doctor = p.getDoctor();
                if (doctor == null) {
                    continue;
                }
                // Checked against the picks with List.contains, so matching goes through
                // KeyedRecord equality for a record built from the same doctor id.
                KeyedRecord doctorKey = new KeyedRecord(doctor.getId());
                boolean containsDocInList = doctorKeys.contains(doctorKey);
                if (containsDocInList) {
                    // Removing the match leaves only new doctors for the add loop below; this
                    // changes the list the caller passed in.
                    doctorKeys.remove(doctorKey);
                    if (!CommonUtils.isTrue(p.getDeleted())) {
                        continue;
                    }
                }
                // Example: with visits for A, B (deleted) and C and picks A, B and D, A is kept as
                // is, B's deleted flag is cleared to null, C is marked deleted, and only D is left
                // to add.
                p.setDeleted(!containsDocInList ? true : null);
            }
        }
        if (CommonUtils.isNotEmpty(doctorKeys) && CommonUtils.isNotEmpty(dates)) {
            for (KeyedRecord doctorKey : doctorKeys) {
                DoctorDTO doctor = DoctorMapper.fromDoctorOption(doctorKey);
                for (Date date : dates) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String scheduleDate = DateUtils.formatIsoDate(calendar);
                    boolean match = false;
                    DoctorVisitPlanDTO vp = new DoctorVisitPlanDTO();
                    vp.setDoctor(doctor);
                    vp.setScheduleDate(scheduleDate);
                    // The picker can be opened again with overlapping doctors and dates, so a
                    // visit for the same doctor on the same ISO date is skipped.
                    if (CommonUtils.equalsInteger(sided, 2)) {
                        match = false;
                        List<DoctorVisitPlanDTO> dayPlans = viewModel.getSelectedDay().getVisits();
                        if (CommonUtils.isNotEmpty(dayPlans)) {
                            for (DoctorVisitPlanDTO p : dayPlans) {
                                if ((p != null) && (p.getDoctor() != null) && (doctor != null) &&
                                        CommonUtils.equalsLong(doctor.getId(), p.getDoctor().getId())
                                        && CommonUtils.equalsStringNullSafe(vp.getScheduleDate(), p.getScheduleDate())) {
                                    match = true;
                                    break;
                                }
                            }
                        }
                        if (match) {
                            continue;
                        }
                    } else if (!CommonUtils.equalsInteger(sided, 1)) {
                        continue;
                    }
                    visitPlans.add(vp);
                }
            }
        }
        if (viewModel.getSelectedDay() != null) {
            updateAdapterList(viewModel.getSelectedDay().getVisits());
        }
    }

    /**
     * Returns one key per non-deleted visit that has a doctor, in visit order, for preselecting
     * the picker; it is empty when there is no day or no visit.
     */
    private List<KeyedRecord> collectDoctorKeys() {
        List<KeyedRecord> keys = new ArrayList<>();
        DoctorVisitSchedule day = viewModel.getSelectedDay();
        if (day != null) {
            List<DoctorVisitPlanDTO> visits = day.getVisits();
            if (CommonUtils.isNotEmpty(visits)) {
                for (DoctorVisitPlanDTO p : visits) {
                    if (p != null && CommonUtils.isNotTrue(p.getDeleted())) {
                        BaseEntityDTO d = p.getDoctor();
                        if (d != null) {
                            keys.add(new KeyedRecord(d.getId()));
                        }
                    }
                }
            }
        }
        return keys;
    }

    /**
     * Called when the fragment's activity has been created
     *
     * @param savedInstanceState saved state of the fragment
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // POSITION_KEY picks the calendar day (default -1, meaning none) and TYPE the mode
        // (default 0, for which neither saving nor adding changes anything).
        Bundle b = getArguments();
        int mode = -1;
        int type = 0;
        if (b != null) {
            mode = b.getInt("POSITION_KEY", -1);
            type = b.getInt("TYPE", 0);
        }
        // This view model holds this page's edits; it is activity-scoped like the calendar shared
        // with the plan screen, because the plan entry editor stores its edited plan into it.
        viewModel = new ViewModelProvider(requireActivity()).get(VisitPlanManageViewModel.class);
        viewModel.setModeData(type);
        viewModel.setMode(mode);
        binding.setFirstModel(viewModel);

        sharedViewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitPlanViewModel.class);
        binding.setSecondModel(sharedViewModel);

        // Order matters: the day is loaded before the list is built and before the button flags
        // are computed from its visits, and initialized is set last so both guarded steps run on
        // the first pass.
        loadCurrentPlan();

        bindClickListeners();
        setupList();
        observeStates();
        showDoctorDialogIfNeeded();
        updateButtonStates();
        initialized = true;
    }

    /**
     * Called when a fragment is first attached to its context
     *
     * @param context context in which this fragment will run
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for the helpers below, all reached only after attachment.
        this.context = context;
    }

    /**
     * Called to have the fragment instantiate its user interface view
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment
     * @param container          This is the parent view that the fragment's UI should be attached to
     * @param savedInstanceState saved state of the fragment
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding's fragment variable lets the layout reach this fragment; the view models are
        // bound later, in onActivityCreated.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.doctor_visit_plan_details_fragment, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    /**
     * On Resume of the fragment
     */
    @Override
    public void onResume() {
        // Hides the host's bottom navigation each time the page resumes; the host must be a
        // HomeActivity or the cast throws.
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }

    @Override
    public void onResult(Result result) {
        // Handles only the approval request's result. An EmptyResult is sent to the catch, so no
        // dialog appears and nothing changes. Otherwise the Boolean outcome updates the visits and
        // picks the message: true gives the lock text, false the unlock text, null the generic
        // success text.
        if (result == null) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), ApprovePlanPresenter.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean approved = (Boolean) result.getData();
                setAllApproved(approved);
                int messageId = R.string.operation_successful;
                if (CommonUtils.isTrue(approved)) {
                    messageId = R.string.lock_successful;
                } else if (CommonUtils.isFalse(approved)) {
                    messageId = R.string.unlock_successful;
                }
                UiHelper.showDialogWithResMessage(context, R.string.dialog_title_success, messageId, false,
                        R.string.action_dialog_ok,
                        (dialog, which) -> onSuccessConfirmed(dialog, which));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A visit to merge into a calendar day; doctorIndex is the position of the doctor's
     * existing visit on that day, or -1 when there is none.
     */
    private static class VisitMergeItem {
        /**
         * Zero-based calendar index, taken as the visit's day of month minus one.
         */
        private int dayIndex;
        private int doctorIndex;
        /**
         * The new visit; when doctorIndex is not -1 its id is overwritten with the id of the visit
         * it replaces.
         */
        private DoctorVisitPlanDTO visit;

        public VisitMergeItem(int dayIndex, int doctorIndex, DoctorVisitPlanDTO visit) {
            this.dayIndex = dayIndex;
            this.doctorIndex = doctorIndex;
            this.visit = visit;
        }

        public DoctorVisitPlanDTO getVisit() {
            return visit;
        }

        public int getDayIndex() {
            return dayIndex;
        }

        public int getDoctorIndex() {
            return doctorIndex;
        }
    }
}
