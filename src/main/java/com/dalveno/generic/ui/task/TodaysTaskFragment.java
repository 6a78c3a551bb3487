/*
 * Lists doctor visit plans for a selected date, held in a view model scoped to this fragment. Each
 * date change clears the stored plans and runs the plan loader again, and onResult appends what it
 * returns. A change to the plan list goes to the adapter. Four boolean flags from the view model
 * are passed to matching adapter setters. Clicks on the date views and on the filter menu item
 * open a date picker, which writes the chosen date back into the view model.
 */
package com.dalveno.generic.ui.task;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.DetailListBinding;
import app.util.CommonUtils;
import app.visitplan.DoctorVisitPlanListPresenter;
import app.visit.DoctorVisitPlanAdapter;
import app.visit.DoctorVisitPlanViewModel;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

/**
 * Lists doctor visit plans for a selected date. Changing the date clears the list and reloads it,
 * and results are appended through onResult.
 */
public class TodaysTaskFragment extends Fragment implements ResultCallback {
    private Context context;
    private DoctorVisitPlanAdapter adapter;
    private DoctorVisitPlanViewModel viewModel;
    private DetailListBinding binding;

    /**
     * Builds a vertical list with dividers. It then pushes the plans already held by the view
     * model, so a list recreated with the same view model shows its current plans at once.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration decoration =
                new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(decoration);
        adapter = new DoctorVisitPlanAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        submitPlans(viewModel.getVisitPlans().getValue());
    }

    private void initList() {
        setupRecyclerView();
    }

    /**
     * The selected date may come from the date picker. The filter type is fixed at 2.
     */
    private void loadVisitPlans() {
        DoctorVisitPlanListPresenter presenter = new DoctorVisitPlanListPresenter(context, this);
        presenter.setDate(viewModel.getSelectedDate().getValue());
        presenter.setFilterType(2);
        presenter.execute();
    }

    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the month is passed
                // through unchanged; picking March gives 2. The time of day is left at the current
                // time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH,month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                viewModel.setSelectedDate(calendar);
            }
        };

        Calendar calendar = viewModel.getSelectedDate().getValue();
        // With no date selected yet, the picker opens on today.
        if (calendar == null) calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Observers are registered before initList creates the adapter. For that reason each
     * forwarding method checks adapter for null. The brand, sample, gift and create-enabled flags
     * go to the adapter setters of the same theme.
     */
    private void observeViewModel() {
        observeRefreshing(viewModel.getBrandAllowed());
        observeLoadingState(viewModel.getSampleAllowed());
        observeErrorState(viewModel.getGiftAllowed());
        observeDate(viewModel.getSelectedDate());
        observeEmptyState(viewModel.getCreateEnabled());
        observePlans(viewModel.getVisitPlans());
        observeProgress(viewModel.getCompleted());
    }

    private void observeDate(LiveData<Calendar> observable) {
        observable.observe(getViewLifecycleOwner(), this::onDateSelected);
    }

    private void observePlans(LiveData<List<DoctorVisitPlanDTO>> observable) {
        observable.observe(getViewLifecycleOwner(), this::submitPlans);
    }

    private void observeProgress(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), TodaysTaskFragment::onProgressChanged);
    }

    private void observeRefreshing(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), this::showRefreshing);
    }

    private void observeEmptyState(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), this::showEmptyState);
    }

    private void observeLoadingState(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), this::showLoading);
    }

    private void observeErrorState(LiveData<Boolean> observable) {
        observable.observe(getViewLifecycleOwner(), this::showError);
    }

    /**
     * The null check covers calls that arrive before setupRecyclerView has created the adapter.
     */
    private void submitPlans(List<DoctorVisitPlanDTO> items) {
        if (adapter != null) adapter.setVisitPlans(items);
    }

    //Set On click listeners
    private void setupClickListeners() {
        binding.textView2.setOnClickListener(this::onTodayClick);
        binding.textView3.setOnClickListener(this::onDatePickClick);
        binding.imageView2.setOnClickListener(this::onPendingClick);
        binding.imageView1.setOnClickListener(this::onCompletedClick);
    }

    /**
     * Clearing must come first because onResult appends through addVisitPlans. Without it, plans
     * from the previous date would stay in the list.
     */
    private void loadInitialData() {
        viewModel.clearVisitPlans();
        loadVisitPlans();
    }

    // Event handlers
    private void onTodayClick(View view) {
        showDatePicker();
    }

    private void onDatePickClick(View view) {
        showDatePicker();
    }

    /**
     * Sets the completed flag to true.
     */
    private void onPendingClick(View view) {
        viewModel.setCompleted(true);
    }

    /**
     * Sets the completed flag to false.
     */
    private void onCompletedClick(View view) {
        viewModel.setCompleted(false);
    }

    private void onDateSelected(Calendar value) {
        loadInitialData();
    }

    private static void onProgressChanged(Boolean value) {

    }

    private void showRefreshing(Boolean value) {
        if (adapter != null) adapter.setBrandEnabled(value);
    }

    private void showEmptyState(Boolean value) {
        if (adapter != null) adapter.setCanCreate(value);
    }

    private void showLoading(Boolean value) {
        if (adapter != null) adapter.setSampleEnabled(value);
    }

    private void showError(Boolean value) {
        if (adapter != null) adapter.setGiftEnabled(value);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // The loader's tag serves as its request code. An EmptyResult, or a payload that fails the
        // cast, ends in the catch and leaves the stored plans unchanged.
        if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitPlanListPresenter.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                List<DoctorVisitPlanDTO> data = (List<DoctorVisitPlanDTO>) result.getData();
                viewModel.addVisitPlans(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the date and plans last as long as this fragment's view
        // model. They are not shared with other fragments of the activity.
        viewModel = new ViewModelProvider(this).get(DoctorVisitPlanViewModel.class);
        // This exposes the view model to the layout's binding expressions.
        binding.setViewModel(viewModel);
        setupClickListeners();
        observeViewModel();
        initList();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.todays_task_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.todays_task_fragment, container, false);
        binding.setLifecycleOwner(this);
        // The menu is requested here, once per view creation.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter: {
                // The filter item opens the date picker, the same as the two date views.
                showDatePicker();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
