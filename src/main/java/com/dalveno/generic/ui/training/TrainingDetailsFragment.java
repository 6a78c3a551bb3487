/*
 * Shows one training with its activities, lets the user switch between pending and completed
 * activities, and submits a comment as a new activity for that training. onActivityCreated runs
 * the setup in a fixed order. It gets the ViewModel, binds it, reads the training argument, wires
 * the clicks, builds the list and requests fresh details before it starts observing.
 * TrainingDetailsLoader and TrainingActivitySaver report back through onResult, told apart by
 * request code. A loaded training replaces the one in the ViewModel. A saved activity clears the
 * comment and triggers a new load. The showPending LiveData chooses which activity list is handed
 * to the adapter.
 */
package com.dalveno.generic.ui.training;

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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import app.databinding.ButtonListBinding;

import java.util.List;

import training.TrainingActivitySaver;
import training.TrainingDetailsLoader;

import trainingui.TrainingActivityAdapter;
import trainingui.TrainingViewModel;

public class TrainingDetailsFragment extends Fragment implements ResultCallback {
    private ButtonListBinding binding;
    private TrainingViewModel viewModel;
    /**
     * Set in onAttach and used by the toast, the RecyclerView setup, the loader and the saver, so
     * none of these can run before the fragment is attached.
     */
    private Context context;
    /**
     * Null until setupRecyclerView runs, which is why every adapter call is guarded.
     */
    private TrainingActivityAdapter adapter;


    private void observeTraining(LiveData<TrainingDTO> data) {
        // Each new training value is passed to viewModel.onTrainingChanged. The observer is tied
        // to the view lifecycle, so it stops when the view is destroyed.
        data.observe(getViewLifecycleOwner(),viewModel::onTrainingChanged);
    }


    private void updateAdapter(List<TrainingActivityDTO> list) {
        if (adapter !=null){
            adapter.setActivities(list);
        }
    }

    private boolean isCommentValid() {
        // A null or empty comment blocks the submit and shows a warning toast, and no save request
        // is made.
        String comment = viewModel.getComment().getValue();
        if (CommonUtils.isNullOrEmpty(comment)){
            UiHelper.showToastRes(context,R.string.comment_warning);
            return false;
        }
        return true;
    }

    private void submitIfValid() {
        if (isCommentValid()){
            submitTrainingActivity();
        }
    }

    private void loadTrainingArgument() {
        Bundle arguments = getArguments();
        if (arguments !=null){
            // If the "TRAINING" key is absent, getSerializable gives null. The ViewModel then
            // holds no training, and requestTrainingDetails loads nothing.
            TrainingDTO training = (TrainingDTO) arguments.getSerializable("TRAINING");
            viewModel.setTraining(training);
        }
    }

    private void setupClickListeners() {
        // "Yes" sets the filter to pending and "No" sets it to completed. The change reaches the
        // list through the observer in observeFilter.
        binding.firstText.setOnClickListener(view -> onYesClicked(view));
        binding.secondText.setOnClickListener(view -> onNoClicked(view));
        binding.button.setOnClickListener(view -> onSubmitClicked(view));
    }

    private void refreshTrainingDetails() {
        requestTrainingDetails();
    }

    private void onYesClicked(View view) {
        viewModel.setShowPending(true);
    }
    private void onNoClicked(View view) {
       viewModel.setShowPending(false);
    }
    private void onSubmitClicked(View view) {
        submitIfValid();
    }

    private void applyActivityFilter(Boolean showPending) {
        // The list is read from the current value of the pending or completed LiveData when the
        // filter changes. A null filter matches neither branch, so the shown list stays as it was,
        // yet setShowPending still passes the null value to the adapter.
        if (CommonUtils.isTrue(showPending)){
            updateAdapter(viewModel.getPendingActivities().getValue());
        }else if (CommonUtils.isFalse(showPending)){
            updateAdapter(viewModel.getCompletedActivities().getValue());
        }
        if (adapter !=null){
            adapter.setShowPending(showPending);
        }

    }

    /**
     * These observers do nothing. Lists reach the adapter only through applyActivityFilter.
     */
    private static void onPendingActivitiesChanged(List<TrainingActivityDTO> activities) {
        // no-op
    }

    private static void onCompletedActivitiesChanged(List<TrainingActivityDTO> activities) {
        // no-op
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager= new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        adapter =new TrainingActivityAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initList() {
        setupRecyclerView();
    }
    private void submitTrainingActivity() {
        // The new activity carries only the formatted comment and the training reference returned
        // by TrainingDTO.getMinimal.
        TrainingActivityDTO trainingActivity =new TrainingActivityDTO();
        trainingActivity.setComment(CommonUtils.formatString(viewModel.getComment().getValue()));
        trainingActivity.setTraining(TrainingDTO.getMinimal(viewModel.getTraining().getValue()));
        // The saver reports back to onResult with TrainingActivitySaver.requestId.
        TrainingActivitySaver saver=new TrainingActivitySaver(context,this);
        saver.save(trainingActivity);
    }


    private void requestTrainingDetails() {
       TrainingDetailsLoader loader=new TrainingDetailsLoader(context,this);
       TrainingDTO training = viewModel.getTraining().getValue();
       // A load is made only when the ViewModel holds a training with an id, so a missing argument
       // means no request.
       if (training !=null && training.getId() !=null){
           loader.load(training.getId());
       }
    }

    private void observeViewModel() {
        observeTraining(viewModel.getTraining());
        observePendingActivities(viewModel.getPendingActivities());
        observeCompletedActivities(viewModel.getCompletedActivities());
        observeFilter(viewModel.getShowPending());
    }


    private void observeFilter(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(),showPending -> applyActivityFilter(showPending));
    }

    private void observePendingActivities(LiveData<List<TrainingActivityDTO>> data) {
        data.observe(getViewLifecycleOwner(),activities -> onPendingActivitiesChanged(activities));
    }

    private void observeCompletedActivities(LiveData<List<TrainingActivityDTO>> data) {
        data.observe(getViewLifecycleOwner(),activities -> onCompletedActivitiesChanged(activities));
    }

    @Override
    public void onResult(Result result) {
        // Results are told apart by request code. An EmptyResult is turned into an exception so
        // that the catch block handles it, and that block only prints it, so a failure shows
        // nothing to the user.
        if (result == null) return;
        if(CommonUtils.equalsInteger(result.getRequestCode(), TrainingDetailsLoader.requestId)){
            try{
                if (result.getData() instanceof EmptyResult) throw new Exception();
                TrainingDTO training= (TrainingDTO) result.getData();
                viewModel.setTraining(training);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else if (CommonUtils.equalsInteger(result.getRequestCode(), TrainingActivitySaver.requestId)){
            try{
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // The comment is cleared and the details reloaded, so a successful save empties
                // the input and refreshes the activity lists.
                viewModel.setComment("");
                requestTrainingDetails();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment, so the training, comment and filter are kept
        // per fragment instance.
        viewModel = new ViewModelProvider(this).get(TrainingViewModel.class);
        binding.setViewModel(viewModel);
        // The argument must be read before refreshTrainingDetails, because the request takes the
        // training id from the ViewModel.
        loadTrainingArgument();
        setupClickListeners();
        initList();
        refreshTrainingDetails();
        observeViewModel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding =DataBindingUtil.inflate(inflater, R.layout.training_details_fragment, container, false);
        // A lifecycle owner is needed for the bound layout to update from the ViewModel's LiveData
        // values.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
