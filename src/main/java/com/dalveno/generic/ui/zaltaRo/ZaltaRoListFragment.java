/*
 * Shows a month of tour plans for the user or for one team member, and lets a manager approve,
 * reject or reset that month. The activity-scoped ZaltaRoListViewModel holds the selected month,
 * the member id, the status and the results. Loads go through ZaltaRoListLoader, whose response is
 * fed back into the model. Observers turn the raw plan list into calendar days for the adapter, a
 * summary of rows and an approval header. Approve and reset each call their own task and reload
 * the month on success, and the filter dialog asks for a reload through the model's loading flag,
 * which this fragment consumes.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import app.beacon.ApprovalListRenderer;
import app.beacon.UserSession;
import app.databinding.ZaltaRoListBinding;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.ZaltaRoListOthers;
import com.dalveno.generic.response.ZaltaRoListResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import daldeno.DayPlanAdapter;
import daldeno.SelectedDayViewModel;
import daldeno.ZaltaRoFilterDialog;
import daldeno.ZaltaRoListViewModel;

import java.util.Calendar;
import java.util.Map;

import zaltaro.ApprovePlanTask;
import zaltaro.ZaltaRoApprover;
import zaltaro.ZaltaRoListLoader;

/**
 * The monthly tour plan: one row per day of the chosen month with its markets and tour types. The
 * month title opens the month filter, a row opens that day. A team member's plan (FIELD_FORCE_ID)
 * can be approved, rejected or reset; the own plan is managed.
 */
public class ZaltaRoListFragment extends Fragment implements ResultCallback {

    private Context context;
    private ZaltaRoListBinding binding;
    private ZaltaRoListViewModel viewModel;
    private SelectedDayViewModel selectedDayViewModel;
    private DayPlanAdapter adapter;

    private void loadArguments() {
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        // a team member's month (from the member's screen) is the one approved or reset: status 3
        boolean member = bundle.containsKey("FIELD_FORCE_ID");
        viewModel.setStatus(member ? 3 : 0);
        // A null id means the user's own plan: the loader gets null, and buildApproval falls back
        // to the session's user id.
        viewModel.setSelectedId(member ? bundle.getLong("FIELD_FORCE_ID") : null);
        // The month is set only when none is held, so a month picked in the filter survives a
        // return from a day.
        if (viewModel.getSelectedDate().getValue() == null) {
            viewModel.setSelectedDate(Calendar.getInstance());
        }
    }

    private void setupList() {
        adapter = new DayPlanAdapter(context);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        // The month title and the second button are separate routes: one opens the filter, the
        // other the day the selected date points at.
        binding.titleText.setOnClickListener(v -> showFilter());
        binding.pager.okButton.setOnClickListener(v -> approve(true));
        binding.pager.cancelButton.setOnClickListener(v -> approve(false));
        binding.firstButton.setOnClickListener(v -> reset());
        binding.secondButton.setOnClickListener(v -> openSelectedDay());
    }

    private void observeData() {
        // Any new plan list rebuilds the calendar days, and that second LiveData is what fills the
        // adapter.
        viewModel.getZaltaRoList().observe(getViewLifecycleOwner(), plans -> viewModel.buildCalendarDays());
        viewModel.getCalendarDays().observe(getViewLifecycleOwner(), adapter::setDays);
        viewModel.getSummary().observe(getViewLifecycleOwner(), this::showSummary);
        viewModel.getOthers().observe(getViewLifecycleOwner(), this::showApprovals);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::onLoadingChanged);
    }

    private void showFilter() {
        // Shown in the child fragment manager so the dialog belongs to this fragment.
        ZaltaRoFilterDialog.newInstance().show(getChildFragmentManager(), "tour_plan_filter");
    }

    /** The filter dialog asks for a reload by setting loading after the new month. */
    private void onLoadingChanged(Boolean loading) {
        if (CommonUtils.isTrue(loading)) {
            // The flag is reset first so it is consumed only once; a recreated view receiving the
            // last value would otherwise load again.
            viewModel.setLoading(false);
            loadTourPlans();
        }
    }

    private void loadTourPlans() {
        viewModel.clear();
        ZaltaRoListLoader loader = new ZaltaRoListLoader(context, this);
        loader.setDate(viewModel.getSelectedDate().getValue());
        loader.setUserId(viewModel.getSelectedId());
        loader.setResponseMode(2);
        loader.loadData();
    }

    /** The day the month title points at (today, or the first after a filter) opens to add plans. */
    private void openSelectedDay() {
        Bundle bundle = new Bundle();
        // DAY_OF_MONTH counts from 1 and the list from 0, so the 15th opens position 14, which the
        // day screen reads back from POSITION_KEY.
        bundle.putInt("POSITION_KEY", viewModel.getSelectedDate().getValue().get(Calendar.DAY_OF_MONTH) - 1);
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_tour_plan_details, bundle);
    }

    private ApprovePlanDTO buildApproval() {
        ApprovePlanDTO dto = new ApprovePlanDTO();
        UserDTO user = new UserDTO();
        // For a member's month the member is the user approved, and for the own month it is the
        // session user; the date is the selected month's date in ISO form.
        user.setId(viewModel.getSelectedId() != null ? viewModel.getSelectedId() : UserSession.getUserId(context));
        dto.setUser(user);
        dto.setDate(DateUtils.formatIsoDate(viewModel.getSelectedDate().getValue()));
        return dto;
    }

    private void approve(boolean approved) {
        ApprovePlanDTO dto = buildApproval();
        dto.setApproved(approved);
        new ApprovePlanTask(context, this).approvePlan(dto, approved);
    }

    private void reset() {
        // Reset sends the same user and date without an approved flag, through a different task.
        new ZaltaRoApprover(context, this).submitApprovePlan(buildApproval());
    }

    private void showSummary(Map<String, String> summary) {
        // Old rows are removed first because each summary rebuilds the list, and a null summary
        // leaves it empty. There is one TextView per entry, in the map's iteration order.
        binding.layout.removeAllViews();
        if (summary != null) {
            for (Map.Entry<String, String> entry : summary.entrySet()) {
                TextView row = new TextView(context);
                row.setText(UiHelper.formatResourceWithStrings(context, R.string.tour_plan_summary_row, entry.getKey(), entry.getValue()));
                binding.layout.addView(row);
            }
        }
    }

    private void showApprovals(ZaltaRoListOthers others) {
        // The approval header is emptied the same way and is only redrawn when the response has
        // approvals.
        binding.header.container.removeAllViews();
        if (others != null && CommonUtils.isNotEmpty(others.getApprovalList())) {
            ApprovalListRenderer.render(context, binding.header.container, others.getApprovalList());
        }
    }

    // RESPONSE
    @Override
    public void onResult(Result result) {
        if (result == null || result.getData() instanceof EmptyResult) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), ZaltaRoListLoader.requestTag)) {
            // The loader's data goes to the model, whose LiveData updates drive the observers set
            // in observeData.
            viewModel.updateFromResponse((ZaltaRoListResponseData) result.getData());
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ApprovePlanTask.requestTag)) {
            // The Boolean result picks the message: true gives approve_successful, anything else
            // reject_successful.
            int messageId = CommonUtils.isTrue((Boolean) result.getData()) ? R.string.approve_successful : R.string.reject_successful;
            UiHelper.showOkDialog(context, R.string.dialog_title_success, messageId);
            // The month is reloaded so it shows the result of the approval.
            loadTourPlans();
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ZaltaRoApprover.requestTag)) {
            UiHelper.showOkDialog(context, R.string.dialog_title_success, R.string.tour_plan_reset_successful);
            loadTourPlans();
        }
    }

    // LIFE CYCLE EVENT
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity scoped: the filter dialog, the day and the manage screens share them
        viewModel = new ViewModelProvider(requireActivity()).get(ZaltaRoListViewModel.class);
        selectedDayViewModel = new ViewModelProvider(requireActivity()).get(SelectedDayViewModel.class);
        binding.setViewModel(viewModel);
        // loadArguments must run before loadTourPlans, which reads the month and the member id,
        // and setupList must run before observeData, whose callbacks use the adapter.
        loadArguments();
        setupList();
        setListeners();
        observeData();
        loadTourPlans();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tour_plan_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // a day opened from here starts from the month's plans, not from a day left unsaved
        selectedDayViewModel.setDay(null);
        ((HomeActivity) requireActivity()).showBottomNav();
        ((HomeActivity) requireActivity()).setTitleResource(R.string.tour_plan);
    }
}
