/*
 * Lists exams fetched by an ExamListRequest. On first setup it clears the fragment-scoped list
 * model and runs the request, and onResult passes the returned list to
 * SurveyListViewModel.filterSurveys, whose LiveData feeds the adapter. It also writes the
 * employee_id argument into the activity-scoped SurveyDetailViewModel. It leaves the screen when
 * that model's loading flag turns true.
 */
package com.dalveno.generic.ui.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import app.survey.request.ExamListRequest;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import java.util.List;

import zaldatro.SurveyAdapter;
import zaldatro.SurveyDetailViewModel;
import zaldatro.SurveyListViewModel;

import app.databinding.RecyclerListBinding;

public class ExamListFragment extends Fragment implements ResultCallback {
    private RecyclerListBinding binding;
    private Context context;
    private SurveyListViewModel listViewModel;
    private SurveyDetailViewModel sharedViewModel;
    private SurveyAdapter adapter;
    /**
     * Keeps its value across view re-creation, so the request runs once per fragment instance
     * while observers are attached to every new view.
     */
    private boolean initialized = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.exam_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listViewModel = new ViewModelProvider(this).get(SurveyListViewModel.class);
        binding.setViewModel(listViewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyDetailViewModel.class);
        readEmployeeArgument();
        setupList();
        observeViewModels();
        if (!initialized) {
            reloadSurveys();
        }
        initialized = true;
    }

    /**
     * Example: employee_id 42 in the arguments stores 42 in the shared model. Without the key it
     * stores null, which clears any id left there earlier.
     */
    private void readEmployeeArgument() {
        Bundle bundle = getArguments();
        Long employeeId = null;
        if (bundle != null && bundle.containsKey("employee_id")) {
            employeeId = bundle.getLong("employee_id");
        }
        sharedViewModel.setSurveyId(employeeId);
    }

    private void reloadSurveys() {
        listViewModel.clearSurveys();
        this.fetchSurveys();
    }

    /**
     * The shared flag is cleared before popping because LiveData redelivers its latest value to
     * each observer attached later. A true value left behind would pop that screen too.
     */
    private void onNavigateBack(Boolean isFinished) {
        if (CommonUtils.isTrue(isFinished)) {
            sharedViewModel.setLoading(false);
            Navigation.findNavController(binding.getRoot()).popBackStack();
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, llm.getOrientation());
        binding.list.setLayoutManager(llm);
        binding.list.addItemDecoration(dividerDecoration);
        adapter = new SurveyAdapter(context);
        binding.list.setAdapter(adapter);
    }

    private void setupList() {
        setupRecyclerView();
    }

    private void fetchSurveys() {
        ExamListRequest request = new ExamListRequest(context, this);
        request.execute();
    }

    private void observeViewModels() {
        observeSurveys(listViewModel.getSurveys());
        observeBack(sharedViewModel.getLoading());
    }

    private void observeSurveys(LiveData<List<SurveyDTO>> surveys) {
        surveys.observe(this.getViewLifecycleOwner(), this::updateSurveys);
    }

    private void observeBack(LiveData<Boolean> isFinished) {
        isFinished.observe(this.getViewLifecycleOwner(), this::onNavigateBack);
    }

    private void updateSurveys(List<SurveyDTO> data) {
        if (adapter != null) adapter.setSourceItems(data);
    }

    /**
     * Handles only the exam-list request code. An EmptyResult or an unexpected data type is caught
     * and printed, and filterSurveys is then not called.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Result result) {
        if (result == null) return;
        Integer requestCode = result.getRequestCode();
        if (CommonUtils.equalsInteger(requestCode, ExamListRequest.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                List<SurveyDTO> data = (List<SurveyDTO>) result.getData();
                listViewModel.filterSurveys(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
