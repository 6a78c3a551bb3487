/*
 * Shows one kind of attendance list chosen by the TYPE argument and reloads it on demand. Each
 * load builds an AttendanceListTask with the type and the activity-scoped SharedFilterViewModel
 * filter. The task answers through onResult, which stores the list in the fragment's own view
 * model. The view model's LiveData then drives showList, which fills the adapter and the empty
 * flag. Apply and reset triggers from the shared model start a new load when their value is true.
 */
package com.dalveno.generic.ui.attendance;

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
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.CollapsibleListBaseBinding;
import app.util.CommonUtils;

import attendance.AttendanceListAdapter;
import attendance.AttendanceListTask;
import attendance.SharedFilterViewModel;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Attendance records of one list type (1 today's own, 2 own, 3 team, 4 team pending), loaded with
 * the activity's shared filter and reloaded when the filter is applied or a record is approved.
 */
public class AttendanceListFragment extends Fragment implements ResultCallback {

    /**
     * Bundle key under which newInstance stores the list type and onViewCreated reads it back.
     */
    private static final String TYPE = "TYPE";

    private CollapsibleListBaseBinding binding;
    private AttendanceListViewModel viewModel;
    private SharedFilterViewModel sharedViewModel;
    private AttendanceListAdapter adapter;
    private Context context;
    private int type;

    public static AttendanceListFragment newInstance(int type) {
        AttendanceListFragment fragment = new AttendanceListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument bundle or key falls back to type 1.
        type = getArguments() != null ? getArguments().getInt(TYPE, 1) : 1;
        // The factory hands the type to the view model, so each type gets its own model built for
        // it.
        viewModel = new ViewModelProvider(this, new AttendanceListViewModel.Factory(type)).get(AttendanceListViewModel.class);
        // Activity scope lets the filter screen and every list fragment share one filter and one
        // pair of triggers.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        adapter = new AttendanceListAdapter(context);
        // the rows show the check-in time, and the check-out user line on the team lists
        adapter.setMode(type == 1 || type == 2 ? 2 : 4);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // Bound to the view lifecycle, so these observers go away with the view and are added
        // again when it is recreated.
        viewModel.getAttendanceList().observe(getViewLifecycleOwner(), this::showList);
        sharedViewModel.getApplyTrigger().observe(getViewLifecycleOwner(), this::reloadIf);
        sharedViewModel.getResetTrigger().observe(getViewLifecycleOwner(), this::reloadIf);
        // The first load happens on every view creation, besides any trigger-driven reload.
        load();
    }

    private void reloadIf(Boolean trigger) {
        // Any value CommonUtils.isTrue rejects is ignored, so a trigger set back to false does not
        // load again.
        if (CommonUtils.isTrue(trigger)) load();
    }

    private void load() {
        // A new task per load; its answer arrives later in onResult rather than as a return value.
        AttendanceListTask task = new AttendanceListTask(context, this);
        task.setType(type);
        task.setFilter(sharedViewModel.getFilter());
        task.execute();
    }

    private void showList(List<UserAttendanceDTO> list) {
        adapter.setAllItems(list);
        // Null and an empty list both show the empty state.
        binding.setIsEmpty(list == null || list.isEmpty());
    }

    @Override
    public void onResult(Result result) {
        // Results whose request code is not AttendanceListTask's are ignored.
        if (result == null || !CommonUtils.equalsInteger(result.getRequestCode(), AttendanceListTask.requestCode)) return;
        // An EmptyResult clears the list; any other data is taken as a list of UserAttendanceDTO,
        // and showList runs through the observer.
        if (result.getData() instanceof EmptyResult) {
            viewModel.clearItems();
        } else {
            //noinspection unchecked
            viewModel.setItems((List<UserAttendanceDTO>) result.getData());
        }
    }
}
