/*
 * Edits one day of the tour plan held in activity-scoped view models, which it shares with the
 * month list and the manage screen. On creation it reads the day's index from POSITION_KEY and,
 * unless SelectedDayViewModel already holds that day, copies it out of the month's calendar days.
 * The adapter then shows that day's plans. Two LiveData flags, the month's manage-enabled and the
 * day's editable, decide what the adapter allows and whether add and save are visible. Save sends
 * the day through ZaltaRoSaver, and a successful result clears the shared day and shows a dialog.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.ZaltaRoDetailsFragmentBinding;
import app.model.ZaltaRoSchedule;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import daldeno.SelectedDayViewModel;
import daldeno.ZaltaRoDetailsAdapter;
import daldeno.ZaltaRoListViewModel;

import java.util.ArrayList;
import java.util.List;

import zaltaro.ZaltaRoSaver;

/**
 * One day of the monthly tour plan: its plans, each opened to edit or long-pressed to delete while
 * the plan may be managed and the day is not past; add opens an empty plan; save sends the day's
 * plans.
 */
public class ZaltaRoDetailsFragment extends Fragment implements ResultCallback {

    private Context context;
    private ZaltaRoDetailsFragmentBinding binding;
    private ZaltaRoListViewModel listViewModel;
    private SelectedDayViewModel dayViewModel;
    private ZaltaRoDetailsAdapter adapter;

    /**
     * A day opened from the month starts from a copy of its plans; back from the manage screen it
     * keeps the plans edited there.
     */
    private void loadArguments() {
        int position = getArguments() != null ? getArguments().getInt("POSITION_KEY", 0) : 0;
        // Example: a day opened from row 4 that comes back from the manage screen with position 4
        // still stored keeps its edited plans; opening row 7 instead rebuilds the day from the
        // month.
        if (dayViewModel.getDay() == null || dayViewModel.getPosition() != position) {
            ZaltaRoSchedule day = new ZaltaRoSchedule();
            List<ZaltaRoSchedule> days = listViewModel.getCalendarDays().getValue();
            // An index outside the month, or a month that has not loaded yet, leaves a new empty
            // schedule.
            if (days != null && position >= 0 && position < days.size()) {
                day = new ZaltaRoSchedule(days.get(position).getDate());
                // The plan list is copied, so adding or removing plans here does not change the
                // month's list; the plan objects themselves are still shared.
                day.setPlans(new ArrayList<>(days.get(position).getPlans()));
            }
            dayViewModel.setPosition(position);
            dayViewModel.setDay(day);
        }
    }

    private void setupList() {
        adapter = new ZaltaRoDetailsAdapter(context);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // getDay() is not null here because loadArguments runs first in onActivityCreated.
        adapter.setTourPlans(dayViewModel.getDay().getPlans());
        binding.titleText.setText(UiHelper.nonEmptyOrDummy(context, DateUtils.formatLongDate(dayViewModel.getDay().getDate())));
    }

    private void observeData() {
        listViewModel.getManageEnabled().observe(getViewLifecycleOwner(), this::onManageEnabled);
        dayViewModel.getEditable().observe(getViewLifecycleOwner(), this::onEditable);
    }

    private void onManageEnabled(Boolean enabled) {
        adapter.setCanEdit(enabled);
        updateButtons();
    }

    private void onEditable(Boolean editable) {
        adapter.setCanDelete(editable);
        updateButtons();
    }

    private void updateButtons() {
        boolean enabled = CommonUtils.isTrue(listViewModel.getManageEnabled().getValue())
                && CommonUtils.isTrue(dayViewModel.getEditable().getValue());
        UiHelper.setVisibleOrGone(binding.addButton, enabled);
        UiHelper.setVisibleOrGone(binding.saveButton, enabled);
    }

    private void setListeners() {
        binding.addButton.setOnClickListener(this::onAddClicked);
        binding.saveButton.setOnClickListener(this::onSaveClicked);
    }

    private void onAddClicked(View view) {
        Bundle bundle = new Bundle();
        // TYPE 1 opens the manage screen with no plan, for adding one.
        bundle.putInt("TYPE", 1);
        Navigation.findNavController(view).navigate(R.id.dest_tour_plan_manage, bundle);
    }

    /** The day goes as one plan holding the day's plans, deleted ones flagged. */
    private void onSaveClicked(View view) {
        ZaltaRoDTO dto = new ZaltaRoDTO();
        dto.setTourDate(DateUtils.formatIsoDate(dayViewModel.getDay().getDate()));
        // The list sent is the shared day's own list, so the edits made on the manage screen are
        // what get saved.
        dto.setList(dayViewModel.getDay().getPlans());
        new ZaltaRoSaver(context, this).saveZaltaRo(dto);
    }

    // RESPONSE
    @Override
    public void onResult(Result result) {
        // EmptyResult data means there is nothing to apply, so the screen stays as it is.
        if (result == null || result.getData() instanceof EmptyResult) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), ZaltaRoSaver.requestTag)) {
            // the month reloads when it shows again
            dayViewModel.setDay(null);
            UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.save_successful);
        }
    }

    // LIFE CYCLE EVENT
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both models come from the activity, so the month list and the manage screen see the same
        // day and the same flags.
        listViewModel = new ViewModelProvider(requireActivity()).get(ZaltaRoListViewModel.class);
        dayViewModel = new ViewModelProvider(requireActivity()).get(SelectedDayViewModel.class);
        // loadArguments must run before setupList, which reads the day, and setupList must run
        // before observeData, whose callbacks use the adapter.
        loadArguments();
        setupList();
        setListeners();
        observeData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tour_plan_details_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}
