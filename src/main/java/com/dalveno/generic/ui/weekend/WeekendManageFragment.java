/*
 * A form for creating a weekend request, or for editing one when the TYPE argument is 2. The form
 * state is the id, the effective date and the list of chosen day names, all held in the
 * fragment-scoped WeekendRequestFormViewModel. Weekday checkboxes write into that list, and the
 * date picker writes the effective date. On submit the state is validated and packed into a
 * WeekendRequestDTO, then sent with WeekendUpdateTask in edit mode or with WeekendCreateTask
 * otherwise. A successful reply raises the shared cleared signal, which the request list observes
 * in order to reload.
 */
package com.dalveno.generic.ui.weekend;

import app.weekend.WeekendCreateTask;
import app.weekend.WeekendUpdateTask;

import app.weekend2.WeekendRequestFormViewModel;
import app.weekend2.WeekendRequestSharedViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import app.beacon.DatePickerHelper;

import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import java.util.ArrayList;
import java.util.Calendar;

import app.domain.WeekDay;

import app.databinding.WeekdaysListItemBindingBase;
import app.databinding.WeekendManageFragmentBinding;

public class WeekendManageFragment extends Fragment implements ResultCallback {

    private Context context;
    private WeekendManageFragmentBinding binding;
    private WeekendRequestFormViewModel viewModel;
    private WeekendRequestSharedViewModel sharedViewModel;

    /**
     * submit calls this only after validate, so the effective date is non-null on that path. Both
     * the year and effectiveFrom come from that same Calendar.
     */
    private WeekendRequestDTO buildRequest() {
        WeekendRequestDTO requestDto = new WeekendRequestDTO();
        requestDto.setId(viewModel.getId());
        Calendar date = viewModel.getEffectiveDate().getValue();
        if (date != null) {
            requestDto.setYear(date.get(Calendar.YEAR));
        }
        requestDto.setDayList(viewModel.getDayList());
        Calendar effectiveDate = viewModel.getEffectiveDate().getValue();
        requestDto.setEffectiveFrom(DateUtils.formatIsoDate(effectiveDate));
        return requestDto;
    }

    /**
     * The day list is created on first use. Entries are WeekDay names, not the display names shown
     * on the checkboxes.
     */
    private void updateDay(String dayName, boolean checked) {
        if (viewModel.getDayList() == null) {
            viewModel.setDayList(new ArrayList<>());
        }
        if (checked) {
            viewModel.getDayList().add(dayName);
        } else {
            viewModel.getDayList().remove(dayName);
        }
    }

    private void submit() {
        if (validate()) {
            // The year index holds the TYPE argument: 2 updates an existing request, and any other
            // value creates a new one.
            if (viewModel.getYearIndex() == 2) {
                updateRequest();
            } else {
                createRequest();
            }
        }
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without TYPE counts as 0, which is create mode.
            int type = bundle.getInt("TYPE", 0);
            viewModel.setYearIndex(type);
            if (type == 2) {
                WeekendRequestDTO edit = (WeekendRequestDTO) bundle.getSerializable("WEEKEND_REQUEST_DETAILS");
                // populate fills the form from the request that WeekendDetailsFragment.openEdit
                // put in the bundle.
                viewModel.populate(edit);
            }
        }
    }

    private void setListeners() {
        binding.effectiveDateView.setOnClickListener(this::onDateClicked);
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void initDefaultDate() {
        // Only create mode with no date yet gets the current time. The null check keeps a date
        // already held by the ViewModel, and edit mode is never given a default.
        if (viewModel.getYearIndex() == 0 && viewModel.getEffectiveDate().getValue() == null) {
            viewModel.setEffectiveDate(Calendar.getInstance());
        }
    }

    // UI EVENTS
    private void onDateClicked(View v) {
        // The picker starts from the current value, which may be null, and writes the chosen date
        // straight into the ViewModel.
        DatePickerHelper.showDatePicker(context, viewModel.getEffectiveDate().getValue(), viewModel::setEffectiveDate);
    }
    private static void onDateChanged(Calendar newDate) {
        // ignore
    }
    private void onSubmitClicked(View v) {
        submit();
    }
    private void onDayChecked(WeekDay day, CompoundButton button, boolean isChecked) {
        // isPressed lets only user taps through. The setChecked(true) calls in populateDays also
        // fire this listener; without the check, each restored day would be added to the list a
        // second time.
        if (button.isPressed() && day != null) {
            updateDay(day.getName(), isChecked);
        }
    }

    private void updateTitle() {
        HomeActivity activity;
        if (viewModel.getYearIndex() == 2) {
            activity = (HomeActivity) requireActivity();
            activity.setTitleResource(R.string.navigation_weekend_edit);
        } else {
            activity = (HomeActivity) requireActivity();
            activity.setTitleResource(R.string.navigation_weekend_add);
        }
    }

    private void setupView() {
        updateTitle();
        populateDays();
    }

    private void populateDays() {
        // Rows are rebuilt from scratch. Each display name is mapped back to its WeekDay so it can
        // be compared by name with the saved day list.
        binding.daysLayout.removeAllViews();
        if (CommonUtils.isNotEmpty(WeekDay.getDisplayList())) {
            for (String day : WeekDay.getDisplayList()) {
                WeekdaysListItemBindingBase itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.weekdays_list_item, null, false);
                WeekDay obj = WeekDay.findByDisplayName(day);
                itemBinding.statusText.setText(day);
                // The listener is attached before the saved state is restored below; the isPressed
                // guard in onDayChecked makes that ordering harmless.
                itemBinding.checkBox.setOnCheckedChangeListener((button, isChecked) -> onDayChecked(obj, button, isChecked));
                binding.daysLayout.addView(itemBinding.getRoot());
                if (CommonUtils.isNotEmpty(viewModel.getDayList())) {
                    if (obj != null && viewModel.getDayList().contains(obj.getName())) {
                        itemBinding.checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    private void createRequest() {
        WeekendRequestDTO requestDto = buildRequest();
        WeekendCreateTask task = new WeekendCreateTask(context, this);
        task.create(requestDto);
    }

    private void updateRequest() {
        WeekendRequestDTO requestDto = buildRequest();
        WeekendUpdateTask task = new WeekendUpdateTask(context, this);
        task.update(requestDto);
    }

    private void observeDate() {
        observeDateData(viewModel.getEffectiveDate());
    }

    private void observeDateData(LiveData<Calendar> liveData) {
        liveData.observe(getViewLifecycleOwner(), WeekendManageFragment::onDateChanged);
    }

    private boolean validate() {
        // The date is checked first, then at least one day. The first failure shows its toast and
        // stops the submit.
        if (viewModel.getEffectiveDate().getValue() == null) {
            UiHelper.showToastRes(context, R.string.weekend_validation_effective_date);
            return false;
        }
        if (CommonUtils.isEmpty(viewModel.getDayList())) {
            UiHelper.showToastRes(context, R.string.weekend_validation_weekend);
            return false;
        }
        return true;
    }

    // RESPONSE
    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), WeekendCreateTask.requestCode)
                || CommonUtils.equalsInteger(result.getRequestCode(), WeekendUpdateTask.requestCode)) {
            try {
                // An EmptyResult is treated as failure: it is only logged, no success dialog
                // appears and the form stays as it is.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Raising the cleared signal makes WeekendRequestListFragment reload while it is
                // observing.
                sharedViewModel.setClearedSignal(true);
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // LIFE CYCLE EVENT
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(WeekendRequestFormViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(WeekendRequestSharedViewModel.class);

        loadArguments();
        // Defaulting runs after loadArguments so that the mode and any edited values are known
        // first.
        initDefaultDate();
        setListeners();
        observeDate();
        // setupView runs last because populateDays ticks boxes from the day list that
        // loadArguments may have filled.
        setupView();
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.weekend_manage_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The bottom navigation is hidden while the form is shown.
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}
