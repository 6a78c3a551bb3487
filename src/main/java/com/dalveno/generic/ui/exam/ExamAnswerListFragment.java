/*
 * Shows survey respondents for a date range held in the activity-scoped SessionViewModel, which
 * defaults to the last seven days on first setup. A RespondentListRequest runs with that range and
 * reports back through onResult, which hands the list to the fragment-scoped RespondentViewModel;
 * that model's LiveData drives the adapter. Other screens can force a reload by setting the shared
 * loading or submitting flag to true, and the handler reloads and then sets the flag back to
 * false. A search box filters the adapter on submit and resets the filter when cleared.
 */
package com.dalveno.generic.ui.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.Result;
import app.base.ResultCallback;

import app.util.CommonUtils;

import java.util.Calendar;
import java.util.List;

import app.filter.SurveyFilter;

import app.survey.request.RespondentListRequest;

import zaldatro.SurveyRespondentAdapter;
import zaldatro.SessionViewModel;
import zaldatro.RespondentViewModel;

import app.databinding.ExamAnswerListBinding;

public class ExamAnswerListFragment extends Fragment implements ResultCallback {
    private ExamAnswerListBinding binding;
    private Context context;
    private RespondentViewModel answerViewModel;
    private SessionViewModel sharedViewModel;
    private SurveyRespondentAdapter adapter;
    /**
     * Keeps its value across view re-creation while the fragment instance is kept. The default
     * range and first fetch therefore happen once, while observers are registered again for each
     * new view.
     */
    private boolean initialized = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.exam_answer_list_fragment, viewGroup, false);
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.survey_answer_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Filtering runs on submit. A text change triggers it only when the box becomes empty,
        // which resets the adapter filter instead of filtering on every keystroke.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (adapter != null) adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (adapter != null && s.isEmpty()) adapter.getFilter().filter(s);
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The answer model belongs to this fragment and the session model to the activity, so the
        // date range and the reload flags are shared with other screens.
        answerViewModel = new ViewModelProvider(this).get(RespondentViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SessionViewModel.class);
        readEmployeeArgument();
        setDefaultDateRange();
        setupRecyclerView();

        // The fetch starts only on first setup; a re-created view picks up the list the
        // fragment-scoped model already holds when it observes.
        if (!initialized) {
            reloadAnswers();
        }
        observeViewModels();

        initialized = true;
    }

    private void readEmployeeArgument() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("employee_id")) {
            Long employeeId = bundle.getLong("employee_id");
            answerViewModel.selectSurvey(employeeId);
        }
    }

    private void setDefaultDateRange() {
        // Example: the end is now and the start is the same time seven days earlier, from
        // Calendar.DATE -7. This is skipped after first setup, so a range set in the shared model
        // is kept.
        if (!initialized) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            SurveyFilter currentSession = new SurveyFilter();
            startDate.add(Calendar.DATE, -7);
            currentSession.setStartDate(startDate);
            currentSession.setEndDate(endDate);
            sharedViewModel.setCurrentSession(currentSession);
        }
    }

    /**
     * Clears the respondents held by the view model, then fetches again with the current shared
     * range.
     */
    private void reloadAnswers() {
        answerViewModel.clearRespondents();
        showSurveyFilterDialog();
    }

    /**
     * The flag must be reset because LiveData hands its latest value to every new view's observer.
     * A flag left true would reload each time the view is re-created.
     */
    private void onReloadSignal(Boolean isLoading) {
        if (isLoading) {
            this.reloadAnswers();
            sharedViewModel.setLoading(false);
        }
    }

    private void onRetrySignal(Boolean isRetry) {
        if (isRetry) {
            this.reloadAnswers();
            sharedViewModel.setSubmitting(false);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, llm.getOrientation());
        binding.list.setLayoutManager(llm);
        binding.list.addItemDecoration(dividerDecoration);
        adapter = new SurveyRespondentAdapter(context);
        binding.list.setAdapter(adapter);
    }

    /**
     * Reads the range from the shared session model at call time, so a range set elsewhere before
     * a reload is used. The response comes back through this fragment's onResult.
     */
    private void showSurveyFilterDialog() {
        RespondentListRequest request = new RespondentListRequest(context, this);
        SurveyFilter dateRange = sharedViewModel.getCurrentSession();
        request.setDateRange(dateRange);
        request.execute();
    }

    private void observeViewModels() {
        observeAnswers(answerViewModel.getRespondents());
        observeRetry(sharedViewModel.getSubmitting());
        observeReload(sharedViewModel.getLoading());
    }

    private void observeReload(LiveData<Boolean> isLoading) {
        isLoading.observe(this.getViewLifecycleOwner(), this::onReloadSignal);
    }

    private void observeRetry(LiveData<Boolean> isSubmitting) {
        isSubmitting.observe(this.getViewLifecycleOwner(), this::onRetrySignal);
    }

    private void observeAnswers(LiveData<List<SurveyRespondentDTO>> answers) {
        answers.observe(this.getViewLifecycleOwner(), this::updateAdapter);
    }

    private void updateAdapter(List<SurveyRespondentDTO> data) {
        if (adapter != null) adapter.setSourceItems(data);
    }

    /**
     * Handles only responses carrying the respondent-list request code. A failed cast is caught
     * and printed, and filterRespondents is then not called.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        Integer requestCode = result.getRequestCode();
        if (CommonUtils.equalsInteger(requestCode, RespondentListRequest.requestCode)) {
            try {
                List<SurveyRespondentDTO> data = (List<SurveyRespondentDTO>) result.getData();
                answerViewModel.filterRespondents(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
